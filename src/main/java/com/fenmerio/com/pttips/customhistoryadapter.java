/*
 * Builds timeline rows from three parallel arrays: the head, date and detail at one position fill
 * one history_item row. The row count comes from head, so date and detail must be at least as
 * long.
 */
package com.fenmerio.com.pttips;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class customhistoryadapter extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] head;
    private final String[] date;
    private final String[] detail;
    /**
     * When vis is 1, every row hides its circle and line markers; any other value leaves them as
     * the layout defines.
     */
    private final int vis;


    public customhistoryadapter(Activity context, int vis, String[] head, String[] date, String[] detail) {
        super(context, R.layout.history_item, head);

        this.context=context;
        this.head=head;
        this.date=date;
        this.detail=detail;
        this.vis=vis;
    }

    public View getView(int position,View view,ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        // A new row is inflated on every call; the recycled view passed in is not reused.
        View rowView=inflater.inflate(R.layout.history_item, null,true);

        TextView txthead = (TextView) rowView.findViewById(R.id.historyhead);
        TextView txtdate = (TextView) rowView.findViewById(R.id.historydate);
        TextView txtdetail = (TextView) rowView.findViewById(R.id.historydetail);

        txthead.setText(head[position]);
        txtdetail.setText(detail[position]);
        txtdate.setText(date[position]);

        if(vis==1) {
            rowView.findViewById(R.id.circle).setVisibility(View.INVISIBLE);
            rowView.findViewById(R.id.line).setVisibility(View.INVISIBLE);
        }

        return rowView;

    }



}
