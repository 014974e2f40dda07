package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checks editor_combo, which lists ten random combos at the urgency set by a seek bar and lets
 * each be edited. Cards are fragments tagged combo0 to combo9, with the urgency and combo code in
 * their arguments; the test reads these and the edit button's drawable. It also checks the reload
 * from search, the back lock while editing and the help menu.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorComboTest {

    @Test
    public void tenRandomCombosAtTheChosenUrgencyEachEditable() throws Exception {
        ComboFiles.install();
        // comboguide's start: the action alone
        editor_combo a = Robolectric.buildActivity(editor_combo.class, new Intent("com.fenmerio.com.pttips.editor_combo")).setup().get();
        ViewGroup list = a.findViewById(R.id.editorlist);
        // Low and High each find several combos of their own urgency
        for (int level : new int[] {2, 4}) {
            ((SeekBar) a.findViewById(R.id.urgencybar)).setProgress(level);
            a.findViewById(R.id.addcombos).performClick();
            // Cards are added after loading, so the count is polled, and the later run confirms no
            // more arrive.
            assertTrue(Wait.until(() -> list.getChildCount() == 10, 15));
            Wait.run(300);
            assertEquals(10, list.getChildCount());
            Set<Integer> found = new HashSet<>();
            for (int i = 0; i < 10; i++) {
                Fragment card = a.getSupportFragmentManager().findFragmentByTag("combo" + i);
                assertEquals(level == 2 ? "*" : "***", card.getArguments().getString("combourgency"));
                assertEquals(level == 2 ? R.drawable.red_edit2 : R.drawable.red_edit, CombofragTest.icon(card.getView(), R.id.button));
                found.add(card.getArguments().getInt("combonum"));
            }
            // More than one distinct code shows the picks vary rather than repeating one combo.
            assertTrue(found.size() > 1);
        }
        assertEquals("Urgency: High", ComboguideTest.text(a, R.id.urgencyheader));
        ((SeekBar) a.findViewById(R.id.urgencybar)).setProgress(0);
        // Search reloads the list with a fresh set of ten.
        a.onSearchRequested();
        Wait.run(300);
        assertTrue(Wait.until(() -> list.getChildCount() == 10, 15));
        assertFalse(a.getSupportFragmentManager().findFragmentByTag("combo9").getArguments().getInt("combonum") == 0);

        View card = a.getSupportFragmentManager().findFragmentByTag("combo3").getView();
        card.findViewById(R.id.button).performClick();
        // An open edit hides textView56, and back is refused until the edit is cancelled.
        assertEquals(View.GONE, a.findViewById(R.id.textView56).getVisibility());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals("Cannot exit. Finish the edit before exiting.", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.button3).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.textView56).getVisibility());

        shadowOf(a).clickMenuItem(R.id.menugamehelp);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.comboguidehelp), shadowOf(help).getMessage().toString());
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.run(100);
        assertEquals("com.fenmerio.com.pttips.gamehelp", shadowOf(a).getNextStartedActivity().getAction());
    }
}
