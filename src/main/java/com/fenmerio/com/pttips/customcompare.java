/*
 * Fills a list of ratings in which each row shows the number as text next to an animated image
 * chosen by that number. There is one row per itemname entry, and each row is inflated afresh from
 * rating_layout without reusing the recycled view.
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

public class customcompare extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] itemname;
    /**
     * Eleven drawables indexed 0 to 10. getView parses each item as a double and truncates it, so
     * "7.8" selects a7; item values must lie from 0 up to, but not including, 11.
     */
    Integer[] rats= {R.drawable.a0,R.drawable.a1,R.drawable.a2,R.drawable.a3,R.drawable.a4,R.drawable.a5,R.drawable.a6,R.drawable.a7,R.drawable.a8,R.drawable.a9,R.drawable.a10};

    AnimationDrawable anim;


    public customcompare(Activity context, String[] itemname) {
        super(context, R.layout.rating_layout, itemname);

        this.context=context;
        this.itemname=itemname;
    }

    public View getView(int position,View view,ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        View rowView=inflater.inflate(R.layout.rating_layout,null,true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.textView83);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView20);
        txtTitle.setText(itemname[position]);
        imageView.setImageResource(rats[(int)Double.parseDouble(itemname[position])]);

        // The chosen drawable is cast to AnimationDrawable, so each of a0 to a10 has to be an
        // animation. anim keeps only the most recently started one.
        anim = (AnimationDrawable) imageView.getDrawable();
        anim.start();

        return rowView;

    }
}
