package com.fenmerio.com.pttips;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CombofragTest {

    SharedPreferences prefs;

    @Before
    public void files() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ComboFiles.install();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ChatPrefs", 0);
    }

    /** The combo guide on Acid Bombs + Bouncy Bomb; its second card is Acid Bombs then Bouncy Bomb. */
    static comboguide pair() {
        comboguide a = ComboguideTest.start(ComboguideTest.guide("Acid Bombs"));
        ((Spinner) a.findViewById(R.id.spinnersecond)).setSelection(1);
        Wait.run(300);
        return a;
    }

    static int icon(View card, int id) {
        return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(View card, int id) {
        return ComboguideTest.text(card, id);
    }

    static Object read(String path) {
        AtomicReference<Object> got = new AtomicReference<>();
        new Firebase(BuildConfig.FIREBASE_URL).child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { got.set(s.exists() ? s.getValue() : ""); }
            public void onCancelled(FirebaseError e) {}
        });
        Wait.until(() -> got.get() != null, 10);
        return got.get();
    }

    @Test
    public void showsACombosWeaponsDetailPointsUrgencyAndVideo() {
        comboguide a = pair();
        View card = a.findViewById(R.id.combofrag2);
        combofrag frag = (combofrag) a.getSupportFragmentManager().findFragmentById(R.id.combofrag2);
        assertEquals("Acid Bombs", text(card, R.id.firstname));
        assertEquals("Bouncy Bomb", text(card, R.id.secondname));
        assertEquals((int) frag.imgid[195], icon(card, R.id.icombo1));
        assertEquals((int) frag.imgid[99], icon(card, R.id.icombo2));
        assertEquals("Points: 250 !!", text(card, R.id.points));
        assertEquals(R.drawable.red_edit, icon(card, R.id.button));
        assertEquals(R.drawable.edit, icon(a.findViewById(R.id.combofrag), R.id.button));
        assertEquals("", text(card, R.id.combocode));
        String page = shadowOf((android.webkit.WebView) card.findViewById(R.id.combovid)).getLastLoadData().data;
        assertTrue(page, page.contains("https://www.youtube.com/embed/abc123\""));

        Spanned detail = (Spanned) ((TextView) card.findViewById(R.id.datac)).getText();
        assertEquals("Fire \u200b Acid Bombs, then \u200b Bouncy Bomb.", detail.toString());
        assertEquals(2, detail.getSpans(0, detail.length(), ImageSpan.class).length);
        ClickableSpan[] links = detail.getSpans(0, detail.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(card.findViewById(R.id.datac));
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.release", opened.getAction());
        assertEquals(2, opened.getIntExtra("index", 0));
        String linked = opened.getStringExtra("value");
        assertTrue(linked, linked.equals("Acid Bombs") || linked.equals("Bouncy Bomb"));

        card.findViewById(R.id.secondname).performClick();
        assertEquals("Bouncy Bomb", shadowOf(a).getNextStartedActivity().getStringExtra("value"));
        card.findViewById(R.id.icombo1).performClick();
        assertEquals("Acid Bombs", shadowOf(a).getNextStartedActivity().getStringExtra("value"));
    }
}
