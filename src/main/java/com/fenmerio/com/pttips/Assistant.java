/*
 * Runs a floating overlay: a draggable 45 dp icon drawn over other apps and, when stored
 * suggestions exist, a one-time horizontal bar of numbered suggestion lines at the bottom of the
 * screen. onCreate reads the weapon name and text arrays, builds both windows and marks the
 * assistant active in the ChatPrefs preferences. onDestroy clears that flag and removes both
 * windows. span turns each suggestion line into a SpannableString in which every recognised weapon
 * name gets an icon from imgid and a click that starts the release action with that name. The
 * weaps, weaptext and imgid arrays are read in parallel by index, so their order must match.
 */
package com.fenmerio.com.pttips;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class Assistant extends Service{

    private WindowManager windowManager;
    private ImageView chatHead;
    /**
     * Chat head window layout; the touch listener changes x and y in place and applies them with
     * updateViewLayout.
     */
    WindowManager.LayoutParams params;
    HorizontalScrollView scroll;
    LinearLayout lay;
    /**
     * Parallel arrays from resources: weaps holds the names searched for in suggestion text, and
     * weaptext holds the text shown for the same index.
     */
    String [] weaps,weaptext;
    /**
     * Suggestion bar window layout, anchored at the bottom centre.
     */
    WindowManager.LayoutParams params1;
    String sugg = "Suggestions: ";
    /**
     * Number of entries span scans; it is set to weaps.length, so weaptext and imgid need at least
     * that many entries.
     */
    int releasedWeapons;
    /**
     * Time of the last ACTION_DOWN on the chat head, compared on ACTION_UP to tell a long press
     * from a tap.
     */
    long action_down_time;
    /**
     * Shared by every suggestion click; each click merges fresh extras into this same Intent
     * object.
     */
    Intent intent = new Intent("com.fenmerio.com.pttips.release").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle spanBundle = new Bundle();
    Bundle game = new Bundle();
    ImageSpan span;
    Drawable spanDrawable;
    SharedPreferences prefs;
    /**
     * Output of span: the method writes its result here and onCreate reads it right after the
     * call, so those two steps must stay in that order.
     */
    SpannableString suggestionText;
    int pixels;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        //Create the chat head view
        chatHead = new ImageView(this);
        chatHead.setImageResource(R.drawable.los_icon);
        // Mode 0 is MODE_PRIVATE.
        prefs = getApplication().getSharedPreferences("ChatPrefs", MODE_PRIVATE);
        weaps = getResources().getStringArray(R.array.weapons);
        releasedWeapons = weaps.length;
        weaptext = getResources().getStringArray(R.array.weaptext);
        // Marks the assistant as running; onDestroy and the long-press close path set it back to
        // 0.
        prefs.edit().putInt("assistantactive",1).apply();

        //Choose the overlay window type for this Android version.
        final int type;
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY, while older versions
        // use TYPE_PHONE; both windows below share this type.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        // The suggestion bar is built only when suggestedavlbl holds a count above zero; the count
        // is zeroed at the end, so each stored batch is shown once.
        if(prefs.getInt("suggestedavlbl",0)>0) {

            // Removal is wrapped because there may be no attached scroll view; the exception is
            // printed and creation continues.
            try {
                windowManager.removeView(scroll);
            } catch (Exception e) {
                e.printStackTrace();
            }
            scroll = new HorizontalScrollView(this);
            scroll.setBackgroundResource(R.drawable.spinnerback);
            // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath, while the bar still
            // takes touches.
            params1 = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // Under BOTTOM and CENTER_HORIZONTAL gravity, y lifts the bar 30 px off the bottom
            // edge and x offsets it 170 px horizontally from the centre.
            params1.y = 30;
            params1.x = 170;
            params1.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params1.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.addView(scroll, params1);


            // Horizontal row inside the scroll view; the header, each suggestion and the clear
            // icon are appended to it in that order.
            lay = new LinearLayout(this);
            lay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lay.setOrientation(LinearLayout.HORIZONTAL);
            scroll.addView(lay);


            List<String> str = new ArrayList<>();
            // The count is read again on every pass, and each line comes from the separate
            // suggestedweaps preferences; with a count of 2 the list gets suggested0 and
            // suggested1, and a missing key yields Error followed by a newline.
            for(int g=0; g<prefs.getInt("suggestedavlbl",0); g++){
                str.add(getApplication().getSharedPreferences("suggestedweaps", MODE_PRIVATE).getString("suggested"+g, "Error\n"));
            }
            TextView tx = new TextView(this);
            tx.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            tx.setTextColor(Color.WHITE);
            tx.setPadding(10, 1, 0, 0);
            tx.setText(sugg);
            tx.setMovementMethod(LinkMovementMethod.getInstance());
            lay.addView(tx);
            for (int i = 0; i < str.size(); i++) {
                tx = new TextView(this);
                tx.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                tx.setTextColor(Color.WHITE);
                tx.setPadding(10, 1, 0, 0);
                // span fills suggestionText as a side effect; for example, the second suggestion
                // becomes two spaces, then 2), then the stored text with its weapon names marked.
                span("  "+(i+1)+") "+str.get(i));
                tx.setText(suggestionText);
                // LinkMovementMethod is what makes the ClickableSpans in this text respond to
                // taps.
                tx.setMovementMethod(LinkMovementMethod.getInstance());
                lay.addView(tx);
            }

            ImageView img = new ImageView(this);
            img.setPadding(15,15,2,2);
            img.setImageResource(R.drawable.clear_icon);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            lay.addView(img);
            // getLayoutParams is only non-null after addView, so the 60 px size is set after the
            // icon joins the row.
            img.getLayoutParams().width = 60;
            img.getLayoutParams().height = 60;
            // Tapping the clear icon removes the whole bar window, which is why later removals of
            // scroll are wrapped in try.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windowManager.removeView(scroll);
                }
            });

            // Zeroing the count means a restart of the service shows no bar unless a new count is
            // stored.
            prefs.edit().putInt("suggestedavlbl",0).apply();
            }

        // Converts 45 dp to pixels with rounding: at density 2.0 this is 45 * 2 + 0.5 = 90.5, and
        // the cast truncates it to 90.
        pixels = (int) (45 * getResources().getDisplayMetrics().density + 0.5f);
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;        //Initially view will be added to top-left corner
        params.x = 0;
        // The window starts 125 px below the top; a tap that opens the activity snaps the head
        // back to this same spot.
        params.y = 125;
        params.width = pixels;
        params.height = pixels;

        //Drag and move chat head using user's touch action.
        chatHead.setOnTouchListener(new View.OnTouchListener() {
            // The window position and raw screen touch point captured on ACTION_DOWN; they are the
            // origin for every later move in the gesture.
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // UP and MOVE read the fields set on DOWN, so they rely on each gesture starting
                // with ACTION_DOWN.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        //remember the initial position.
                        initialX = params.x;
                        initialY = params.y;

                        //get the touch location
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        action_down_time = System.currentTimeMillis();
                        return true;

                    case MotionEvent.ACTION_UP:
                        //A long press without moving closes the assistant, a short tap toggles it.
                        if(System.currentTimeMillis()-action_down_time>1500){
                            if(Math.abs(initialTouchX - event.getRawX())<5 && Math.abs(initialTouchY - event.getRawY())<5){
                                try {
                                    // Any exception from this call is caught and printed, so the
                                    // close still proceeds.
                                    Metallian.mt.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(Assistant.this, "Assistant closed.", Toast.LENGTH_SHORT).show();
                                prefs.edit().putInt("assistantactive",0).apply();
                                prefs.edit().putInt("showasst",0).apply();
                                stopService(new Intent(getApplication(), Assistant.class));
                            }
                        } else if (Math.abs(initialTouchX - event.getRawX())<5 && Math.abs(initialTouchY - event.getRawY())<5) {
                            if(prefs.getInt("showasst", 0)==1){
                                try {
                                    Metallian.mt.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                prefs.edit().putInt("showasst",0).apply();
                            } else {
                                // The flag is set before launching, so the next tap takes the
                                // finishing branch.
                                prefs.edit().putInt("showasst",1).apply();
                                Intent mint = new Intent("com.fenmerio.com.pttips.Metallian");
                                Bundle b = new Bundle();
                                b.putInt("capture",1);
                                mint.putExtras(b);
                                // FLAG_ACTIVITY_NEW_DOCUMENT opens the activity as its own
                                // document entry in recents; a service needs NEW_TASK to start it.
                                mint.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(mint);
                                params.gravity = Gravity.TOP | Gravity.LEFT;        //Move the view back to the top-left corner
                                params.x = 0;
                                params.y = 125;
                                // Changing params alone does not move the window; the snapped
                                // position only takes effect through updateViewLayout.
                                windowManager.updateViewLayout(chatHead, params);
                                try {
                                    // Opening the activity also hides the suggestion bar; the
                                    // catch covers a bar that is absent or already cleared.
                                    windowManager.removeView(scroll);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX - (int) (initialTouchX - event.getRawX());
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);


                        //Update the layout with new X & Y coordinates
                        windowManager.updateViewLayout(chatHead, params);
                        return true;
                }
                // Other actions, such as CANCEL, are not consumed.
                return false;
            }
        });

        // The chat head window is added last, once its layout and listener are ready.
        windowManager.addView(chatHead, params);
    }

    /**
     * Builds suggestionText from one line in three passes, each scanning from the highest index
     * down to 0. The first swaps each weapon name for a zero-width space, a space and the matching
     * weaptext; the second collapses doubled markers; the third attaches an icon and a click
     * handler at the first marked occurrence of each weapon.
     */
    private void span(String txt){
        // The value index=2 is sent with every click's extras.
        spanBundle.putInt("index",2);
        for(int x=releasedWeapons-1; x>=0; x--) {
            if (txt.contains(weaps[x])) {
                // The zero-width space marks where spans start; for example, a name found at index
                // 3 becomes the marker, a space and weaptext[3].
                txt = txt.replace(weaps[x],"\u200B "+weaptext[x]);
            }
        }
        for(int e=releasedWeapons-1; e>=0; e--) {
            // Marker, space, marker, space, then a weaptext is reduced to a single marker and
            // space in front of that weaptext.
            if (txt.contains("\u200B "+"\u200B "+weaptext[e])) {
                txt = txt.replace("\u200B "+"\u200B " +weaptext[e] ,"\u200B "+weaptext[e]);
            }
        }

        // Lines containing " has combo with - " get icons that cover the whole weapon text; on
        // other lines the icon sits on the marker and the text stays visible.
        boolean dupl = txt.contains(" has combo with - ");

        suggestionText = new SpannableString(txt);
        for(int i=releasedWeapons-1; i>=0; i--) {
            if (txt.contains("\u200B " +weaptext[i])) {
                final int j = i;
                // Only the first occurrence of each weapon gets spans, because indexOf returns the
                // earliest match.
                int istart = txt.indexOf("\u200B " +weaptext[i]);
                // imgid is indexed with the same i as weaps and weaptext, so the icon is only
                // right while all three keep the same order.
                spanDrawable = getResources().getDrawable(imgid[i]);
                // Icons are fixed at 60 x 60 px, whatever the screen density.
                spanDrawable.setBounds(0,0,60,60);
                span = new ImageSpan(spanDrawable, ImageSpan.ALIGN_BOTTOM);
                if(!dupl){
                    // Covers only the marker character, so the icon replaces the invisible
                    // zero-width space and the weapon text follows it.
                    suggestionText.setSpan(span, istart, istart+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    // The span length is the weaptext length plus 2 for the marker and space; for
                    // a 5-character weaptext at istart 10 it covers 10 up to 17, exclusive.
                    suggestionText.setSpan(span, istart, istart + weaptext[j].length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // The handler captures j, so each span sends its own weapon name.
                ClickableSpan cspan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        try {
                            Metallian.mt.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sends the original name weaps[j], not the displayed weaptext, under the
                        // key value; later clicks overwrite it in the same bundle.
                        game.putString("value", weaps[j]);
                        intent.putExtras(spanBundle);
                        intent.putExtras(game);
                        startActivity(intent);
                    }
                };
                // The clickable range always covers the marker, the space and the full weaptext,
                // whichever image range was chosen.
                suggestionText.setSpan(cspan, istart, istart+weaptext[j].length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Clears assistantactive and removes both windows; the scroll removal is in try because the
     * bar may never have been built or may already be cleared.
     */
    public void onDestroy() {
        super.onDestroy();
        prefs.edit().putInt("assistantactive",0).apply();
        if (chatHead != null) windowManager.removeView(chatHead);
        try {
            windowManager.removeView(scroll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drawable ids in the same order as the weaps and weaptext arrays; span reads imgid[i] for the
     * weapon at index i.
     */
    Integer[] imgid = {
            R.drawable.single_shot, R.drawable.big_shot, R.drawable.three_shot, R.drawable.five_shot,
            R.drawable.jackhammer, R.drawable.heatseeker, R.drawable.tracer, R.drawable.pile_driver,
            R.drawable.dirt_mover, R.drawable.crazy_ivan, R.drawable.spider, R.drawable.sniper_rifle,
            R.drawable.magic_wall, R.drawable.dirt_slinger, R.drawable.zapper, R.drawable.napalm,
            R.drawable.hail_storm, R.drawable.ground_hog, R.drawable.worm, R.drawable.homing_worm,
            R.drawable.skipper, R.drawable.chain_reaction, R.drawable.pineapple, R.drawable.firecracker,
            R.drawable.homing_missile, R.drawable.dirtball, R.drawable.tommy_gun, R.drawable.mountain_mover,
            R.drawable.scatter_shot, R.drawable.cruiser, R.drawable.jump_jets, R.drawable.mud_pie,
            R.drawable.pin_cushion, R.drawable.laser_battery, R.drawable.cannon_ball, R.drawable.wacky_tank,
            R.drawable.digger, R.drawable.glue_bomb, R.drawable.fission_bomb, R.drawable.late_bloomer,
            R.drawable.fire_bolt, R.drawable.color_bomb, R.drawable.potholes, R.drawable.boomerang,
            R.drawable.popcorn, R.drawable.sprinkler, R.drawable.well_digger, R.drawable.bouncy_dirt,
            R.drawable.super_tracer, R.drawable.minigun, R.drawable.laser, R.drawable.super_skipper,
            R.drawable.crater_maker, R.drawable.big_dirtball, R.drawable.super_zapper, R.drawable.cruball,
            R.drawable.mega_cruiser, R.drawable.roller, R.drawable.heavy_roller, R.drawable.flash_blast,
            R.drawable.nuke, R.drawable.mega_nuke, R.drawable.pillow_fight, R.drawable.sink_and_swim,
            R.drawable.hot_foot, R.drawable.ambush, R.drawable.beehive, R.drawable.blast_off,
            R.drawable.fire_in_the_hole, R.drawable.lobomatic, R.drawable.rainbow_dirt, R.drawable.super_laser,
            R.drawable.ground_shocker, R.drawable.bouncy_wall, R.drawable.lodestones, R.drawable.particle_bomb,
            R.drawable.magic_forest, R.drawable.buckshot, R.drawable.quad_missile, R.drawable.carpet_bomb,
            R.drawable.flamethrower, R.drawable.skimmer, R.drawable.volcano, R.drawable.pedestal,
            R.drawable.fire_storm, R.drawable.meteor_shower, R.drawable.roman_candle, R.drawable.flying_digger,
            R.drawable.comet, R.drawable.sunburn, R.drawable.riptide, R.drawable.buzzsaw, R.drawable.static_ball,
            R.drawable.mystery_bombs, R.drawable.flower_power, R.drawable.turn_and_burn, R.drawable.dome_protect,
            R.drawable.backfire, R.drawable.old_faithful, R.drawable.bouncy_bomb, R.drawable.chaos_grenade,
            R.drawable.tar_ball, R.drawable.lightning_strike, R.drawable.acid_rain, R.drawable.porcupine,
            R.drawable.power_grid, R.drawable.shadow_blast, R.drawable.xray_cannon, R.drawable.bazooka,
            R.drawable.lucky_shot, R.drawable.shelter, R.drawable.fireice, R.drawable.anvil, R.drawable.flare,
            R.drawable.super_flare, R.drawable.fracture, R.drawable.claymore, R.drawable.phantom,
            R.drawable.earth_mover, R.drawable.flak, R.drawable.fireball, R.drawable.flea_circus,
            R.drawable.super_star, R.drawable.drillers, R.drawable.gamma_blaster, R.drawable.gravity_well,
            R.drawable.hot_potato, R.drawable.funnel, R.drawable.crazy_wall, R.drawable.burnt_popcorn,
            R.drawable.fireworks, R.drawable.super_nova, R.drawable.great_wall, R.drawable.snowblower,
            R.drawable.lava_cannon, R.drawable.solar_flare, R.drawable.ten_shot, R.drawable.stinger,
            R.drawable.mega_reaction, R.drawable.ant_farm, R.drawable.sonic_blast, R.drawable.rockslide,
            R.drawable.lightning_rod, R.drawable.star_dust, R.drawable.water_balloons, R.drawable.snowballs,
            R.drawable.sledgehammer, R.drawable.collideoscope, R.drawable.neon_blast, R.drawable.island,
            R.drawable.golden_bullet, R.drawable.meltdown, R.drawable.streamers, R.drawable.mass_driver,
            R.drawable.molten_plastic, R.drawable.spinner, R.drawable.flying_discs, R.drawable.phaser,
            R.drawable.shredder, R.drawable.aqua_bomb, R.drawable.tunnel, R.drawable.lava,
            R.drawable.bouncy_ball, R.drawable.laser_strike, R.drawable.whiplash, R.drawable.fuzz_ball,
            R.drawable.burning_rubber, R.drawable.side_kick, R.drawable.blockade, R.drawable.stun_gun,
            R.drawable.tornado, R.drawable.thors_hammer, R.drawable.stampede, R.drawable.hot_coals,
            R.drawable.fizz_bombs, R.drawable.graviton, R.drawable.shield, R.drawable.firefly,
            R.drawable.glue_storm, R.drawable.glue_gun, R.drawable.run_n_gun, R.drawable.scorcher,
            R.drawable.saucer_attack, R.drawable.tracktor_beam, R.drawable.smoke_bomb, R.drawable.nano_bots,
            R.drawable.phase_missile, R.drawable.gyro_glue, R.drawable.warp_gate, R.drawable.tesla_coil,
            R.drawable.magic_beans, R.drawable.grab_bag, R.drawable.railgun, R.drawable.sand_storm,
            R.drawable.lemon, R.drawable.acid_bombs, R.drawable.chroma_blaster, R.drawable.cauldron,
            R.drawable.zipper, R.drawable.bubble_wrap, R.drawable.chalk_dust, R.drawable.mower,
            R.drawable.trailblazer, R.drawable.bulldozer, R.drawable.lead_balloon, R.drawable.dive_bomb,
            R.drawable.toaster, R.drawable.time_bomb, R.drawable.burn_barrel, R.drawable.charw,
            R.drawable.pop_rocket, R.drawable.sky_strike, R.drawable.power_washer, R.drawable.cheap_shot,
            R.drawable.blackout, R.drawable.space_laser, R.drawable.bunker_buster, R.drawable.bushwhack,
            R.drawable.repeater, R.drawable.puddle_jumper, R.drawable.elevator, R.drawable.breakout,
            R.drawable.orbiter, R.drawable.bouncy_tunnel, R.drawable.barrage, R.drawable.fire_hose,
            R.drawable.bumpers, R.drawable.web, R.drawable.blowtorch, R.drawable.mudslide,
            R.drawable.party_popper, R.drawable.torpedo, R.drawable.dazzler, R.drawable.trick_shot,
            R.drawable.glue_stick, R.drawable.bubble_blast, R.drawable.spectra_laser, R.drawable.leap_frog,
            R.drawable.cluster_bombs, R.drawable.showdown, R.drawable.corkscrew, R.drawable.booster_rocket,
            R.drawable.hedge, R.drawable.quicksand, R.drawable.laser_tracer, R.drawable.shock_wave,
            R.drawable.gummy_worms, R.drawable.jump_rope, R.drawable.super_funnel, R.drawable.bunker,
            R.drawable.ice_crush, R.drawable.liquid_nitrogen, R.drawable.flash_freeze, R.drawable.avalanche,
            R.drawable.snowdrift, R.drawable.bonfire, R.drawable.eruption, R.drawable.blaze,
            R.drawable.heat_lamp, R.drawable.zinger, R.drawable.space_cannon, R.drawable.pulsar,
            R.drawable.scrambler, R.drawable.laser_grenade, R.drawable.gyrobots, R.drawable.badger,
            R.drawable.pot_o_gold, R.drawable.crackdown, R.drawable.glacier, R.drawable.paddle_ball,
            R.drawable.tidal_wave, R.drawable.pounder, R.drawable.frostbite, R.drawable.explode_a_tron,
            R.drawable.excavator, R.drawable.plasma_orb, R.drawable.bubble_gun, R.drawable.star_cruiser,
            R.drawable.lock_box, R.drawable.carbon_crawler, R.drawable.energy_spike, R.drawable.laser_net,
            R.drawable.tachyon_beam, R.drawable.fire_wall, R.drawable.freeze_ray, R.drawable.buzzbots,
            R.drawable.wildfire, R.drawable.robotic_worm, R.drawable.hot_spring, R.drawable.mirror_ball,
            R.drawable.twist_rockets, R.drawable.black_forest, R.drawable.rubber_paint, R.drawable.yoyo,
            R.drawable.cavern, R.drawable.toy_hummer, R.drawable.glitter_gun, R.drawable.beach_ball,
            R.drawable.bounce_house, R.drawable.lollipop, R.drawable.cyclone, R.drawable.slingshot,
            R.drawable.hot_seat, R.drawable.rapids, R.drawable.slammer, R.drawable.blender,
            R.drawable.robot_blimps, R.drawable.slime_ball, R.drawable.paintball_gun, R.drawable.whirlwind,
            R.drawable.phoenix, R.drawable.sneak_attack, R.drawable.pipeline, R.drawable.magnet,
            R.drawable.super_magnet, R.drawable.quantum_qube, R.drawable.missile_turret, R.drawable.ion_cannon,
            R.drawable.backtrack, R.drawable.oil_slick, R.drawable.puzzle_box, R.drawable.bouncy_blocker,
            R.drawable.evac, R.drawable.sticker_shock, R.drawable.barbed_wire, R.drawable.pblank
    };
}
