/*
 * Shows a strategy guide screen whose floating button opens the activity registered for the
 * "release" action, passing it an index extra and then showing a toast.
 */
package com.fenmerio.com.pttips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class strategyguide extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategyguide);
        FloatingActionButton fabpql = (FloatingActionButton) findViewById(R.id.fab0);
        fabpql.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("com.fenmerio.com.pttips.release");
                Bundle bundle = new Bundle();
                // The index 2 value is read by the activity this intent starts. The toast is only
                // reached if startActivity returns normally.
                bundle.putInt("index", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                Toast.makeText(strategyguide.this.getBaseContext(), "Sorted Alphabetically.", Toast.LENGTH_LONG).show();

            }
        });
    }
}
