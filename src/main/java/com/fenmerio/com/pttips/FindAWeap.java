/*
 * A bare activity that only shows the find_a_weap layout on creation.
 */
package com.fenmerio.com.pttips;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FindAWeap extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_a_weap);

    }


}
