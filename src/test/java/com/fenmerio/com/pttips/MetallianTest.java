/*
 * Tests the Metallian screen, which reads a game screenshot and gives weapon advice, and the
 * Assistant service that shows that advice in its own window. screen draws text on a blank
 * 1280x720 bitmap and saves it as a PNG. capture passes that path through the pttips.screen
 * property, starts Metallian in capture mode and grants its capture request. slots seeds the ten
 * held-weapon slots in the combo preferences. Native graphics mode makes the drawn text real
 * pixels, and the tests check results through preferences, toasts, dialogs and window views.
 */
package com.fenmerio.com.pttips;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MetallianTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WeapFiles.copy();
    }

    /** A 1280x720 game screen with black text lines {x, baseline y, text} on white. */
    static String screen(Object... lines) throws Exception {
        Bitmap b = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        p.setTextSize(24);
        // Arguments come in triples, so lines.length must be a multiple of three. Each pair of
        // ints is the x and baseline y for the string that follows, drawn black at size 24.
        for (int i = 0; i < lines.length; i += 3) c.drawText((String) lines[i + 2], (int) lines[i], (int) lines[i + 1], p);
        // The temporary file is removed when the JVM exits, not at the end of the test.
        File f = File.createTempFile("screen", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Starts Metallian as the assistant's head does, grants the capture and lets the OCR run. */
    Metallian capture(String screenFile) {
        // The path goes through a system property, so it stays set for later tests in the same JVM
        // until it is overwritten.
        System.setProperty("pttips.screen", screenFile);
        Intent intent = new Intent("com.fenmerio.com.pttips.Metallian").putExtra("capture", 1);
        Metallian m = Robolectric.buildActivity(Metallian.class, intent).setup().get();
        // Metallian asks for the capture with startActivityForResult. The assertion fails if no
        // such request was made, and replying RESULT_OK grants it.
        ShadowActivity.IntentForResult ask = shadowOf(m).getNextStartedActivityForResult();
        assertNotNull(ask);
        shadowOf(m).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        return m;
    }

    static void slots(Integer... weapons) {
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("combo", 0).edit();
        // Slots after the given weapons are filled with 370. For example, slots(8) writes 8 to the
        // first slot and 370 to the other nine.
        for (int i = 0; i < 10; i++) e.putInt(SLOT[i], i < weapons.length ? weapons[i] : 370);
        e.commit();
    }

    /**
     * Keys in slot order: SLOT[i] holds the (i+1)th held weapon.
     */
    static final String[] SLOT = {"first_wep_selected", "second_wep_selected", "third_wep_selected", "fourth_wep_selected",
            "fifth_wep_selected", "sixth_wep_selected", "seventh_wep_selected", "eighth_wep_selected", "ninth_wep_selected", "tenth_wep_selected"};
    static final int FLYING_DIGGER = 87, NAPALM = 15, LAVA = 161, FIREWORKS = 130, SHELTER = 110;

    /** The views a service shows in their own windows. */
    static List<View> windows(Context c) {
        // Reads, through Robolectric's shadow, the views added to the given context's window
        // manager, so a service's own windows can be inspected.
        return ((ShadowWindowManagerImpl) Shadow.extract(c.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // A hidden view, and everything inside it, adds nothing. Each visible TextView adds its
        // text and a newline, in depth-first order.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static void clickLink(TextView tv, String name) {
        Spanned text = (Spanned) tv.getText();
        // Clicks the first clickable span whose text contains the name. If none matches, the test
        // fails and quotes the whole text.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().contains(name)) {
                span.onClick(tv);
                return;
            }
        }
        fail("no link " + name + " in " + text);
    }

    @Test
    public void readsThePickScreenAndTheAssistantShowsTheAdvice() throws Exception {
        String[] held = {"Flying Digger", "Tracer", "Spider", "Worm", "Skipper", "Napalm", "Cruiser", "Pineapple", "Jackhammer"};
        // Twelve lines: the remaining count at the top, nine held weapons down the left from y 160
        // every 44 pixels (the ninth at 160 + 44 * 8 = 512), and two offered weapons on the right.
        Object[] lines = new Object[3 * 12];
        lines[0] = 575; lines[1] = 118; lines[2] = "2 remaining";
        for (int i = 0; i < held.length; i++) {
            lines[3 + 3 * i] = 122; lines[4 + 3 * i] = 160 + 44 * i; lines[5 + 3 * i] = held[i];
        }
        lines[30] = 560; lines[31] = 170; lines[32] = "Lava";
        lines[33] = 560; lines[34] = 214; lines[35] = "Shelter";
        Metallian m = capture(screen(lines));
        SharedPreferences sugg = app.getSharedPreferences("suggestedweaps", 0);
        // Waiting for suggested1 covers both suggestions, since suggested0 is read straight after.
        assertTrue(Wait.until(() -> sugg.contains("suggested1"), 60));
        assertEquals("Lava has combo with - Flying Digger ", sugg.getString("suggested0", ""));
        assertTrue(sugg.getString("suggested1", "").contains("select Shelter it is a great defensive weapons"));
        assertEquals(2, app.getSharedPreferences("ChatPrefs", 0).getInt("suggestedavlbl", 0));
        // After reading the screen, Metallian starts the Assistant service, and that Intent is
        // then used to build the service directly.
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(Assistant.class.getName(), restart.getComponent().getClassName());

        // the restarted assistant shows the bar of suggestions; a name in it opens that weapon's page
        Assistant a = Robolectric.buildService(Assistant.class, restart).create().get();
        View bar = null;
        for (View v : windows(a))
            if (v instanceof HorizontalScrollView) bar = v;
        String shown = texts(bar);
        assertTrue(shown, shown.contains("1) \u200B Lava has combo with - \u200B Flying D"));
        assertTrue(shown, shown.contains("2) You don't have any Defence weapons"));

        // two offers left and one slot free: tapping the first offer fills the tenth slot
        assertEquals(View.VISIBLE, m.findViewById(R.id.offeredlay).getVisibility());
        // offer1 holds the first offered weapon, Lava. It goes into the tenth slot, while Flying
        // Digger and Napalm keep the first and sixth slots they had in the screenshot's held
        // column.
        m.findViewById(R.id.offer1).performClick();
        SharedPreferences combo = app.getSharedPreferences("combo", 0);
        assertEquals(FLYING_DIGGER, combo.getInt(SLOT[0], -1));
        assertEquals(NAPALM, combo.getInt(SLOT[5], -1));
        assertEquals(LAVA, combo.getInt(SLOT[9], -1));

        // The second child of the bar's first child is the line clicked. Its Lava link must open
        // release with index 2 and the name as value, and must leave Metallian finishing.
        TextView line = (TextView) ((ViewGroup) ((ViewGroup) bar).getChildAt(0)).getChildAt(1);
        clickLink(line, "Lava");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.release", page.getAction());
        assertEquals("Lava", page.getStringExtra("value"));
        assertEquals(2, page.getIntExtra("index", 0));
        assertTrue(m.isFinishing());
    }

    @Test
    public void readsTheGameScreenAndKeepsAngleAndPower() throws Exception {
        slots(FLYING_DIGGER, NAPALM);
        // Angle 45 and power 70 are drawn near the bottom right and the weapon name at the bottom
        // left, where Metallian reads them on the game screen.
        Metallian m = capture(screen(820, 676, "45", 1095, 676, "70", 245, 672, "Napalm"));
        TextView angle = m.findViewById(R.id.captangle);
        assertTrue(Wait.until(() -> angle.getText().length() > 0, 60));
        assertEquals("45\u00B0", angle.getText().toString());
        assertEquals("70", ((TextView) m.findViewById(R.id.captpower)).getText().toString());
        TextView note = m.findViewById(R.id.captnote);
        assertTrue(note.getText().toString().startsWith("Tips for \u200B Napalm:"));
        assertEquals(View.VISIBLE, m.findViewById(R.id.weapics).getVisibility());

        // Saving stores the angle in ChatPrefs under angle_selected, and loading reports both
        // saved values in a toast.
        m.findViewById(R.id.saveangpow).performClick();
        assertEquals(45, app.getSharedPreferences("ChatPrefs", 0).getInt("angle_selected", 0));
        m.findViewById(R.id.loadangpow).performClick();
        assertEquals("Previous Angle: 45\nPrevious Power: 70", ShadowToast.getTextOfLatestToast());
    }


    /**
     * Position of the name in the weapbeta array, the index used for the opponent spinner and the
     * saved opponent key; -1 if the name is absent.
     */
    int enemy(String name) {
        return java.util.Arrays.asList(app.getResources().getStringArray(R.array.weapbeta)).indexOf(name);
    }

    @Test
    public void slotsGiveTipsRatingsCounterAdviceAndCombos() {
        slots(FLYING_DIGGER, LAVA, FIREWORKS);
        Metallian m = Robolectric.buildActivity(Metallian.class, new Intent("com.fenmerio.com.pttips.Metallian")).setup().get();
        Wait.run(300);
        // the saved slots are shown
        assertEquals(View.VISIBLE, m.findViewById(R.id.ic3).getVisibility());
        // Three slots were seeded, so the third icon shows and the fourth stays hidden.
        assertEquals(View.GONE, m.findViewById(R.id.ic4).getVisibility());

        m.findViewById(R.id.ic1).performClick();
        assertTrue(((TextView) m.findViewById(R.id.captnote)).getText().toString().startsWith("Tips for \u200B Flying D"));

        ((Spinner) m.findViewById(R.id.stratspin)).setSelection(1);
        Wait.run(200);
        assertEquals(View.VISIBLE, m.findViewById(R.id.ratlay).getVisibility());
        assertEquals("8", ((TextView) m.findViewById(R.id.ratof2)).getText().toString());

        ((Spinner) m.findViewById(R.id.gs11)).setSelection(enemy("Shelter"));
        Wait.run(200);
        String advice = texts(m.findViewById(R.id.oppo_suggestions));
        assertTrue(advice, advice.contains("then use \u200B Lava and earn 400+ points."));
        assertTrue(advice, advice.contains("then shoot \u200B Fireworks inside it"));

        // counter reads 2 here and drops to 1 once Lava is removed.
        assertEquals("2", ((TextView) m.findViewById(R.id.counter)).getText().toString());
        ViewGroup chains = m.findViewById(R.id.trystrat);
        assertTrue(chains.getChildCount() > 0);
        // Tapping the first chain shows the combo panel with a fragment tagged combo0.
        chains.getChildAt(0).performClick();
        Wait.run(200);
        assertEquals(View.VISIBLE, m.findViewById(R.id.cofd).getVisibility());
        assertNotNull(m.getSupportFragmentManager().findFragmentByTag("combo0"));

        // removing Lava moves Fireworks up and drops Lava's advice and combo
        m.findViewById(R.id.ic2).performLongClick();
        assertEquals("Removed Lava.", ShadowToast.getTextOfLatestToast());
        advice = texts(m.findViewById(R.id.oppo_suggestions));
        assertFalse(advice, advice.contains("Lava"));
        assertEquals("1", ((TextView) m.findViewById(R.id.counter)).getText().toString());
        assertEquals(View.GONE, m.findViewById(R.id.ic3).getVisibility());
    }

    @Test
    public void aTunnelingEnemyWeaponGivesTheComboWithThatWeapon() {
        slots(8);
        Metallian m = Robolectric.buildActivity(Metallian.class, new Intent("com.fenmerio.com.pttips.Metallian")).setup().get();
        Wait.run(300);
        ((Spinner) m.findViewById(R.id.gs11)).setSelection(enemy("Rail Gun"));
        Wait.run(200);
        assertTrue(texts(m.findViewById(R.id.oppo_suggestions)).contains("inside that tunnel"));
        // Dirt Mover (8) with Rail Gun (192), not with Tunnel (160)
        assertEquals(java.util.Collections.singletonList(1008192), m.combofinalist);
    }

    /**
     * Reads the latest alert dialog afresh on each call, because a button press may replace it
     * with a new dialog.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks a button on the latest dialog, then pauses so a following dialog is shown before it
     * is read.
     */
    static void press(int button) {
        dialog().getButton(button).performClick();
        Wait.run(100);
    }

    /**
     * Depth-first search for the first EditText under the view; returns null if there is none.
     */
    static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void loadsSavesAndDeletesGamesAndOpensThePlannerAndWeaponPage() {
        slots(LAVA);
        // A game is listed under saved games by a key such as A-B-C-.-1000. Its slots and opponent
        // live in a preference file named by the key with -.- removed, here A-B-C1000.
        app.getSharedPreferences("saved games", 0).edit().putString("A-B-C-.-1000", "A-B-C-.-1000").commit();
        app.getSharedPreferences("A-B-C1000", 0).edit().putInt(SLOT[0], FIREWORKS).putInt("opponent_wep_selected", enemy("Shelter"))
                .putInt("rat_selected", 0).commit();
        Metallian m = Robolectric.buildActivity(Metallian.class, new Intent("com.fenmerio.com.pttips.Metallian")).setup().get();
        Wait.run(300);

        m.findViewById(R.id.loadthis).performClick();
        // Each item starts with the game name followed by (Saved, so only the first 13 characters
        // are compared.
        assertEquals("A-B-C (Saved ", dialog().getListView().getAdapter().getItem(0).toString().substring(0, 13));
        shadowOf(dialog()).clickOnItem(0);
        Wait.run(100);
        press(AlertDialog.BUTTON_POSITIVE);
        Wait.run(300);
        // the loaded game replaces the held weapons: Lava no longer feeds the advice
        String advice = texts(m.findViewById(R.id.oppo_suggestions));
        assertTrue(advice, advice.contains("then shoot \u200B Fireworks inside it"));
        assertFalse(advice, advice.contains("Lava"));

        m.findViewById(R.id.savethis).performClick();
        // Saving under a new name adds a key that starts with Bob-.- and has a suffix, so the key
        // is found below by prefix.
        press(AlertDialog.BUTTON_NEGATIVE); // Create New
        editText(dialog().getWindow().getDecorView()).setText("Bob");
        press(AlertDialog.BUTTON_POSITIVE);
        String bob = null;
        for (String key : app.getSharedPreferences("saved games", 0).getAll().keySet()) if (key.startsWith("Bob-.-")) bob = key;
        assertNotNull(bob);
        // The game's own preference file is its key with -.- removed.
        SharedPreferences saved = app.getSharedPreferences(bob.replace("-.-", ""), 0);
        assertEquals(FIREWORKS, saved.getInt(SLOT[0], -1));
        assertEquals(enemy("Shelter"), saved.getInt("opponent_wep_selected", -1));

        m.findViewById(R.id.loadthis).performClick();
        press(AlertDialog.BUTTON_NEGATIVE); // Delete Games
        // The toast uses the name before (Saved. Deleting one of the two saved games leaves
        // exactly one.
        String first = dialog().getListView().getAdapter().getItem(0).toString();
        shadowOf(dialog()).clickOnItem(0);
        Wait.run(100);
        assertTrue(ShadowToast.showedToast(first.substring(0, first.indexOf(" (Saved")) + " deleted."));
        assertEquals(1, app.getSharedPreferences("saved games", 0).getAll().size());

        // After the load, ic1 selects Fireworks in the first slot, and captweaponinfo opens its
        // release page with index 1.
        m.findViewById(R.id.ic1).performClick();
        m.findViewById(R.id.captweaponinfo).performClick();
        Intent page = shadowOf(m).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.release", page.getAction());
        assertEquals(1, page.getIntExtra("index", 0));
        assertEquals("Fireworks", page.getStringExtra("value"));
        // The planner shortcut starts game and leaves Metallian finishing.
        m.findViewById(R.id.plannershort).performClick();
        assertEquals("com.fenmerio.com.pttips.game", shadowOf(m).getNextStartedActivity().getAction());
        assertTrue(m.isFinishing());
    }
}
