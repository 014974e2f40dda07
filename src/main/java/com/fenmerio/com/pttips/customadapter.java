/*
 * Supplies rows for a list, each showing a name and an icon taken from two arrays at the same
 * position. The row count comes from the name array, so the icon array must be at least as long.
 * Each getView call inflates a fresh row from R.layout.list instead of reusing the recycled view
 * passed in.
 */
package com.fenmerio.com.pttips;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class customadapter extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] itemname;
    private final Integer[] imgid;


    public customadapter(Activity context, Integer[] imgid, String[] itemname) {
        super(context, R.layout.list, itemname);

        this.context=context;
        this.itemname=itemname;
        this.imgid=imgid;
    }

    public View getView(int position,View view,ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        View rowView=inflater.inflate(R.layout.list, null,true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.textView50);

        ImageView imageView = (ImageView) rowView.findViewById(R.id.spinadai);

        txtTitle.setText(itemname[position]);

        imageView.setImageResource(imgid[position]);

        return rowView;

    }



}
