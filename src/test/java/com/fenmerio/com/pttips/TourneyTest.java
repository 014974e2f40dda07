/*
 * Tests tourneyown with the user data it reads from "ChatPrefs": open stores a username and
 * weapons "150", builds the screen, and waits up to 10 until the rules text is filled and button10
 * shows. The first test checks the title, rules, bracket toggle, the registration mail and the
 * chat button. The second shows that the name "Single Shot5" gives a blank mail body and sends the
 * user to selectuser instead of ptchat.
 */
package com.fenmerio.com.pttips;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** tourneyown, the tournament page, over the seeded tourney node. */
@RunWith(RobolectricTestRunner.class)
public class TourneyTest {

    tourneyown open(String user) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ChatPrefs", 0).edit()
                .putString("username", user).putString("weapons", "150").apply();
        tourneyown a = Robolectric.buildActivity(tourneyown.class, new Intent("com.fenmerio.com.pttips.tourneyown")).setup().get();
        TextView rules = a.findViewById(R.id.textView74);
        // Wrapped in assertTrue, so the test fails if the page is not loaded in time.
        assertTrue(Wait.until(() -> rules.getText().length() > 0 && a.findViewById(R.id.button10).getVisibility() == View.VISIBLE, 10));
        return a;
    }

    @Test
    public void showsRulesAndBracketRegistersAndGoesToChat() {
        tourneyown a = open("Gunner9");
        assertEquals("Weekend Cup", ((TextView) a.findViewById(R.id.textView72)).getText().toString());
        assertEquals("Rules: best of three games, standard weapons.", ((TextView) a.findViewById(R.id.textView74)).getText().toString());
        Button toggle = a.findViewById(R.id.button10);
        assertEquals("Show Brackets", toggle.getText().toString());
        // The first click shows the bracket web view and hides the rules; the second click
        // restores both.
        toggle.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.bracket).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.textView74).getVisibility());
        assertEquals("Bracket: (Swipe to see other parts.)", ((TextView) a.findViewById(R.id.textView73)).getText().toString());
        // Checks the HTML handed to loadDataWithBaseURL.
        assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.bracket)).getLastLoadDataWithBaseURL().data.contains("Team A vs Team B"));
        toggle.performClick();
        assertEquals("Show Brackets", toggle.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.textView74).getVisibility());

        // button5 starts a chooser that wraps the mail intent as EXTRA_INTENT.
        a.findViewById(R.id.button5).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Registering for Weekend Cup", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Body lines take the stored username and weapons: "Gunner9" and "150".
        assertEquals("My Username is: Gunner9\nWeapons owned: 150\nCountry:", mail.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.button6).performClick();
        assertEquals("com.fenmerio.com.pttips.ptchat", shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAUsernameRegistersBlankAndPicksANameFirst() {
        // With this name every body field is blank and button6 opens selectuser rather than
        // ptchat.
        tourneyown a = open("Single Shot5");
        a.findViewById(R.id.button5).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My Username is:\nWeapons owned:\nCountry:", mail.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.button6).performClick();
        assertEquals("com.fenmerio.com.pttips.selectuser", shadowOf(a).getNextStartedActivity().getAction());
    }
}
