/*
 * Binds each Chat from a Firebase query into one chat row: it colours the author name, picks a
 * rank or avatar icon, swaps weapon names in the message for inline icons, shows a relative
 * timestamp, and shows or hides the row's message container based on the chat's weapons text. Each
 * bind reads the ranking names from the "ChatPrefs" preferences and writes that chat's time back
 * under "lastmessage". populateView calls span, which leaves its result in the spannedText field,
 * and then reads that field straight away, so span must run before the text is set.
 */
package com.fenmerio.com.pttips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.firebase.client.Query;

/**
 * populateView overrides the superclass hook that fills one row view from one Chat; every view
 * change it makes depends only on that chat, the preferences and mUsername.
 */
public class MiniChatListAdapter extends FirebaseListAdapter<Chat> {
    /**
     * These three ranking names are reloaded from preferences on every populateView call, so a
     * changed ranking shows on the next row bound.
     */
    String topscorer;
    String secondbest;
    String thirdbest;
    private String mUsername;
    private Context context;
    /**
     * Supplies the avatar table that ordinary authors index with chat.getIc().
     */
    Data data = new Data();
    Integer[] avlblicons;
    /**
     * Holds only the latest span result; populateView overwrites and reads it once per row.
     */
    SpannableString spannedText;
    int releasedWeapons;

    SharedPreferences prefs;

