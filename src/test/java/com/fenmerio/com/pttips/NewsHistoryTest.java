/*
 * Tests two screens. The news feed loads two items behind a progress dialog, reports a missing
 * network with a toast, and has a button and a help menu that start other screens. The history
 * list opens scrolled to the entry given in the value extra and opens a pack page for some
 * entries. Each test builds its activity fresh and reads starts from the activity shadow's queue
 * of started intents.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community news feed (ptnews, served by the local file server) and the history timeline (pthistory). */
@RunWith(RobolectricTestRunner.class)
public class NewsHistoryTest {

    /**
     * Built through setup, so create, start and resume have all run and the feed request is
     * already under way when a test gets the activity.
     */
    private static ptnews news() {
        Intent intent = new Intent("com.fenmerio.com.pttips.ptnews").putExtra("value", 1);
        return Robolectric.buildActivity(ptnews.class, intent).setup().get();
    }

    @Test
    public void newsListsTheFeedItems() {
        ptnews activity = news();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(progress).getMessage().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Two children means both feed items are bound; the dialog is checked only after that, so
        // its dismissal is tied to the load finishing.
        assertTrue(Wait.until(() -> list.getChildCount() == 2, 15));
        assertFalse(progress.isShowing());

        View first = list.getChildAt(0);
        assertEquals("Weekend Cup results", ((TextView) first.findViewById(R.id.title_text)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.date_text)).getText().toString().contains("2020"));
        WebView description = first.findViewById(R.id.description_text);
        // The description is a WebView, so its text is read from the last data its shadow recorded
        // as loaded.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("The Weekend Cup is over"));
        assertEquals("New weapon pack released",
                ((TextView) list.getChildAt(1).findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void newsWithoutANetworkSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network sends the screen down its offline path before any dialog or
        // adapter exists, as the next three checks confirm.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ptnews activity = news();
        assertEquals("Couldn't connect to Internet.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void newsFabOpensTheWeaponListAndHelpOpensMoreHelp() {
        ptnews activity = news();
        activity.findViewById(R.id.fab).performClick();
        Intent weapons = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.release", weapons.getAction());
        assertEquals(2, weapons.getIntExtra("index", -1));

        shadowOf(activity).clickMenuItem(R.id.menugamehelp);
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.newshelpdialogue), shadowOf(help).getMessage().toString());
        // a card has no tap: it shows its whole text
        assertTrue(shadowOf(help).getMessage().toString().contains("whole text"));
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The start only shows up after the main looper runs the tasks that the button click left
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.fenmerio.com.pttips.gamehelp", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void historyScrollsToTheEntryAndOpensItsPack() {
        Intent intent = new Intent("com.fenmerio.com.pttips.pthistory").putExtra("value", 5);
        pthistory activity = Robolectric.buildActivity(pthistory.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.historylist);
        // Idled first so the scroll to position 5, taken from the value extra, has been applied
        // before the first visible position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getFirstVisiblePosition());
        String[] heads = activity.getResources().getStringArray(R.array.historyheads);
        assertEquals(heads[5], ((TextView) list.getChildAt(0).findViewById(R.id.historyhead)).getText().toString());

        shadowOf(list).performItemClick(5);
        Intent pack = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.packlayout", pack.getAction());
        assertEquals(2, pack.getIntExtra("index", -1));

        // Entry 8 opens nothing: getNextStartedActivity returns null when no intent was queued.
        shadowOf(list).performItemClick(8);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
