/*
 * Fills each weaplist row with a weapon name, a text line and an icon, all taken from parallel
 * arrays at the row position. The constructor's ratid and rats arguments supply the icons and
 * texts. Unlike the rating adapters, no drawable is animated.
 */
package com.fenmerio.com.pttips;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class customweapadapter extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] itemname;
    private final Integer[] imgid;
    private final String[] rat;
    public customweapadapter(Activity context, Integer[] ratid, String[] itemname, String[] rats) {
        super(context, R.layout.weaplist, itemname);

        this.context=context;
        this.itemname=itemname;
        this.imgid=ratid;
        this.rat=rats;

    }

    public View getView(int position,View view,ViewGroup parent) {
            LayoutInflater inflater=context.getLayoutInflater();
            // Every call inflates a new row instead of reusing the view argument, so the arrays
            // are read afresh each time.
            View rowView=inflater.inflate(R.layout.weaplist, null,true);

            TextView txtTitle = (TextView) rowView.findViewById(R.id.weapname);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.weapicon);

            TextView pt=(TextView) rowView.findViewById(R.id.weappara);



            txtTitle.setText(itemname[position]);
            pt.setText(rat[position]);

            imageView.setImageResource(imgid[position]);

            return rowView;

    };
}
