/*
 * Tests the selectuser screen against the "ChatPrefs" shared preferences, which the test reads
 * from the same application the activity writes to. Its fields, spinner and switches store
 * username, mIcon, weapons, quizshow, allownotif and autochat, and its buttons start the ptchat
 * screen. The second test seeds a username and icon, then checks how each typed weapon count is
 * stored.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectUserTest {

    /**
     * Same preference file the activity writes, so its values can be checked right after each
     * action.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ChatPrefs", 0);

    selectuser open() {
        return Robolectric.buildActivity(selectuser.class, new Intent("com.fenmerio.com.pttips.selectuser")).setup().get();
    }

    @Test
    public void choosesNameIconWeaponsAndSwitchesThenGoesToChat() {
        selectuser a = open();
        assertTrue(((TextView) a.findViewById(R.id.textView55)).getText().toString().startsWith("Single Shot"));
        ((EditText) a.findViewById(R.id.typeuser)).setText("Gunner7");
        ((Spinner) a.findViewById(R.id.icspin)).setSelection(3);
        ((EditText) a.findViewById(R.id.typeweapons)).setText("120");
        // Saves the typed name, icon index 3 and the text "120", then starts ptchat.
        a.findViewById(R.id.userdone2).performClick();
        assertEquals("Gunner7", prefs.getString("username", null));
        assertEquals(3, prefs.getInt("mIcon", 0));
        assertEquals("120", prefs.getString("weapons", null));
        assertEquals("com.fenmerio.com.pttips.ptchat", shadowOf(a).getNextStartedActivity().getAction());

        ((Switch) a.findViewById(R.id.switch1)).setChecked(false);
        assertEquals(0, prefs.getInt("quizshow", 1));
        assertEquals("Show new Scoreboard entry.", ((TextView) a.findViewById(R.id.textView481)).getText().toString());
        ((Switch) a.findViewById(R.id.notifswitch)).setChecked(true);
        assertEquals(1, prefs.getInt("allownotif", 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.run(100);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // Marks the draw-over-other-apps permission as granted before autoswitch is toggled.
        ShadowSettings.setCanDrawOverlays(true);
        ((Switch) a.findViewById(R.id.autoswitch)).setChecked(true);
        assertEquals(1, prefs.getInt("autochat", 0));
        ((Switch) a.findViewById(R.id.autoswitch)).setChecked(false);
        assertEquals(0, prefs.getInt("autochat", 1));

        a.findViewById(R.id.sendButton).performClick();
        assertEquals("com.fenmerio.com.pttips.ptchat", shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void weaponCountOutsideThirtyToReleasedBecomesTheReleasedCount() {
        prefs.edit().putString("username", "Gunner8").putInt("mIcon", 2).apply();
        selectuser a = open();
        EditText weapons = a.findViewById(R.id.typeweapons);
        // Paired with stored: 29 gives "370", 30 and 370 are kept, 371 gives "370", and the
        // non-number "lots" gives "370".
        String[] typed = {"29", "30", "370", "371", "lots"};
        String[] stored = {"370", "30", "370", "370", "370"};
        for (int i = 0; i < typed.length; i++) {
            weapons.setText(typed[i]);
            a.findViewById(R.id.sendButton).performClick();
            assertEquals(stored[i], prefs.getString("weapons", null));
        }
    }
}
