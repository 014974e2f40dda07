/*
 * Builds rating rows from rating_layout_oppo and its "oppo" view ids, one per itemname entry. Each
 * row shows the value as text and an animated image picked by that value. Every call inflates a
 * new row rather than reusing the recycled view.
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

public class customcompareoppo extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] itemname;
    /**
     * Indexed by the truncated value, so "3" and "3.9" both map to a3. Only values from 0 up to,
     * but not including, 11 have a drawable.
     */
    Integer[] rats= {R.drawable.a0,R.drawable.a1,R.drawable.a2,R.drawable.a3,R.drawable.a4,R.drawable.a5,R.drawable.a6,R.drawable.a7,R.drawable.a8,R.drawable.a9,R.drawable.a10};

    AnimationDrawable anim;


    public customcompareoppo(Activity context, String[] itemname) {
        super(context, R.layout.rating_layout_oppo, itemname);

        this.context=context;
        this.itemname=itemname;
    }

    public View getView(int position,View view,ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        View rowView=inflater.inflate(R.layout.rating_layout_oppo,null,true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.textView83oppo);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView20oppo);
        txtTitle.setText(itemname[position]);
        imageView.setImageResource(rats[(int)Double.parseDouble(itemname[position])]);

        // Starting the animation requires the selected drawable to be an AnimationDrawable. The
        // field is overwritten for each row, so only the last one stays referenced.
        anim = (AnimationDrawable) imageView.getDrawable();
        anim.start();

        return rowView;

    }
}
