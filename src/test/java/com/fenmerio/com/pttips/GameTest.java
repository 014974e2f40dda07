/*
 * Robolectric tests of the weapon planner activity `game`, each on a fresh application and
 * preferences. files copies the bundled data files first, and open launches the planner through
 * its implicit action, keeping the controller for later lifecycle steps. pick fills the next empty
 * slot by choosing a weapon in the spinner and pressing add. The tests then check what follows
 * from the chosen weapons: ratings and notes from weaps.json, combos and sequences, advice against
 * an opponent's weapon, and suggestions from combos.json. They also cover saved games in the
 * "saved games" preferences, per-weapon CPU picks in "weapsettings" with the Prefservice overlay,
 * and the pages and help the planner opens. dialog and press act on the newest dialog and wait
 * briefly, because several steps post work before the screen updates.
 */
package com.fenmerio.com.pttips;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Field initializers run for every test instance, so each test gets that test's application.
     */
    Context app = RuntimeEnvironment.getApplication();

    /** MainActivity copies the bundled data files into the files folder before the planner opens. */
    @Before
    public void files() throws Exception {
        // Tests read and change the copies in the files folder;
        // picksCpuPreferenceWeaponsAndTogglesTheOverlay rewrites weaps.json there before opening
        // the planner.
        WeapFiles.copy();
    }

    ActivityController<game> controller;

    game open() {
        Intent intent = new Intent("com.fenmerio.com.pttips.game").setPackage(app.getPackageName());
        // Resolving the action first proves the manifest maps it to this activity, as it does for
        // any implicit launch.
        assertEquals(game.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        controller = Robolectric.buildActivity(game.class, intent).setup();
        // Gives work posted during setup time to finish before the test reads the views.
        Wait.run(300);
        return controller.get();
    }

    static void pick(game g, String name) {
        // The spinner position is the name's index in g.weapon, so this relies on the spinner
        // listing weapons in that array's order.
        g.wspin.setSelection(Arrays.asList(g.weapon).indexOf(name));
        g.add.performClick();
        Wait.run(100);
    }

    static String name(game g, int slot) {
        return g.names.get(slot).getText().toString();
    }

    static AlertDialog dialog() {
        // Casts the newest dialog Robolectric recorded; callers expect it to be an AlertDialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        Wait.run(100);
    }

    @Test
    public void buildsTenWeaponsRemovesAndFindsThemAgain() {
        game g = open();
        String[] picks = {"Energy Spike", "Laser Net", "Lob-o-Matic", "Molten Plastic", "Dirt Mover", "Single Shot", "Big Shot", "Tracer"};
        // The eight picks fill slots 0 to 7, so the search fills slot 8 and the suggestion slot 9.
        for (String p : picks) pick(g, p);
        // search
        g.wfind.performClick();
        assertEquals(View.VISIBLE, g.wtype.getVisibility());
        g.wtype.setText("tracer");
        assertTrue(Wait.until(() -> g.wtype.getAdapter().getCount() > 0, 5));
        g.wtype.showDropDown();
        int row = 0;
        while (!g.wtype.getAdapter().getItem(row).toString().contains("txt=Laser Tracer")) row++;
        g.wtype.setListSelection(row);
        g.wtype.performCompletion();
        Wait.run(100);
        assertEquals("Laser Tracer", name(g, 8));
        // suggestion
        g.suggestfab.performClick();
        // Choosing the first suggestion opens a confirmation dialog titled with that weapon's
        // name.
        shadowOf(dialog()).clickOnItem(0);
        AlertDialog confirm = dialog();
        String suggested = shadowOf(confirm).getTitle().toString();
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        Wait.run(100);
        assertEquals(suggested, name(g, 9));
        // Once all ten slots are full, the suggestion button must hide.
        assertEquals(View.GONE, g.suggestfab.getVisibility());
        // remove: tap the cross of slot 1, long-press the icon of slot 2
        g.wc1.performClick();
        g.ic2.performLongClick();
        Wait.run(100);
        assertEquals("Laser Net", name(g, 0));
        assertEquals("Molten Plastic", name(g, 1));
        assertEquals("", name(g, 9));
        List<String> before = new ArrayList<>();
        for (int i = 0; i < 10; i++) before.add(name(g, i));
        // Destroying and reopening the planner must restore all ten slot names as they were.
        controller.pause().stop().destroy();

        game again = open();
        for (int i = 0; i < 10; i++) assertEquals(before.get(i), name(again, i));
    }

    @Test
    public void ratesByCategoryAndShowsNotes() throws Exception {
        game g = open();
        pick(g, "Energy Spike");
        pick(g, "Tracer");
        g.stratspin.setSelection(1);
        Wait.run(200);
        JSONObject weaps = new JSONObject(g.loadJSONFromAsset("weaps.json"));
        // The expected ratings are entries of the "aim" array in the data file, read at fixed
        // positions for the two picked weapons.
        assertEquals(weaps.getJSONArray("aim").getString(280), g.ratof1.getText().toString());
        assertEquals(weaps.getJSONArray("aim").getString(6), g.ratof2.getText().toString());
        // A rated weapon's image is an animation drawable.
        assertTrue(g.imgof1.getDrawable() instanceof AnimationDrawable);

        // The notes view shows one note per filled slot and hides the category spinner.
        g.noteshd.performClick();
        assertEquals(View.VISIBLE, g.notof1.getVisibility());
        assertEquals(View.VISIBLE, g.notof2.getVisibility());
        assertEquals(View.GONE, g.notof3.getVisibility());
        assertEquals(View.GONE, g.stratspin.getVisibility());
        // the note names its weapon, which carries its icon marker
        assertEquals(weaps.getJSONArray("not").getString(280), g.note1.getText().toString().replace("\u200b ", ""));
        assertTrue(g.note1.getText().toString().contains("Energy Spike"));
    }

    @Test
    public void showsCombosAndSequencesWithTheirCards() {
        game g = open();
        // combos Lodestones > Lock Box and Lock Box > Fire Wall chain into one sequence
        pick(g, "Lodestones");
        pick(g, "Lock Box");
        pick(g, "Fire Wall");
        // The counter shows how many combos the picked weapons form, and the combo list must fill
        // to exactly that many rows.
        int combos = Integer.parseInt(g.counter.getText().toString());
        assertTrue(combos >= 2);
        g.combohd.performClick();
        assertTrue(Wait.until(() -> g.combosall.getChildCount() == combos, 5));
        TextView first = g.combosall.getChildAt(0).findViewById(R.id.firstname);
        assertFalse(first.getText().toString().isEmpty());

        // The strategy row for the chained sequence holds three views, and clicking it opens a
        // detail view that fills with two cards.
        g.rathd.performClick();
        LinearLayout strip = g.findViewById(R.id.trystrat);
        assertEquals(View.VISIBLE, g.strats.getVisibility());
        LinearLayout row = (LinearLayout) strip.getChildAt(0);
        assertEquals(3, row.getChildCount());
        row.performClick();
        assertEquals(View.VISIBLE, g.cofd.getVisibility());
        LinearLayout cards = g.findViewById(R.id.cday);
        assertTrue(Wait.until(() -> cards.getChildCount() == 2, 5));
        g.closeseq.performClick();
        assertEquals(View.GONE, g.cofd.getVisibility());
    }

    @Test
    public void advisesAgainstAnOpponentWeapon() {
        game g = open();
        pick(g, "Dirt Mover");
        // Dirt Mover alone forms no combo; choosing Tunnel as the opponent must add one piece of
        // advice and raise the counter to 1.
        assertEquals("0", g.counter.getText().toString());
        g.oppospin.setSelection(Arrays.asList(g.weapon).indexOf("Tunnel"));
        Wait.run(300);
        assertEquals(1, g.oppo_suggestions.getChildCount());
        assertTrue(((TextView) g.oppo_suggestions.getChildAt(0)).getText().toString().contains("inside that tunnel"));
        // the opponent's combo with Dirt Mover is counted
        assertEquals("1", g.counter.getText().toString());
        // Rail Gun also tunnels: the combo is Dirt Mover's with Rail Gun
        g.oppospin.setSelection(Arrays.asList(g.weapon).indexOf("Rail Gun"));
        Wait.run(300);
        assertTrue(((TextView) g.oppo_suggestions.getChildAt(0)).getText().toString().contains("inside that tunnel"));
        g.combohd.performClick();
        assertTrue(Wait.until(() -> g.combosall.getChildCount() == 1, 5));
        // With Rail Gun as the opponent, the only combo listed pairs Dirt Mover with Rail Gun.
        assertEquals("Rail Gun", ((TextView) g.combosall.getChildAt(0).findViewById(R.id.secondname)).getText().toString());
    }

    @Test
    public void suggestsWeaponsForMoreCombosAndAddsOne() throws Exception {
        game g = open();
        pick(g, "Energy Spike");
        assertEquals(View.VISIBLE, g.suggestfab.getVisibility());
        g.suggestfab.performClick();
        JSONArray partners = new JSONObject(g.loadJSONFromAsset("combos.json")).getJSONArray("Energy Spike");
        AlertDialog list = dialog();
        // The suggestion list must have one row fewer than Energy Spike's partner array in
        // combos.json.
        assertEquals(partners.length() - 1, list.getListView().getAdapter().getCount());
        String row = list.getListView().getAdapter().getItem(0).toString();
        assertTrue(row, row.contains("Rating: "));
        shadowOf(list).clickOnItem(0);
        String name = shadowOf(dialog()).getTitle().toString();
        // The confirmation title must be a weapon named in the chosen row, and confirming puts it
        // in slot 1.
        assertTrue(row.contains(name));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Wait.run(200);
        assertEquals(name, name(g, 1));
        assertTrue(Integer.parseInt(g.counter.getText().toString()) >= 1);
    }

    @Test
    public void savesLoadsUpdatesAndDeletesNamedGames() {
        game g = open();
        pick(g, "Energy Spike");
        pick(g, "Laser Net");
        g.oppospin.setSelection(Arrays.asList(g.weapon).indexOf("Tunnel"));
        Wait.run(300);
        // Two angle steps take the angle from 60 to 62, and one power step lowers power; the load
        // below must restore both values.
        g.angleplus.performClick();
        g.angleplus.performClick();
        g.powerminus.performClick();
        assertEquals("62", g.yourangle.getText().toString());
        // save as "A-B-C"
        g.fab.performClick();
        g.savegame.performClick();
        AlertDialog save = dialog();
        ((EditText) shadowOf(save).getView()).setText("A-B-C");
        press(save, DialogInterface.BUTTON_POSITIVE);
        // Every saved game is one key in the "saved games" preferences.
        SharedPreferences index = app.getSharedPreferences("saved games", 0);
        assertEquals(1, index.getAll().size());
        // clear everything, then load it back
        g.fab.performClick();
        g.fab.performClick();
        Wait.run(200);
        assertEquals("", name(g, 0));
        // After clearing, the slots are empty and the angle is back at 60.
        assertEquals("60", g.yourangle.getText().toString());
        // a weapon picked since is not in the loaded game, nor in its advice
        pick(g, "Dirt Mover");
        g.fab.performClick();
        g.loadgame.performClick();
        AlertDialog load = dialog();
        assertTrue(load.getListView().getAdapter().getItem(0).toString().startsWith("A-B-C (Saved "));
        shadowOf(load).clickOnItem(0);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Wait.run(300);
        assertEquals("Energy Spike", name(g, 0));
        assertEquals("Laser Net", name(g, 1));
        assertEquals("62", g.yourangle.getText().toString());
        assertEquals("49", g.yourpower.getText().toString());
        assertEquals("", name(g, 2));
        for (int i = 0; i < g.oppo_suggestions.getChildCount(); i++) {
            assertFalse(((TextView) g.oppo_suggestions.getChildAt(i)).getText().toString().contains("Dirt Mover"));
        }
        // update: one entry, under a new time
        String old = index.getAll().keySet().iterator().next();
        Wait.run(20);
        g.fab.performClick();
        g.savegame.performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, index.getAll().size());
        assertNotEquals(old, index.getAll().keySet().iterator().next());
        // Keys start with the game's name followed by "-.-".
        assertTrue(index.getAll().keySet().iterator().next().startsWith("A-B-C-.-"));
        // delete
        g.fab.performClick();
        g.loadgame.performClick();
        // The load dialog's negative button opens a delete list, and tapping an entry removes its
        // key.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        shadowOf(dialog()).clickOnItem(0);
        assertEquals(0, index.getAll().size());
    }

    @Test
    public void savesAGameWhoseNameHasASlash() {
        game g = open();
        pick(g, "Energy Spike");
        g.fab.performClick();
        g.savegame.performClick();
        AlertDialog save = dialog();
        ((EditText) shadowOf(save).getView()).setText("A/B");
        press(save, DialogInterface.BUTTON_POSITIVE);
        // A slash in the name is stored as an underscore in the key.
        assertTrue(app.getSharedPreferences("saved games", 0).getAll().keySet().iterator().next().startsWith("A_B-.-"));
    }

    @Test
    public void randomFillFromTheMenu() {
        game g = open();
        // This menu item must fill all ten slots and pick a category from 1 to 12, which is also
        // stored under rat_selected.
        shadowOf(g).clickMenuItem(R.id.menucomparehelp);
        Wait.run(300);
        for (int i = 0; i < 10; i++) assertFalse(name(g, i).isEmpty());
        int cat = g.stratspin.getSelectedItemPosition();
        assertTrue(cat >= 1 && cat <= 12);
        assertEquals(cat, g.readToPreferences(g, game.rat_selected, 0));
        assertFalse(g.ratof1.getText().toString().isEmpty());
    }

    @Test
    public void picksCpuPreferenceWeaponsAndTogglesTheOverlay() throws Exception {
        // two weapons with different CPU preferences
        JSONObject weaps = new JSONObject(new String(app.openFileInput("weaps.json").readAllBytes(), "UTF-8"));
        // The files-folder copy of weaps.json is rewritten so the first two weapons get different
        // "cpx" values before the planner reads it.
        weaps.getJSONArray("cpx").put(0, 3).put(1, 12);
        try (FileOutputStream out = app.openFileOutput("weaps.json", 0)) {
            out.write(weaps.toString().getBytes("UTF-8"));
        }
        game g = open();
        g.weapsettings.performClick();
        AlertDialog list = dialog();
        assertEquals("Picked 0 Weapons", shadowOf(list).getTitle().toString());
        // Clicking rows 0 and 1 must record Single Shot and Big Shot as picked in "weapsettings".
        list.getListView().performItemClick(null, 0, 0);
        list.getListView().performItemClick(null, 1, 1);
        SharedPreferences picked = app.getSharedPreferences("weapsettings", 0);
        assertEquals(1, picked.getInt("Single Shot", 0));
        assertEquals(1, picked.getInt("Big Shot", 0));

        // no overlay permission: the permission screen first, the overlay once it is granted
        ShadowSettings.setCanDrawOverlays(false);
        // Without overlay permission the button must open the permission screen for this package.
        g.prefservice.performClick();
        Intent next = shadowOf(g).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        // After permission is granted, returning to the planner through restart must start
        // Prefservice, finish the planner and set prefactive to 1.
        controller.pause().stop().restart();
        Intent started;
        // Other started services are skipped until the Prefservice intent is found; it is reused
        // below to build the overlay.
        do started = shadowOf(g).getNextStartedService();
        while (started != null && !started.getComponent().getClassName().equals(Prefservice.class.getName()));
        assertNotNull(started);
        assertTrue(g.isFinishing());
        assertEquals(1, app.getSharedPreferences("ChatPrefs", 0).getInt("prefactive", 0));
        // a planner opened later turns it off
        game later = open();
        // Pressing the button in a later planner must stop the overlay, keep that planner open and
        // set prefactive to 0.
        later.prefservice.performClick();
        assertEquals(Prefservice.class.getName(), shadowOf(later).getNextStoppedService().getComponent().getClassName());
        assertFalse(later.isFinishing());
        assertEquals(0, app.getSharedPreferences("ChatPrefs", 0).getInt("prefactive", 1));

        // The overlay must show four views: Big Shot third, Single Shot fourth, with the close
        // icon first.
        Prefservice overlay = Robolectric.buildService(Prefservice.class, started).create().get();
        assertEquals("Big Shot", ((TextView) overlay.lay.getChildAt(2)).getText().toString());
        assertEquals("Single Shot", ((TextView) overlay.lay.getChildAt(3)).getText().toString());
        assertEquals(4, overlay.lay.getChildCount());
        // its close icon turns it off
        overlay.lay.getChildAt(0).performClick();
        assertEquals(Prefservice.class.getName(), shadowOf(overlay).getNextStoppedService().getComponent().getClassName());
        // onDestroy is called directly, and after it prefactive must read 0.
        overlay.onDestroy();
        assertEquals(0, app.getSharedPreferences("ChatPrefs", 0).getInt("prefactive", 1));
    }

    @Test
    public void opensWeaponPagesAndHelp() {
        game g = open();
        pick(g, "Dirt Mover");
        g.deta1.performClick();
        Intent page = shadowOf(g).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.release", page.getAction());
        // The detail page intent must carry index 2 and the weapon's name.
        assertEquals(2, page.getIntExtra("index", 0));
        assertEquals("Dirt Mover", page.getStringExtra("value"));
        g.oppospin.setSelection(Arrays.asList(g.weapon).indexOf("Tunnel"));
        Wait.run(200);
        g.deta11.performClick();
        assertEquals("Tunnel", shadowOf(g).getNextStartedActivity().getStringExtra("value"));
        // a weapon named in the advice is a link
        TextView advice = (TextView) g.oppo_suggestions.getChildAt(0);
        Spanned text = (Spanned) advice.getText();
        List<String> linked = new ArrayList<>();
        // Every link span in the advice is clicked, and the name each one opens is collected; Dirt
        // Mover must be among them.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(advice);
            linked.add(shadowOf(g).getNextStartedActivity().getStringExtra("value"));
        }
        assertTrue(linked.toString(), linked.contains("Dirt Mover"));

        shadowOf(g).clickMenuItem(R.id.menugamehelp);
        AlertDialog help = dialog();
        assertEquals(app.getString(R.string.gamehelpdialogue), shadowOf(help).getMessage().toString());
        press(help, DialogInterface.BUTTON_POSITIVE);
        Intent more = shadowOf(g).getNextStartedActivity();
        assertEquals("com.fenmerio.com.pttips.gamehelp", more.getAction());
        // The help dialog's positive button starts the gamehelp action, which must resolve to an
        // activity in this package.
        assertNotNull(app.getPackageManager().resolveActivity(more.setPackage(app.getPackageName()), 0));
    }
}
