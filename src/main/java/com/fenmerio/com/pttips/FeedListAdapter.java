/*
 * Renders one feed entry per row: the parent FirebaseListAdapter hands each Chat from the query to
 * populateView, which fills six text views from the entry's author, weapons text, time and icon
 * code. The icon code picks a headline, symbols, which string goes in which name slot, and
 * colours. After that, whichever name slot equals the current username is recoloured green,
 * whatever the icon code set.
 */
package com.fenmerio.com.pttips;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.firebase.client.Query;

import java.util.Random;

public class FeedListAdapter extends FirebaseListAdapter<Chat> {
    SharedPreferences prefs;
    /**
     * Compared with the text placed in each name view after the switch, so the current player's
     * own name shows in green.
     */
    private String mUsername;
    private Context context;
    public FeedListAdapter(Query ref, Activity activity, int layout, String mUsername) {
        super(ref, Chat.class, layout, activity);
        prefs = activity.getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);
        this.mUsername = mUsername;
        // The activity is kept as a Context so populateView can read display density and load
        // drawables.
        context = activity;
    }

    /**
     * Looks up every text view on each call and overwrites their text and colour, so a reused row
     * shows only the current Chat, provided the icon code is one of 0 to 6.
     */
    @Override
    protected void populateView(View view, Chat chat) {
        String author = chat.getAuthor();
        String weapons = chat.getWeapons();
        TextView status1 = (TextView) view.findViewById(R.id.status1);
        TextView feedhead = (TextView) view.findViewById(R.id.feedhead);
        TextView status2 = (TextView) view.findViewById(R.id.status2);
        TextView authorname = (TextView) view.findViewById(R.id.authorname);
        TextView opponentname = (TextView) view.findViewById(R.id.opponentname);
        TextView notif_type = (TextView) view.findViewById(R.id.notif_type);
        int icon = chat.getIc();
        Random rand = new Random();
        long now = System.currentTimeMillis();
        // A minimum resolution of 0 gives the finest unit, so an entry from five minutes ago reads
        // "5 minutes ago" and is shown as "(5 minutes ago)".
        CharSequence ago =  DateUtils.getRelativeTimeSpanString(chat.getTime(), now, 0L);
        TextView feedtime = (TextView) view.findViewById(R.id.feedtime);
        feedtime.setText("("+ago+")");
        // Any icon code outside 0 to 6 matches no case, so the views keep whatever text and
        // colours they already had.
        switch (icon){
            case 0:
                feedhead.setText("Sent invite");
                status1.setText("");
                status2.setText("");
                notif_type.setText("✉");
                // In cases 0, 1 and 3 the weapons string goes in the author slot and the author in
                // the opponent slot.
                authorname.setText(weapons);
                opponentname.setText(author);
                feedhead.setTextColor(Color.LTGRAY);
                authorname.setTextColor(Color.LTGRAY);
                opponentname.setTextColor(Color.LTGRAY);
                break;
            case 1:
                rand.nextInt(5);

                feedhead.setText("Played turn");
                    authorname.setText(weapons);
                opponentname.setText(author);
                status1.setText("");
                status2.setText("");
                // icon size of 32dp converted to pixels
                int scale = 32;
                float density = context.getResources().getDisplayMetrics().density;
                // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0, 32 *
                // 2.0 + 0.5 = 64.5 becomes 64, and at density 1.5, 48.5 becomes 48.
                int px = (int)(scale*density + 0.5f);
                // The single placeholder character is covered by the ImageSpan over range 0 to 1,
                // so the drawable is drawn in its place.
                SpannableString text = new SpannableString("z");
                Drawable draw =  context.getResources().getDrawable(R.drawable.single_weapon);
                // Without bounds the drawable has zero size and nothing would be drawn, so it is
                // set to a px-by-px square.
                draw.setBounds(0, 0, px, px);
                ImageSpan imageSpan = new ImageSpan(draw, DynamicDrawableSpan.ALIGN_BOTTOM);
                text.setSpan(imageSpan, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                notif_type.setText(text);
                feedhead.setTextColor(Color.LTGRAY);
                authorname.setTextColor(Color.LTGRAY);
                opponentname.setTextColor(Color.LTGRAY);
                break;
            case 2:
                notif_type.setText("👑");
                feedhead.setText("Match Result");
                status2.setText("🛡");
                status1.setText("🏆");
                // Cases 2, 4 and 5 put the author in the author slot and the weapons string in the
                // opponent slot, the reverse of case 3.
                opponentname.setText(weapons);
                authorname.setText(author);
                feedhead.setTextColor(Color.GREEN);
                authorname.setTextColor(Color.parseColor("#FFD700"));
                opponentname.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 3:
                notif_type.setText("👑");
                status2.setText("🛡");
                status1.setText("🏆");
                authorname.setText(weapons);
                opponentname.setText(author);
                feedhead.setText("Match Result");
                feedhead.setTextColor(Color.GREEN);
                authorname.setTextColor(Color.parseColor("#FFD700"));
                opponentname.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 4:
                notif_type.setText("👑");
                status2.setText("☠");
                status1.setText("🏆");
                opponentname.setText(weapons);
                authorname.setText(author);
                feedhead.setText("Match Forfeited");
                feedhead.setTextColor(Color.parseColor("#F75D59"));
                authorname.setTextColor(Color.LTGRAY);
                opponentname.setTextColor(Color.parseColor("#F75D59"));

                break;
            case 5:
                status1.setText("🏆");
                status2.setText("🏆");
                feedhead.setText("Match tied!");
                notif_type.setText("🤝");
                opponentname.setText(weapons);
                authorname.setText(author);
                feedhead.setTextColor(Color.parseColor("#FFD700"));
                authorname.setTextColor(Color.LTGRAY);
                opponentname.setTextColor(Color.LTGRAY);
                break;
            case 6:
                feedhead.setText("Invite me!");
                status2.setText("📌");
                status1.setText("📢");
                notif_type.setText("▶");
                authorname.setText(author);
                opponentname.setText(weapons);
                feedhead.setTextColor(Color.parseColor("#FFD700"));
                authorname.setTextColor(Color.LTGRAY);
                opponentname.setTextColor(Color.LTGRAY);
                break;
        }

        // Runs after the switch so the green highlight overrides any colour a case set for that
        // name view.
        if(authorname.getText()!=null && authorname.getText().equals(mUsername)) {
            authorname.setTextColor(Color.GREEN);
        }
        if(opponentname.getText()!=null && opponentname.getText().equals(mUsername)) {
            opponentname.setTextColor(Color.GREEN);
        }


    }

}
