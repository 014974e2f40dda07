/*
 * Builds each rating list row from three parallel arrays, indexed by row position: a name, an icon
 * resource and a rating text. The rating text is shown as it is and is also parsed to pick one of
 * eleven animated drawables, which starts once the row is built. The adapter's item list is the
 * name array, so the icon and rating arrays must be at least as long.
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

public class customratadapter extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] itemname;
    private final Integer[] imgid;
    private final String[] rat;
    /**
     * Index 0 to 10 matches the whole-number part of a parsed rating.
     */
    Integer[] rats={R.drawable.a0,R.drawable.a1,R.drawable.a2,R.drawable.a3,R.drawable.a4,R.drawable.a5,R.drawable.a6,R.drawable.a7,R.drawable.a8,R.drawable.a9,R.drawable.a10};
    AnimationDrawable anim;
    public customratadapter(Activity context, Integer[] ratid, String[] itemname,String[] rats) {
        super(context, R.layout.ratlist, itemname);

        this.context=context;
        this.itemname=itemname;
        this.imgid=ratid;
        this.rat=rats;

    }

    public View getView(int position,View view,ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        // A fresh row is inflated on every call; the recycled view argument is never reused.
        View rowView=inflater.inflate(R.layout.ratlist, null,true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.item);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.iconrat);

        TextView pt=(TextView) rowView.findViewById(R.id.textView46);

        ImageView imageView2 = (ImageView) rowView.findViewById(R.id.imageView2);



        txtTitle.setText(itemname[position]);
        pt.setText(rat[position]);

        imageView.setImageResource(imgid[position]);
        // A rating of "7.5" parses to 7.5 and truncates to 7, selecting a7; text that is not
        // numeric or falls outside 0 to 10 throws here.
        imageView2.setImageResource(rats[(int)Double.parseDouble(rat[position])]);

        // The cast needs every entry in rats to be an animation drawable.
        anim = (AnimationDrawable) imageView2.getDrawable();
        anim.start();

        return rowView;

    };
}
