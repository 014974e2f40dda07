/*
 * Downloads the news feed at the build-configured URL off the main thread and shows its items in a
 * RecyclerView. The AsyncTask lifecycle fixes the order of steps. onPreExecute shows a progress
 * dialog. doInBackground fetches and parses the feed into feedItems and sets failed on any error.
 * onPostExecute then runs on the UI thread, dismisses the dialog, reports any failure and hands
 * whatever items were collected to an RssAdapter.
 */
package com.fenmerio.com.pttips;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ernieyu.feedparser.Feed;
import com.ernieyu.feedparser.FeedParser;
import com.ernieyu.feedparser.FeedParserFactory;
import com.ernieyu.feedparser.Item;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

class ReadRss extends AsyncTask<Void,Void,Void> {
    Context context;
    /**
     * Starts empty, so a failed request still gives the adapter an empty list; ProcessXml replaces
     * it once a feed has parsed.
     */
    private ArrayList<FeedItem> feedItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    /**
     * Written in the background step and read in onPostExecute; AsyncTask makes the background
     * writes visible there.
     */
    private boolean failed;

    ReadRss(Context context, RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        progressDialog.dismiss();
        // Items are still shown after a failure. On a non-200 response the list is empty, but if
        // parsing fails partway the items added before the error remain.
        if (failed) Toast.makeText(context, "Could not load news", Toast.LENGTH_SHORT).show();
        RssAdapter adapter = new RssAdapter(context,feedItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new VerticalSpace(50));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ProcessXml();
        return null;
    }

    private void ProcessXml() {
        HttpURLConnection httpURLConnection = null;
        InputStream stream = null;
        try {
            URL url = new URL(BuildConfig.NEWS_URL);
            httpURLConnection = (HttpURLConnection)url.openConnection();
            // Any status other than 200, including other 2xx codes, counts as a failure.
            if(httpURLConnection.getResponseCode() == 200){
                stream = httpURLConnection.getInputStream();
                FeedParser parser = FeedParserFactory.newParser();
                Feed feed = parser.parse(stream);
                // The list is assigned before the loop, so an exception on one item (for instance
                // a null publication date reaching toString) leaves the earlier items in it.
                feedItems = new ArrayList<>();
                // Print and collect each feed item
                for (Item item : feed.getItemList()) {
                    FeedItem feedItem = new FeedItem();
                    System.out.println(item.getTitle());
                    feedItem.setTitle(item.getTitle());
                    System.out.println(item.getLink());
                    feedItem.setLink(item.getLink());
                    System.out.println(item.getPubDate());
                    feedItem.setPubDate(item.getPubDate().toString());
                    feedItem.setDescription(item.getDescription());
                    feedItems.add(feedItem);
                }
            }else {
                failed = true;
                System.out.println("error");
            }
        }catch (Exception e){
            failed = true;
            e.printStackTrace();
        } finally {
            // The stream is closed before disconnecting, and a close error is ignored so the
            // disconnect still runs.
            if (stream != null) {
                try { stream.close(); } catch (IOException ignored) {}
            }
            if (httpURLConnection != null) httpURLConnection.disconnect();
        }
    }
}
