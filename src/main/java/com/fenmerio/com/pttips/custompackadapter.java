/*
 * Supplies weapon rows built from packweaplist. Each row shows a name from the list together with
 * the icon, info and rating strings at the same position in three arrays. A new row is inflated on
 * every call.
 */
package com.fenmerio.com.pttips;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class custompackadapter extends ArrayAdapter<String> {

    private final Activity context;
    private final Integer[] imgid;
    private final String[] rat;
    private final String[] info;
    /**
     * The list passed to the constructor replaces this initial one and is also the list
     * ArrayAdapter holds. Adding or removing items through the adapter therefore changes the row
     * count, while the three arrays stay fixed and must cover every position.
     */
    private  List<String> itemname = new ArrayList<>();


    public custompackadapter(Activity context, Integer[] imgid,  List<String> itemname, String[] rat, String[] info) {
        // The weaplist layout given here is not used to draw rows, because getView inflates
        // packweaplist itself.
        super(context, R.layout.weaplist, itemname);

        this.context=context;
        this.itemname=itemname;
        this.imgid=imgid;
        this.rat=rat;
        this.info=info;
    }

    public View getView(int position,View view,ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        View rowView=inflater.inflate(R.layout.packweaplist, null,true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.weapname);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.weapicon);
        TextView txtinfo = (TextView) rowView.findViewById(R.id.weapinfo);
        TextView txtrat = (TextView) rowView.findViewById(R.id.weaprat);

        txtTitle.setText(itemname.get(position));
        txtinfo.setText(info[position]);
        txtrat.setText(rat[position]);
        imageView.setImageResource(imgid[position]);

        return rowView;

    }


}
