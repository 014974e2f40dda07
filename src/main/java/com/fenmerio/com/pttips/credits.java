/*
 * Shows a credits and community-links screen. onCreate binds the text and image views and the
 * three floating buttons, and registers this activity as the click listener for each. It also
 * starts background downloads for three icons and prints the saved database version numbers.
 * onClick maps the clicked view's id to a web address and hands it to a browser through an
 * ACTION_VIEW intent. DownloadImageTask fetches one image off the main thread and places it on the
 * view it was given.
 */
package com.fenmerio.com.pttips;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.URL;

public class credits extends AppCompatActivity implements View.OnClickListener {
    /**
     * Among these views, only dbversions gets no click listener; it just shows text.
     */
    TextView t1, t2, t3, t4, bl1, bl2, bl3, quake, dbversions, copyright, reddithead, fbgrouphead, reddit, ptbattleshead, ptbattles;
    ImageView fbimg, redimg, blitlogo;
    FloatingActionButton fbfab, twitfab, ytfab;
    /**
     * The same "ChatPrefs" file used elsewhere in the app; here it is read only for the version
     * numbers.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);

        t1 = (TextView) findViewById(R.id.textView10);
        t2 = (TextView) findViewById(R.id.textView24);
        quake = (TextView) findViewById(R.id.quake);
        t3 = (TextView) findViewById(R.id.textView30);
        t4 = (TextView) findViewById(R.id.textView31);
        bl1 = (TextView) findViewById(R.id.textView38);
        bl2 = (TextView) findViewById(R.id.textView37);
        bl3 = (TextView) findViewById(R.id.textView39);
        dbversions = (TextView) findViewById(R.id.dbversions);
        copyright = (TextView) findViewById(R.id.copyright);

        reddithead = (TextView) findViewById(R.id.reddithead);
        fbgrouphead = (TextView) findViewById(R.id.fbgrouphead);
        reddit = (TextView) findViewById(R.id.reddit);
        ptbattleshead = (TextView) findViewById(R.id.ptbattleshead);
        ptbattles = (TextView) findViewById(R.id.ptbattles);

        fbimg = (ImageView) findViewById(R.id.fbimg);
        redimg = (ImageView) findViewById(R.id.redimg);
        blitlogo = (ImageView) findViewById(R.id.blitlogo);
        fbfab = (FloatingActionButton) findViewById(R.id.fbfab);
        twitfab = (FloatingActionButton) findViewById(R.id.twitfab);
        ytfab = (FloatingActionButton) findViewById(R.id.ytfab);

        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        t3.setOnClickListener(this);
        t4.setOnClickListener(this);
        bl1.setOnClickListener(this);
        bl2.setOnClickListener(this);
        bl3.setOnClickListener(this);
        quake.setOnClickListener(this);

        fbimg.setOnClickListener(this);
        redimg.setOnClickListener(this);
        blitlogo.setOnClickListener(this);
        fbgrouphead.setOnClickListener(this);
        copyright.setOnClickListener(this);
        reddithead.setOnClickListener(this);
        reddit.setOnClickListener(this);
        fbfab.setOnClickListener(this);
        twitfab.setOnClickListener(this);
        ytfab.setOnClickListener(this);
        ptbattleshead.setOnClickListener(this);
        ptbattles.setOnClickListener(this);
        // Each task runs on its own and fills its own view when finished, so the icons can appear
        // in any order. The third floating button uses a bundled drawable and needs no download.
        new DownloadImageTask(twitfab)
                .execute("https://images.vexels.com/media/users/3/137419/isolated/preview/b1a3fab214230557053ed1c4bf17b46c-twitter-icon-logo-by-vexels.png");

        ytfab.setImageResource(R.drawable.yt_icon);

        new DownloadImageTask(fbfab)
                .execute("https://cdn2.iconfinder.com/data/icons/social-buttons-2/512/facebook-512.png");
        new DownloadImageTask(fbimg)
                .execute("https://cdn2.iconfinder.com/data/icons/social-buttons-2/512/facebook-512.png");
        new DownloadImageTask(redimg)
                .execute("https://camo.githubusercontent.com/a8ddd4b04a419d346460e37015bc3aa674f8cf42/68747470733a2f2f662e636c6f75642e6769746875622e636f6d2f6173736574732f3732313033382f313732383830382f35623231353734382d363262352d313165332d393932362d3435623138386635393163642e706e67");

        prefs = getApplication().getSharedPreferences("ChatPrefs", MODE_PRIVATE);

        // Each version reads 0 when its key has never been saved, giving for example "Weapon
        // Database : v0".
        dbversions.setText("Weapon Database : v" + prefs.getInt("weapsdbsaved", 0) + " Combo Database : v" + prefs.getInt("combojsondbsaved", 0) + "\nList Database : v" + prefs.getInt("combosdbsaved", 0));
    }

    @Override
    public void onClick(View v) {
        // One intent serves every view. Only its data address differs per case, and views that
        // share a case open the same page.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        // Every view registered in onCreate has a case here, so the intent always has an address
        // before startActivity.
        switch (v.getId()) {
            case R.id.textView10:
            case R.id.textView24:
                browserIntent.setData(Uri.parse("https://profile-one.example"));
                break;
            case R.id.quake:
                browserIntent.setData(Uri.parse("https://profile-two.example"));
                break;
            case R.id.textView30:
            case R.id.textView31:
                browserIntent.setData(Uri.parse("https://profile-three.example"));
                break;
            case R.id.textView38:
            case R.id.textView37:
            case R.id.textView39:
            case R.id.blitlogo:
            case R.id.copyright:
                browserIntent.setData(Uri.parse("http://www.blitwise.com"));
                break;
            case R.id.fbimg:
            case R.id.fbgrouphead:
                browserIntent.setData(Uri.parse("https://group.example"));
                break;
            case R.id.redimg:
            case R.id.reddit:
            case R.id.reddithead:
                browserIntent.setData(Uri.parse("https://www.reddit.com/r/pockettanks"));
                break;

            case R.id.ytfab:
                browserIntent.setData(Uri.parse("https://videos.example"));
                break;
            case R.id.fbfab:
                browserIntent.setData(Uri.parse("https://fanpage.example"));
                break;
            case R.id.twitfab:
                browserIntent.setData(Uri.parse("https://microblog.example"));
                break;
            case R.id.ptbattleshead:
            case R.id.ptbattles:
                browserIntent.setData(Uri.parse("https://records.example"));
        }
        startActivity(browserIntent);
    }


    /**
     * Takes one address as its argument; only urls[0] is read, so any extra arguments are ignored.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * The target view is fixed per task instance, which is why each icon gets its own task.
         */
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            // try-with-resources closes the stream whether or not decoding succeeds.
            try (java.io.InputStream in = new URL(urldisplay).openStream()) {
                // decodeStream returns null for data it cannot decode, and network or IO failures
                // are caught below, so the result may be null.
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        /**
         * Runs on the main thread after the download. A null result clears the view's image rather
         * than keeping what it showed before.
         */
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
}
