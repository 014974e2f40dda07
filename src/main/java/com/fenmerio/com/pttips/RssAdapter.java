/*
 * Adapter that turns the FeedItem list built by ReadRss into card rows, one per item in list
 * order. Each row's title and date go into TextViews, and its description is rendered as HTML in a
 * WebView.
 */
package com.fenmerio.com.pttips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RssAdapter extends RecyclerView.Adapter<RssAdapter.MyViewHolder> {
    ArrayList<FeedItem> feedItems = new ArrayList<>();
    Context context;

    public RssAdapter(Context context,ArrayList<FeedItem> feedItems) {
        // Keeps the caller's list itself, so the item count is whatever that list holds when the
        // RecyclerView asks.
        this.feedItems = feedItems;
        this.context = context;
    }


    @Override
    public RssAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custum_row_news_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RssAdapter.MyViewHolder holder, int position) {
        FeedItem item = feedItems.get(position);
        holder.Title.setText(item.getTitle());
        // Loads the description as HTML text in UTF-8 rather than from a URL, so markup in the
        // feed renders as formatted text.
        holder.Description.loadDataWithBaseURL("", item.getDescription(), "text/html", "UTF-8", "");
        holder.Date.setText(item.getPubDate());
    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView Title,Date;
        WebView Description;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once when the holder is created and reused on every bind.
            Title = (TextView)itemView.findViewById(R.id.title_text);
            Description = (WebView)itemView.findViewById(R.id.description_text);
            // Script inside feed descriptions is not run.
            Description.getSettings().setJavaScriptEnabled(false);
            Date = (TextView)itemView.findViewById(R.id.date_text);
            cardView = (CardView)itemView.findViewById(R.id.cardview);
        }
    }
}
