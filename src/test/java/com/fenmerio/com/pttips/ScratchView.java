package com.fenmerio.com.pttips;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ScratchView {
    @Test
    public void view() throws Exception {
        ComboFiles.install();
        Intent intent = new Intent(System.getProperty("action","com.fenmerio.com.pttips.comboguide"));
        intent.putExtra("value", "Acid Bombs");
        Class<? extends Activity> c = Class.forName(System.getProperty("cls","com.fenmerio.com.pttips.comboguide")).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        Wait.run(1500);
        if (a instanceof comboguide) { ((Spinner)a.findViewById(R.id.spinnersecond)).setSelection(1); Wait.run(1500);}
        if (a instanceof editor_combo) { ((android.widget.SeekBar)a.findViewById(R.id.urgencybar)).setProgress(4); a.findViewById(R.id.addcombos).performClick(); Wait.run(5000);}
        if (System.getProperty("edit") != null) { View v = a.getWindow().getDecorView().findViewById(R.id.button); for (View x : a.getWindow().getDecorView().getTouchables()) {} ;
            java.util.ArrayList<View> out = new java.util.ArrayList<>(); a.getWindow().getDecorView().findViewsWithText(out, "", 0);
            a.findViewById(R.id.combofrag).findViewById(R.id.button).performClick(); Wait.run(500);}
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/scratch/" + System.getProperty("png","s") + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        print(root, "");
    }
    static void print(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? safe(v) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    static String safe(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return ""; } }
}
