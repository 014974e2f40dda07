/*
 * Renders one chat message per list row and turns weapon names inside the message text into inline
 * icons that open a detail screen when tapped. On each call, populateView reads the ranking names
 * and the quizshow flag from the ChatPrefs preferences and picks a rank icon and an author colour.
 * It then stores the chat's weapons string in a field and calls span, which reads that field and
 * leaves its styled result in ss3 for populateView to display. The weapons string also picks the
 * badge beside the message: a quiz, edit, gallery or news style for specific markers, otherwise a
 * count out of releasedWeapons.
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
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.firebase.client.Query;

public class ChatListAdapter extends FirebaseListAdapter<Chat>  {

    /**
     * Output of span, which populateView reads right after each call; it is overwritten for every
     * row.
     */
    SpannableString ss3;
    private String mUsername;
    /**
     * Weapons string of the chat being bound; populateView must set it before span runs, because
     * span reads it to decide whether to add click targets.
     */
    String weapons;
    String topscorer, secondbest, thirdbest;
    int quizshow;
    private Context context;
    Data data = new Data();
    /**
     * Icon table indexed by Chat.getIc(); an index outside it falls back to pblank.
     */
    Integer[] avlblicons;
    SharedPreferences prefs;

    /**
     * Upper bound on the weapon indices span uses, and the denominator shown in the badge; it is
     * one less than the length of data.getImgid1(), e.g. 300 entries give 299.
     */
    int releasedWeapons;

    public ChatListAdapter(Query ref, Activity activity, int layout, String mUsername) {
        super(ref, Chat.class, layout, activity);
        prefs = activity.getSharedPreferences("ChatPrefs", Context.MODE_PRIVATE);
        releasedWeapons = data.getImgid1().length - 1;
        this.mUsername = mUsername;
        context = activity;
    }

    @Override
    protected void populateView(View view, Chat chat) {
        String author = chat.getAuthor();
        // These are read again for every row, so the current values in ChatPrefs apply each time a
        // row is bound. A missing name is null and matches no author, and quizshow defaults to 1,
        // which shows quiz rows.
        topscorer = prefs.getString("topscorer", null);
        secondbest = prefs.getString("secondbest", null);
        thirdbest = prefs.getString("thirdbest", null);
        quizshow = prefs.getInt("quizshow", 1);

        RelativeLayout msgview = (RelativeLayout) view.findViewById(R.id.messageview);
        TextView authorText = (TextView) view.findViewById(R.id.author); authorText.setText(author+": ");
        TextView textView = (TextView) view.findViewById(R.id.message);
        ImageView smallicon = (ImageView) view.findViewById(R.id.smallicon);
        ImageView weaponimage = (ImageView) view.findViewById(R.id.imageView19);
        TextView weapontext = (TextView) view.findViewById(R.id.weaponcountsaved);

        avlblicons = data.getAvlblicons();

        // The checks run in a fixed order: moderator, top, second and third best, VeteranPlayer,
        // then the chat's own icon index. An author who matches several gets only the first. In
        // every branch, the current user's own name is green.
        if(author.equals("ModeratorA") || author.equals("ModeratorB") || author.equals("ModeratorC")) {
            smallicon.setImageResource(android.R.drawable.btn_star);
            // Other viewers see moderator names in gold rather than the red used for other names.
            if(author.equals(mUsername))
                authorText.setTextColor(Color.GREEN);
            else
                authorText.setTextColor(Color.parseColor("#FFD700"));
        }
        else
        if(author.equals(topscorer)) {
            if(author.equals(mUsername))
                authorText.setTextColor(Color.GREEN);
            else
                authorText.setTextColor(Color.parseColor("#F75D59"));
            smallicon.setImageResource(R.drawable.golden_bullet);
        }
        else
            if(author.equals(secondbest)) {
                if(author.equals(mUsername))
                    authorText.setTextColor(Color.GREEN);
                else
                    authorText.setTextColor(Color.parseColor("#F75D59"));
                smallicon.setImageResource(R.drawable.sniper_rifle);
            }
            else
                if(author.equals(thirdbest)) {
                    if(author.equals(mUsername))
                        authorText.setTextColor(Color.GREEN);
                    else
                        authorText.setTextColor(Color.parseColor("#F75D59"));
                    smallicon.setImageResource(R.drawable.wacky_tank);
                }
                else
                    if(author.equals("VeteranPlayer")){
                        if(author.equals(mUsername))
                            authorText.setTextColor(Color.GREEN);
                        else
                            authorText.setTextColor(Color.parseColor("#F75D59"));
                        smallicon.setImageResource(R.drawable.fire_bolt);
                    }
                    else {
                        // Guards the array lookup: a negative or too large ic, e.g. 40 with 30
                        // icons, shows the blank icon instead of throwing.
                        if (chat.getIc() >= 0 && chat.getIc() < avlblicons.length)
                            smallicon.setImageResource(avlblicons[chat.getIc()]);
                        else
                            smallicon.setImageResource(R.drawable.pblank);
                        if (author.equals(mUsername))
                            authorText.setTextColor(Color.GREEN);
                        else
                            authorText.setTextColor(Color.parseColor("#F75D59"));
                    }

        // Must be assigned before span is called, because span reads this field.
        weapons = chat.getWeapons();

        span(chat.getMessage());
        textView.setText(ss3);

        long now = System.currentTimeMillis();
        long then = chat.getTime();
        // Overwritten on every bind, so the stored value is the time of whichever chat was bound
        // last.
        prefs.edit().putLong("lastmessage",then).apply();
        // Produces a phrase relative to now, such as minutes or hours ago; a minimum resolution of
        // 0 ms adds no coarser rounding.
        CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(then, now, 0);

        TextView timestamp = (TextView) view.findViewById(R.id.timestamp);
        timestamp.setText("("+relativeTime+")");
        // Set first because the Highscore branch below can hide the row; if this view is later
        // reused for another chat, it would otherwise stay hidden.
        msgview.setVisibility(View.VISIBLE);

        if(chat.getWeapons()!=null && !chat.getWeapons().isEmpty()) {
            // The markers are checked in this order, so a string containing several of them, such
            // as both Highscore: and New Best:, gets the first matching style.
            if(chat.getWeapons().contains("Highscore:")) {
                // With no movement method, the TextView does not pass taps to ClickableSpans, so
                // weapon names in these rows cannot be clicked. Only the two default branches
                // install LinkMovementMethod.
                textView.setMovementMethod(null);
                // When quizshow is not 1, the whole Highscore row is hidden rather than styled.
                if(quizshow == 1) {
                    weapontext.setText("(" + chat.getWeapons() + ")");
                    weaponimage.setImageResource(R.drawable.quiz);
                    weapontext.setTextColor(Color.parseColor("#d7d7d7"));
                }
                else
                    msgview.setVisibility(View.GONE);
            }
            else if(chat.getWeapons().contains("New Best:")) {
                textView.setMovementMethod(null);
                weapontext.setText("(" + chat.getWeapons() + ")");
                weaponimage.setImageResource(R.drawable.quiz);
                weapontext.setTextColor(Color.CYAN);
            }
            else if(chat.getWeapons().contains("Total edits:")) {
                textView.setMovementMethod(null);
                weapontext.setText("(" + chat.getWeapons() + ")");
                weaponimage.setImageResource(R.drawable.combo);
                weapontext.setTextColor(Color.parseColor("#d7d7d7"));
            }
            else if(chat.getWeapons().contains("Added photo") || chat.getWeapons().contains("Added video")) {
                textView.setMovementMethod(null);
                weapontext.setText("(" + chat.getWeapons() + ")");
                weaponimage.setImageResource(R.drawable.gallery);
                weapontext.setTextColor(Color.parseColor("#F75D59"));
            }
            else if(chat.getWeapons().contains("News Update")) {
                textView.setMovementMethod(null);
                weapontext.setText("(" + chat.getWeapons() + "!)");
                weaponimage.setImageResource(R.drawable.news);
                weapontext.setTextColor(Color.parseColor("#FF0000"));
            }
            else {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Ordinary messages show the weapons value as a count over releasedWeapons, e.g.
                // "(12/299)".
                weapontext.setText("(" + chat.getWeapons() + "/" + releasedWeapons + ")");
                weaponimage.setImageResource(R.drawable.pblank);
                weapontext.setTextColor(Color.parseColor("#d7d7d7"));
            }
        }
        else {
            msgview.setVisibility(View.VISIBLE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            weaponimage.setImageResource(R.drawable.pblank);
            // A null weapons string prints as empty, giving e.g. "(/299)", the same as an empty
            // string.
            weapontext.setText("(" + (chat.getWeapons() == null ? "" : chat.getWeapons()) + "/" + releasedWeapons + ")");
            weapontext.setTextColor(Color.parseColor("#d7d7d7"));
        }
    }

    /**
     * Builds ss3 from the message in three passes over the weapon indices. Each pass runs from
     * min(releasedWeapons, picid.length)-1 down to 0, so no index beyond either bound is used.
     * picid, the weapons string array and the weaptext string array are parallel: index i refers
     * to the same weapon in all three.
     */
    private void span(String message) {
        Integer[] picid = {R.drawable.single_shot, R.drawable.big_shot, R.drawable.three_shot, R.drawable.five_shot,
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
                R.drawable.comet, R.drawable.sunburn, R.drawable.riptide, R.drawable.buzzsaw,
                R.drawable.static_ball, R.drawable.mystery_bombs, R.drawable.flower_power, R.drawable.turn_and_burn,
                R.drawable.dome_protect, R.drawable.backfire, R.drawable.old_faithful, R.drawable.bouncy_bomb,
                R.drawable.chaos_grenade, R.drawable.tar_ball, R.drawable.lightning_strike, R.drawable.acid_rain,
                R.drawable.porcupine, R.drawable.power_grid, R.drawable.shadow_blast, R.drawable.xray_cannon,
                R.drawable.bazooka, R.drawable.lucky_shot, R.drawable.shelter, R.drawable.fireice,
                R.drawable.anvil, R.drawable.flare, R.drawable.super_flare, R.drawable.fracture,
                R.drawable.claymore, R.drawable.phantom, R.drawable.earth_mover, R.drawable.flak,
                R.drawable.fireball, R.drawable.flea_circus, R.drawable.super_star, R.drawable.drillers,
                R.drawable.gamma_blaster, R.drawable.gravity_well, R.drawable.hot_potato, R.drawable.funnel,
                R.drawable.crazy_wall, R.drawable.burnt_popcorn, R.drawable.fireworks, R.drawable.super_nova,
                R.drawable.great_wall, R.drawable.snowblower, R.drawable.lava_cannon, R.drawable.solar_flare,
                R.drawable.ten_shot, R.drawable.stinger, R.drawable.mega_reaction, R.drawable.ant_farm,
                R.drawable.sonic_blast, R.drawable.rockslide, R.drawable.lightning_rod, R.drawable.star_dust,
                R.drawable.water_balloons, R.drawable.snowballs, R.drawable.sledgehammer, R.drawable.collideoscope,
                R.drawable.neon_blast, R.drawable.island, R.drawable.golden_bullet, R.drawable.meltdown,
                R.drawable.streamers, R.drawable.mass_driver, R.drawable.molten_plastic, R.drawable.spinner,
                R.drawable.flying_discs, R.drawable.phaser, R.drawable.shredder, R.drawable.aqua_bomb,
                R.drawable.tunnel, R.drawable.lava, R.drawable.bouncy_ball, R.drawable.laser_strike,
                R.drawable.whiplash, R.drawable.fuzz_ball, R.drawable.burning_rubber, R.drawable.side_kick,
                R.drawable.blockade, R.drawable.stun_gun, R.drawable.tornado, R.drawable.thors_hammer,
                R.drawable.stampede, R.drawable.hot_coals, R.drawable.fizz_bombs, R.drawable.graviton,
                R.drawable.shield, R.drawable.firefly, R.drawable.glue_storm, R.drawable.glue_gun,
                R.drawable.run_n_gun, R.drawable.scorcher, R.drawable.saucer_attack, R.drawable.tracktor_beam,
                R.drawable.smoke_bomb, R.drawable.nano_bots, R.drawable.phase_missile, R.drawable.gyro_glue,
                R.drawable.warp_gate, R.drawable.tesla_coil, R.drawable.magic_beans, R.drawable.grab_bag,
                R.drawable.railgun, R.drawable.sand_storm, R.drawable.lemon, R.drawable.acid_bombs,
                R.drawable.chroma_blaster, R.drawable.cauldron, R.drawable.zipper, R.drawable.bubble_wrap,
                R.drawable.chalk_dust, R.drawable.mower, R.drawable.trailblazer, R.drawable.bulldozer,
                R.drawable.lead_balloon, R.drawable.dive_bomb, R.drawable.toaster, R.drawable.time_bomb,
                R.drawable.burn_barrel, R.drawable.charw, R.drawable.pop_rocket, R.drawable.sky_strike,
                R.drawable.power_washer, R.drawable.cheap_shot, R.drawable.blackout, R.drawable.space_laser,
                R.drawable.bunker_buster, R.drawable.bushwhack, R.drawable.repeater, R.drawable.puddle_jumper,
                R.drawable.elevator, R.drawable.breakout, R.drawable.orbiter, R.drawable.bouncy_tunnel,
                R.drawable.barrage, R.drawable.fire_hose, R.drawable.bumpers, R.drawable.web,
                R.drawable.blowtorch, R.drawable.mudslide, R.drawable.party_popper, R.drawable.torpedo,
                R.drawable.dazzler, R.drawable.trick_shot, R.drawable.glue_stick, R.drawable.bubble_blast,
                R.drawable.spectra_laser, R.drawable.leap_frog, R.drawable.cluster_bombs, R.drawable.showdown,
                R.drawable.corkscrew, R.drawable.booster_rocket, R.drawable.hedge, R.drawable.quicksand,
                R.drawable.laser_tracer, R.drawable.shock_wave, R.drawable.gummy_worms, R.drawable.jump_rope,
                R.drawable.super_funnel, R.drawable.bunker, R.drawable.ice_crush, R.drawable.liquid_nitrogen,
                R.drawable.flash_freeze, R.drawable.avalanche, R.drawable.snowdrift, R.drawable.bonfire,
                R.drawable.eruption, R.drawable.blaze, R.drawable.heat_lamp, R.drawable.zinger,
                R.drawable.space_cannon, R.drawable.pulsar, R.drawable.scrambler, R.drawable.laser_grenade,
                R.drawable.gyrobots, R.drawable.badger, R.drawable.pot_o_gold, R.drawable.crackdown,
                R.drawable.glacier, R.drawable.paddle_ball, R.drawable.tidal_wave, R.drawable.pounder,
                R.drawable.frostbite, R.drawable.explode_a_tron, R.drawable.excavator, R.drawable.plasma_orb,
                R.drawable.bubble_gun, R.drawable.star_cruiser, R.drawable.lock_box, R.drawable.carbon_crawler,
                R.drawable.energy_spike, R.drawable.laser_net, R.drawable.tachyon_beam, R.drawable.fire_wall,
                R.drawable.freeze_ray, R.drawable.buzzbots, R.drawable.wildfire, R.drawable.robotic_worm,
                R.drawable.hot_spring, R.drawable.mirror_ball, R.drawable.twist_rockets, R.drawable.black_forest,
                R.drawable.rubber_paint, R.drawable.yoyo, R.drawable.cavern, R.drawable.toy_hummer,
                R.drawable.glitter_gun, R.drawable.beach_ball, R.drawable.bounce_house, R.drawable.lollipop,
                R.drawable.cyclone, R.drawable.slingshot, R.drawable.hot_seat, R.drawable.rapids,
                R.drawable.slammer, R.drawable.blender, R.drawable.robot_blimps, R.drawable.slime_ball,
                R.drawable.paintball_gun, R.drawable.whirlwind, R.drawable.phoenix, R.drawable.sneak_attack,
                R.drawable.pipeline, R.drawable.magnet, R.drawable.super_magnet, R.drawable.quantum_qube,
                R.drawable.missile_turret, R.drawable.ion_cannon, R.drawable.backtrack, R.drawable.oil_slick,
                R.drawable.puzzle_box, R.drawable.bouncy_blocker, R.drawable.evac, R.drawable.sticker_shock,
                R.drawable.barbed_wire};

        // One intent and its bundles are shared by every click span of this message. Each click
        // writes its own weapon name into value and sets index to 2 before starting the activity,
        // so the tapped span decides the extras.
        final Intent launch_release = new Intent("com.fenmerio.com.pttips.release");
        final Bundle index = new Bundle();
        final Bundle mBundle_sub = new Bundle();
        index.putInt("index", 2);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Icon size: 20dp in pixels, e.g. density 3.0 gives 60.5, cast to 60.
        int pixels = (int) (20 * displayMetrics.density + 0.5f);

        // This local array shadows the weapons field, which span reaches as this.weapons.
        String[] weapons = context.getResources().getStringArray(R.array.weapons);
        String[] weaptext = context.getResources().getStringArray(R.array.weaptext);

        // mark each weapon name with a zero-width space so an icon can be placed there
        for(int i=Math.min(releasedWeapons, picid.length)-1;i>=0;i--) {
            // Each raw weapon name is replaced by a zero-width space, a normal space and that
            // weapon's display text from weaptext; the zero-width space later holds the icon.
            if(message.contains(weapons[i]))
                message = message.replace(weapons[i], "\u200b "+weaptext[i]);
        }

        for(int i=Math.min(releasedWeapons, picid.length)-1;i>=0;i--) {
            // A weapon text can end up with two markers in front of it, for example when the
            // message already had a marker before the name and the first pass added another. This
            // pass collapses the pair to one, so only one icon is drawn.
            if(message.contains("\u200b \u200b "+weaptext[i]))
                message = message.replace("\u200b \u200b "+weaptext[i], "\u200b "+weaptext[i]);
        }

        // Built only after all replacements, so the offsets found in message line up with the
        // spannable text.
        ss3 = new SpannableString(message);

        for(int i=Math.min(releasedWeapons, picid.length)-1;i>=0;i--) {

            // Finds every occurrence of the marked text; the search resumes from start+1 so the
            // same position is not found twice.
            int start = message.indexOf("\u200b "+weaptext[i]);
            while(start >= 0) {
                // Each occurrence gets its own Drawable and ImageSpan; setting the bounds to
                // pixels by pixels fixes the icon size.
                Drawable dr = context.getResources().getDrawable(picid[i]);
                dr.setBounds(0,0,pixels,pixels);
                ImageSpan imgSpan = new ImageSpan(dr, ImageSpan.ALIGN_BOTTOM);
                // The ImageSpan covers only the zero-width space, so the icon is drawn in its
                // place and the display text after it stays readable.
                this.ss3.setSpan(imgSpan, start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Click targets are left out when the weapons string marks a Total edits or Added
                // photo row; when weapons is null, they are added.
                if(this.weapons == null || (!this.weapons.contains("Total edits") && !this.weapons.contains("Added photo"))) {

                    // Copied into a final local so the anonymous span can still read this index
                    // when it is clicked, after the loop has moved on.
                    final int finalI = i;
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        public void onClick(View textView) {
                            mBundle_sub.putString("value", weapons[finalI]);
                            launch_release.putExtras(index);
                            launch_release.putExtras(mBundle_sub);
                            context.startActivity(launch_release);
                        }
                    };

                    // The click range covers the marker, the space and the display text, hence the
                    // +2 added to weaptext[i].length().
                    this.ss3.setSpan(clickableSpan, start, start + weaptext[i].length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                start = message.indexOf("\u200b "+weaptext[i], start + 1);
            }
        }
    }
}
