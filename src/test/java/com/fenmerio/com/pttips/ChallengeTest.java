/*
 * Runs the challenge screen under Robolectric against the chat database, seeding users entries
 * through ChatDb and reading the list back through the adapter's items. One test checks how
 * entries are shown and what posting yourself writes to users, feed and the chat. The other checks
 * the refusals and the 24-hour wait kept in useradded. Names come from ChatDb.unique, so entries
 * left by earlier runs do not match.
 */
package com.fenmerio.com.pttips;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** challenge, the active players list. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ChatPrefs", 0);

    /**
     * The preferences are written before the activity is built, so the screen starts with this
     * user, icon 4 and the given last-added time.
     */
    challenge open(String user, long added) {
        prefs.edit().putString("username", user).putInt("mIcon", 4).putLong("useradded", added).apply();
        return Robolectric.buildActivity(challenge.class, new Intent("com.fenmerio.com.pttips.challenge")).setup().get();
    }

    /**
     * Joins each adapter item's string form, one per line; the result is empty while no adapter is
     * set.
     */
    static String rows(challenge a) {
        ListView list = a.findViewById(R.id.listView3);
        StringBuilder b = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            b.append(list.getAdapter().getItem(i)).append('\n');
        return b.toString();
    }

    @Test
    public void listsActivePlayersAndPostsYourself() {
        String other = ChatDb.unique("Active"), adder = ChatDb.unique("Helper"), me = ChatDb.unique("Poster");
        long t = System.currentTimeMillis();
        ChatDb.ref("users").child(other).setValue(new Chat("45", other, t, "300", 2));
        // An entry whose first field is !! shows its weapons field as the name that added it, in
        // the Auto add by note, instead of as a count pair.
        ChatDb.ref("users").child(adder + "x").setValue(new Chat("!!", adder + "x", t, adder, 2));
        challenge a = open(me, 0);
        // The first field and weapons show as a pair: 45 and 300 become (45/300).
        assertTrue(Wait.until(() -> rows(a).contains(" \u2022 " + other + " (45/300)  "), 10));
        assertTrue(rows(a).contains(" \u2022 " + adder + "x  ") && rows(a).contains("(Auto add by " + adder + ")"));

        ((EditText) a.findViewById(R.id.activeedit)).setText("20");
        ((EditText) a.findViewById(R.id.ownedit)).setText("35");
        a.findViewById(R.id.button13).performClick();
        assertTrue(Wait.until(() -> rows(a).contains(" \u2022 " + me + " (40/40)  "), 10));
        // Both edits, 20 and 35, are expected to post as 40/40 in the list, the feed and the chat
        // message, with ic taken from mIcon 4.
        assertEquals("40/40", ChatDb.read("feed/" + me + "/weapons").getValue());
        assertEquals(4L, ChatDb.read("users/" + me + "/ic").getValue());
        assertEquals("I am available to play, please send me invite. I am using 40 weapons.", ChatDb.lastBy(me).getMessage());
        assertEquals(View.GONE, a.findViewById(R.id.button13).getVisibility());
        assertEquals("You have to wait 24 Hours to put your username in list again.",
                ((TextView) a.findViewById(R.id.textView85)).getText().toString());
    }

    @Test
    public void formRefusesDefaultNamesAndWaitsADay() {
        challenge a = open("Single Shot12", 0);
        a.findViewById(R.id.button13).performClick();
        assertEquals("You are not allowed to post in the list. Choose valid username.", ShadowToast.getTextOfLatestToast());
        assertNull(ChatDb.read("users/Single Shot12"));
        // an empty name is refused, and the others' entries stay
        String other = ChatDb.unique("Kept");
        ChatDb.ref("users").child(other).setValue(new Chat("45", other, System.currentTimeMillis(), "300", 2));
        // With the username field cleared, a post must not touch entries others have already put
        // in users.
        challenge c = open(ChatDb.unique("Named"), 0);
        ((EditText) c.findViewById(R.id.usernameedit)).setText("");
        c.findViewById(R.id.button13).performClick();
        assertNotNull(ChatDb.read("users/" + other));

        // An entry added an hour ago is inside the 24 hours, so the form is hidden; AdminUser
        // still sees it at the same age.
        challenge b = open(ChatDb.unique("Recent"), System.currentTimeMillis() - 3600000);
        assertEquals(View.GONE, b.findViewById(R.id.activeedit).getVisibility());
        challenge admin = open("AdminUser", System.currentTimeMillis() - 3600000);
        assertEquals(View.VISIBLE, admin.findViewById(R.id.activeedit).getVisibility());
    }
}
