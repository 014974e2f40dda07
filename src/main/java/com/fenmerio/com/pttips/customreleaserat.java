/*
 * Shows each rating string both as text and as an animated drawable in the release_rating row
 * layout. The item array is itself the rating list, so every entry must parse as a number from 0
 * to 10.
 */
package com.fenmerio.com.pttips;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class customreleaserat extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] itemname;
    Integer[] rats={R.drawable.a0,R.drawable.a1,R.drawable.a2,R.drawable.a3,R.drawable.a4,R.drawable.a5,R.drawable.a6,R.drawable.a7,R.drawable.a8,R.drawable.a9,R.drawable.a10};
    AnimationDrawable anim;

    public customreleaserat(Activity context, String[] itemname) {
        super(context, R.layout.release_rating, itemname);

        this.context=context;
        this.itemname=itemname;



    }

    public View getView(int position,View view,ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        // A new row is inflated per call, and the recycled view is ignored.
        View rowView=inflater.inflate(R.layout.release_rating, null,true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.textView83rel);

        ImageView imageView2 = (ImageView) rowView.findViewById(R.id.imageView20rel);

        txtTitle.setText(itemname[position]);

        // The entry is parsed and truncated, e.g. "4.9" selects a4; the cast below needs that
        // drawable to be an animation.
        imageView2.setImageResource(rats[(int)Double.parseDouble(itemname[position])]);

        anim = (AnimationDrawable) imageView2.getDrawable();
        anim.start();

        return rowView;

    };
}