    public MiniChatListAdapter(Query ref, Activity activity, int layout, String mUsername) {
        super(ref, Chat.class, layout, activity);
        // The same private preferences file holds the ranking names read per row and the
        // "lastmessage" time written per row.
        prefs = activity.getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);
        this.mUsername = mUsername;
        // Kept so span can read string arrays, drawables and the display density.
        this.context = activity;
    }

    @Override
    protected void populateView(View view, Chat chat) {
        // The author must not be null, because equals is called on it directly below.
        String author = chat.getAuthor();
        // With a null default, a missing key leaves the field null, and author.equals(null) is
        // false, so that rank branch is simply skipped.
        topscorer = prefs.getString("topscorer", null);
        secondbest = prefs.getString("secondbest", null);
        thirdbest = prefs.getString("thirdbest", null);
        avlblicons = data.getAvlblicons();

        TextView nameText = (TextView) view.findViewById(R.id.author);
        ImageView icon = (ImageView) view.findViewById(R.id.smallicon);
        RelativeLayout weaponcheck = (RelativeLayout) view.findViewById(R.id.minimessage);



        nameText.setText(author + ": ");

        // The three fixed names are tested first, so one of them who is also topscorer still gets
        // the star icon. In every branch the viewer's own name is green; other authors get the
        // gold colour here and the shared red colour elsewhere.
        if (author.equals("AdminOne") || author.equals("AdminTwo") || author.equals("AdminThree")) {
            icon.setImageResource(android.R.drawable.btn_star);
            if (author.equals(mUsername)) {
                nameText.setTextColor(Color.GREEN);
            } else {
                nameText.setTextColor(Color.parseColor("#FFD700"));
            }

        } else if (author.equals(topscorer)) {
            if (author.equals(mUsername)) {
                nameText.setTextColor(Color.GREEN);
            } else {
                nameText.setTextColor(Color.parseColor("#F75D59"));
            }
            icon.setImageResource(R.drawable.golden_bullet);

        } else if (author.equals(secondbest)) {
            if (author.equals(mUsername)) {
                nameText.setTextColor(Color.GREEN);
            } else {
                nameText.setTextColor(Color.parseColor("#F75D59"));
            }
            icon.setImageResource(R.drawable.sniper_rifle);

        } else if (author.equals(thirdbest)) {
            if (author.equals(mUsername)) {
                nameText.setTextColor(Color.GREEN);
            } else {
                nameText.setTextColor(Color.parseColor("#F75D59"));
            }
            icon.setImageResource(R.drawable.wacky_tank);
        } else if (author.equals("HonoredPlayer")) {
            if (author.equals(mUsername)) {
                nameText.setTextColor(Color.GREEN);
            } else {
                nameText.setTextColor(Color.parseColor("#F75D59"));
            }
            icon.setImageResource(R.drawable.fire_bolt);
        } else {
            // The index comes from the chat itself, so it is bounds-checked. With a table of
            // length 10, ic = 3 shows avlblicons[3], while ic = -1 or 10 clears the icon instead
            // of leaving whatever image the view held before.
            int ic = chat.getIc();
            if (avlblicons != null && ic >= 0 && ic < avlblicons.length) {
                icon.setImageResource(avlblicons[ic]);
            } else {
                icon.setImageDrawable(null);
            }
            if (author.equals(mUsername)) {
                nameText.setTextColor(Color.GREEN);
            } else {
                nameText.setTextColor(Color.parseColor("#F75D59"));
            }
        }

        String message = chat.getMessage();
        // Must run before spannedText is read, since span stores its result in that field rather
        // than returning it.
        span(message);
        TextView msg = (TextView) view.findViewById(R.id.message);
        msg.setText(spannedText);

        long now = System.currentTimeMillis();
        long time = chat.getTime();
        // Every bound row writes its own time, so the stored value is the time of the last row
        // bound, which depends on binding order rather than on which message is newest.
        prefs.edit().putLong("lastmessage", time).apply();
        // A minimum resolution of 0 lets the string report differences as small as seconds instead
        // of rounding up to a coarser unit.
        CharSequence datestring = DateUtils.getRelativeTimeSpanString(time, now, 0);
        TextView tm = (TextView) view.findViewById(R.id.timestamp);
        tm.setText("(" + datestring + ")");

        // Add visibility option to hide certain entries
        if (chat.getWeapons()!=null) {
            // Null or empty weapons text keeps the container visible. Otherwise the checks run in
            // order and the first match wins. Text containing both "Highscore:" and "Added photo"
            // is hidden, because the hiding check comes first.
            if (chat.getWeapons().isEmpty()) {
                // Every path sets visibility explicitly, so a view hidden for an earlier chat is
                // not left hidden for the next one.
                weaponcheck.setVisibility(View.VISIBLE);
            } else {
                if (chat.getWeapons().contains("Highscore:")
                        || chat.getWeapons().contains("New Best:")
                        || chat.getWeapons().contains("Total edits:")) {
                    weaponcheck.setVisibility(View.GONE);
                } else if (chat.getWeapons().contains("Added photo")
                        || chat.getWeapons().contains("Added video")) {
                    weaponcheck.setVisibility(View.VISIBLE);
                } else if (chat.getWeapons().contains("News Update")) {
                    weaponcheck.setVisibility(View.GONE);
                } else {
                    weaponcheck.setVisibility(View.VISIBLE);
                }
            }
        } else {
            weaponcheck.setVisibility(View.VISIBLE);
        }

    }

    private void span(String itemName) {

        // Position c here must match wepdex[c] and transdex[c], because all three loops use one
        // shared index.
        Integer[] wepIcons = new Integer[]{R.drawable.single_shot, R.drawable.big_shot,
                R.drawable.three_shot, R.drawable.five_shot,
                R.drawable.jackhammer, R.drawable.heatseeker,
                R.drawable.tracer, R.drawable.pile_driver,
                R.drawable.dirt_mover, R.drawable.crazy_ivan,
                R.drawable.spider, R.drawable.sniper_rifle,
                R.drawable.magic_wall, R.drawable.dirt_slinger,
                R.drawable.zapper, R.drawable.napalm,
                R.drawable.hail_storm, R.drawable.ground_hog,
                R.drawable.worm, R.drawable.homing_worm,
                R.drawable.skipper, R.drawable.chain_reaction,
                R.drawable.pineapple, R.drawable.firecracker,
                R.drawable.homing_missile, R.drawable.dirtball,
                R.drawable.tommy_gun, R.drawable.mountain_mover,
                R.drawable.scatter_shot, R.drawable.cruiser,
                R.drawable.jump_jets, R.drawable.mud_pie,
                R.drawable.pin_cushion, R.drawable.laser_battery,
                R.drawable.cannon_ball, R.drawable.wacky_tank,
                R.drawable.digger, R.drawable.glue_bomb,
                R.drawable.fission_bomb, R.drawable.late_bloomer,
                R.drawable.fire_bolt, R.drawable.color_bomb,
                R.drawable.potholes, R.drawable.boomerang,
                R.drawable.popcorn, R.drawable.sprinkler,
                R.drawable.well_digger, R.drawable.bouncy_dirt,
                R.drawable.super_tracer, R.drawable.minigun,
                R.drawable.laser, R.drawable.super_skipper,
                R.drawable.crater_maker, R.drawable.big_dirtball,
                R.drawable.super_zapper, R.drawable.cruball,
                R.drawable.mega_cruiser, R.drawable.roller,
                R.drawable.heavy_roller, R.drawable.flash_blast,
                R.drawable.nuke, R.drawable.mega_nuke,
                R.drawable.pillow_fight, R.drawable.sink_and_swim,
                R.drawable.hot_foot, R.drawable.ambush,
                R.drawable.beehive, R.drawable.blast_off,
                R.drawable.fire_in_the_hole, R.drawable.lobomatic,
                R.drawable.rainbow_dirt, R.drawable.super_laser,
                R.drawable.ground_shocker, R.drawable.bouncy_wall,
                R.drawable.lodestones, R.drawable.particle_bomb,
                R.drawable.magic_forest, R.drawable.buckshot,
                R.drawable.quad_missile, R.drawable.carpet_bomb,
                R.drawable.flamethrower, R.drawable.skimmer,
                R.drawable.volcano, R.drawable.pedestal,
                R.drawable.fire_storm, R.drawable.meteor_shower,
                R.drawable.roman_candle, R.drawable.flying_digger,
                R.drawable.comet, R.drawable.sunburn,
                R.drawable.riptide, R.drawable.buzzsaw,
                R.drawable.static_ball, R.drawable.mystery_bombs,
                R.drawable.flower_power, R.drawable.turn_and_burn,
                R.drawable.dome_protect, R.drawable.backfire,
                R.drawable.old_faithful, R.drawable.bouncy_bomb,
                R.drawable.chaos_grenade, R.drawable.tar_ball,
                R.drawable.lightning_strike, R.drawable.acid_rain,
                R.drawable.porcupine, R.drawable.power_grid,
                R.drawable.shadow_blast, R.drawable.xray_cannon,
                R.drawable.bazooka, R.drawable.lucky_shot,
                R.drawable.shelter, R.drawable.fireice,
                R.drawable.anvil, R.drawable.flare,
                R.drawable.super_flare, R.drawable.fracture,
                R.drawable.claymore, R.drawable.phantom,
                R.drawable.earth_mover, R.drawable.flak,
                R.drawable.fireball, R.drawable.flea_circus,
                R.drawable.super_star, R.drawable.drillers,
                R.drawable.gamma_blaster, R.drawable.gravity_well,
                R.drawable.hot_potato, R.drawable.funnel,
                R.drawable.crazy_wall, R.drawable.burnt_popcorn,
                R.drawable.fireworks, R.drawable.super_nova,
                R.drawable.great_wall, R.drawable.snowblower,
                R.drawable.lava_cannon, R.drawable.solar_flare,
                R.drawable.ten_shot, R.drawable.stinger,
                R.drawable.mega_reaction, R.drawable.ant_farm,
                R.drawable.sonic_blast, R.drawable.rockslide,
                R.drawable.lightning_rod, R.drawable.star_dust,
                R.drawable.water_balloons, R.drawable.snowballs,
                R.drawable.sledgehammer, R.drawable.collideoscope,
                R.drawable.neon_blast, R.drawable.island,
                R.drawable.golden_bullet, R.drawable.meltdown,
                R.drawable.streamers, R.drawable.mass_driver,
                R.drawable.molten_plastic, R.drawable.spinner,
                R.drawable.flying_discs, R.drawable.phaser,
                R.drawable.shredder, R.drawable.aqua_bomb,
                R.drawable.tunnel, R.drawable.lava,
                R.drawable.bouncy_ball, R.drawable.laser_strike,
                R.drawable.whiplash, R.drawable.fuzz_ball,
                R.drawable.burning_rubber, R.drawable.side_kick,
                R.drawable.blockade, R.drawable.stun_gun,
                R.drawable.tornado, R.drawable.thors_hammer,
                R.drawable.stampede, R.drawable.hot_coals,
                R.drawable.fizz_bombs, R.drawable.graviton,
                R.drawable.shield, R.drawable.firefly,
                R.drawable.glue_storm, R.drawable.glue_gun,
                R.drawable.run_n_gun, R.drawable.scorcher,
                R.drawable.saucer_attack, R.drawable.tracktor_beam,
                R.drawable.smoke_bomb, R.drawable.nano_bots,
                R.drawable.phase_missile, R.drawable.gyro_glue,
                R.drawable.warp_gate, R.drawable.tesla_coil,
                R.drawable.magic_beans, R.drawable.grab_bag,
                R.drawable.railgun, R.drawable.sand_storm,
                R.drawable.lemon, R.drawable.acid_bombs,
                R.drawable.chroma_blaster, R.drawable.cauldron,
                R.drawable.zipper, R.drawable.bubble_wrap,
                R.drawable.chalk_dust, R.drawable.mower,
                R.drawable.trailblazer, R.drawable.bulldozer,
                R.drawable.lead_balloon, R.drawable.dive_bomb,
                R.drawable.toaster, R.drawable.time_bomb,
                R.drawable.burn_barrel, R.drawable.charw,
                R.drawable.pop_rocket, R.drawable.sky_strike,
                R.drawable.power_washer, R.drawable.cheap_shot,
                R.drawable.blackout, R.drawable.space_laser,
                R.drawable.bunker_buster, R.drawable.bushwhack,
                R.drawable.repeater, R.drawable.puddle_jumper,
                R.drawable.elevator, R.drawable.breakout,
                R.drawable.orbiter, R.drawable.bouncy_tunnel,
                R.drawable.barrage, R.drawable.fire_hose,
                R.drawable.bumpers, R.drawable.web,
                R.drawable.blowtorch, R.drawable.mudslide,
                R.drawable.party_popper, R.drawable.torpedo,
                R.drawable.dazzler, R.drawable.trick_shot,
                R.drawable.glue_stick, R.drawable.bubble_blast,
                R.drawable.spectra_laser, R.drawable.leap_frog,
                R.drawable.cluster_bombs, R.drawable.showdown,
                R.drawable.corkscrew, R.drawable.booster_rocket,
                R.drawable.hedge, R.drawable.quicksand,
                R.drawable.laser_tracer, R.drawable.shock_wave,
                R.drawable.gummy_worms, R.drawable.jump_rope,
                R.drawable.super_funnel, R.drawable.bunker,
                R.drawable.ice_crush, R.drawable.liquid_nitrogen,
                R.drawable.flash_freeze, R.drawable.avalanche,
                R.drawable.snowdrift, R.drawable.bonfire,
                R.drawable.eruption, R.drawable.blaze,
                R.drawable.heat_lamp, R.drawable.zinger,
                R.drawable.space_cannon, R.drawable.pulsar,
                R.drawable.scrambler, R.drawable.laser_grenade,
                R.drawable.gyrobots, R.drawable.badger,
                R.drawable.pot_o_gold, R.drawable.crackdown,
                R.drawable.glacier, R.drawable.paddle_ball,
                R.drawable.tidal_wave, R.drawable.pounder,
                R.drawable.frostbite, R.drawable.explode_a_tron,
                R.drawable.excavator, R.drawable.plasma_orb,
                R.drawable.bubble_gun, R.drawable.star_cruiser,
                R.drawable.lock_box, R.drawable.carbon_crawler,
                R.drawable.energy_spike, R.drawable.laser_net,
                R.drawable.tachyon_beam, R.drawable.fire_wall,
                R.drawable.freeze_ray, R.drawable.buzzbots,
                R.drawable.wildfire, R.drawable.robotic_worm,
                R.drawable.hot_spring, R.drawable.mirror_ball,
                R.drawable.twist_rockets, R.drawable.black_forest,
                R.drawable.rubber_paint, R.drawable.yoyo,
                R.drawable.cavern, R.drawable.toy_hummer,
                R.drawable.glitter_gun, R.drawable.beach_ball,
                R.drawable.bounce_house, R.drawable.lollipop,
                R.drawable.cyclone, R.drawable.slingshot,
                R.drawable.hot_seat, R.drawable.rapids,
                R.drawable.slammer, R.drawable.blender,
                R.drawable.robot_blimps, R.drawable.slime_ball,
                R.drawable.paintball_gun, R.drawable.whirlwind,
                R.drawable.phoenix, R.drawable.sneak_attack,
                R.drawable.pipeline, R.drawable.magnet,
                R.drawable.super_magnet, R.drawable.quantum_qube,
                R.drawable.missile_turret, R.drawable.ion_cannon,
                R.drawable.backtrack, R.drawable.oil_slick,
                R.drawable.puzzle_box, R.drawable.bouncy_blocker,
                R.drawable.evac, R.drawable.sticker_shock,
                R.drawable.barbed_wire};
        final Intent release = new Intent("com.fenmerio.com.pttips.release");
        final Bundle extras = new Bundle();
        Bundle ricyclebreak = new Bundle();
        extras.putInt("index",2);

        // Here we convert dp to pixels
        int size = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);

        // Weapon and translation arrays
        String[] wepdex = context.getResources().getStringArray(R.array.weapons);
        String[] transdex = context.getResources().getStringArray(R.array.weaptext);

        // Replace weapon names present in the string
        int c = wepIcons.length-1;
        // Walks from the last index down, so entries later in the arrays are replaced first. Where
        // one weapon name contains another, array order decides which replacement claims the text.
        while (c>=0) {
            if (itemName.contains(wepdex[c])) {
                itemName=itemName.replace(wepdex[c],"\u200b "+transdex[c]);
            }
            c=c-1;
        }

        // Now remove doubled separators before weapon names
        c = wepIcons.length-1;
        while (c>=0) {
            if (itemName.contains("\u200b \u200b "+transdex[c])) {
                itemName=itemName.replace("\u200b \u200b "+transdex[c],"\u200b "+transdex[c]);
            }
            c=c-1;
        }

        // Built only after all text edits, because spans are tied to fixed character offsets that
        // further replacements would shift.
        spannedText = new SpannableString(itemName);

        // Now search for and place space separated icons
        c = wepIcons.length-1;
        while (c>=0) {
            if (itemName.contains("\u200b "+transdex[c])) {
                // indexOf finds only the first occurrence, so a weapon mentioned twice gets an
                // icon on its first mention only. Its later markers stay as plain text.
                int start = itemName.indexOf("\u200b "+transdex[c]);
                Drawable wep = context.getResources().getDrawable(wepIcons[c]);
                // size is 20 dp in pixels, rounded. At density 2.0 that is (int)(40 + 0.5) = 40
                // px, and at density 1.5 it is (int)(30 + 0.5) = 30 px, so icons stay the same
                // physical size on every screen.
                wep.setBounds(0, 0, size, size);
                // ALIGN_BOTTOM lines the icon's bottom up with the bottom of the surrounding text
                // line rather than its baseline.
                ImageSpan icon = new ImageSpan(wep, DynamicDrawableSpan.ALIGN_BOTTOM);
                spannedText.setSpan(icon, start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            c=c-1;
        }
    }

}
