/*
 * Builds the "Weapon Guide" screen. Its rows of tappable icons and labels each open another screen
 * of the app by intent action and pass the chosen position in an extras bundle. onCreate wires the
 * fixed header buttons, then fills six layouts in code: two thumbnail strips (release order and
 * alphabetical), 13 rating icons with text, 35 type posters with text, and the effect and
 * parameter labels. A CountDownTimer moves the two thumbnail strips one pixel per tick; onPause
 * cancels it and onResume restarts it. The shared onClick opens the find screen or shows and hides
 * four collapsible rows, spinning the tapped image with the rotate animation that is built last in
 * onCreate.
 */
package com.fenmerio.com.pttips;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity is the listener only for findweap and the four images rats, typ, eff and par. Every
 * other clickable view created here gets its own anonymous listener instead.
 */
public class weapguide extends AppCompatActivity implements View.OnClickListener {
/**
 * onCreate creates this timer and starts it the first time. onPause cancels it and onResume
 * restarts it, and both run after onCreate, so the field is already set by then.
 */
CountDownTimer time;
/**
 * Supplies imgid1, which onCreate reads once before building the thumbnail strips.
 */
Data data = new Data();
    /**
     * Drawable ids for the alphabetical strip, paired by position with R.array.weapalpha. Its
     * length also becomes releasedWeapons, which bounds both thumbnail loops.
     */
    public Integer[] imgid1;
        /**
         * Three drawable tables. imgid feeds the release-order strip at positions 0 to
         * releasedWeapons-2 and is paired by position with R.array.weapons, so an entry added to
         * one must go at the same index in the other. typeposter supplies the 35 type icons.
         * imgid2 holds exactly the 13 rating icons that the ratings loop reads, so that loop bound
         * and this list must change together.
         */
        Integer[] imgid={
                R.drawable.single_shot,R.drawable.big_shot,R.drawable.three_shot,R.drawable.five_shot,R.drawable.jackhammer,
                R.drawable.heatseeker,R.drawable.tracer,R.drawable.pile_driver,R.drawable.dirt_mover,R.drawable.crazy_ivan,
                R.drawable.spider,R.drawable.sniper_rifle,R.drawable.magic_wall,R.drawable.dirt_slinger,R.drawable.zapper,
                R.drawable.napalm,R.drawable.hail_storm,R.drawable.ground_hog,R.drawable.worm,R.drawable.homing_worm,
                R.drawable.skipper,R.drawable.chain_reaction,R.drawable.pineapple,R.drawable.firecracker,R.drawable.homing_missile,
                R.drawable.dirtball,R.drawable.tommy_gun,R.drawable.mountain_mover,R.drawable.scatter_shot,R.drawable.cruiser,
                R.drawable.jump_jets,R.drawable.mud_pie,R.drawable.pin_cushion,R.drawable.laser_battery,R.drawable.cannon_ball,
                R.drawable.wacky_tank,R.drawable.digger,R.drawable.glue_bomb,R.drawable.fission_bomb,R.drawable.late_bloomer,
                R.drawable.fire_bolt,R.drawable.color_bomb,R.drawable.potholes,R.drawable.boomerang,R.drawable.popcorn,
                R.drawable.sprinkler,R.drawable.well_digger,R.drawable.bouncy_dirt,R.drawable.super_tracer,R.drawable.minigun,
                R.drawable.laser,R.drawable.super_skipper,R.drawable.crater_maker,R.drawable.big_dirtball,R.drawable.super_zapper,
                R.drawable.cruball,R.drawable.mega_cruiser,R.drawable.roller,R.drawable.heavy_roller,R.drawable.flash_blast,
                R.drawable.nuke,R.drawable.mega_nuke,R.drawable.pillow_fight,R.drawable.sink_and_swim,R.drawable.hot_foot,
                R.drawable.ambush,R.drawable.beehive,R.drawable.blast_off,R.drawable.fire_in_the_hole,R.drawable.lobomatic,
                R.drawable.rainbow_dirt,R.drawable.super_laser,R.drawable.ground_shocker,R.drawable.bouncy_wall,R.drawable.lodestones,
                R.drawable.particle_bomb,R.drawable.magic_forest,R.drawable.buckshot,R.drawable.quad_missile,R.drawable.carpet_bomb,
                R.drawable.flamethrower,R.drawable.skimmer,R.drawable.volcano,R.drawable.pedestal,R.drawable.fire_storm,
                R.drawable.meteor_shower,R.drawable.roman_candle,R.drawable.flying_digger,R.drawable.comet,R.drawable.sunburn,
                R.drawable.riptide,R.drawable.buzzsaw,R.drawable.static_ball,R.drawable.mystery_bombs,R.drawable.flower_power,
                R.drawable.turn_and_burn,R.drawable.dome_protect,R.drawable.backfire,R.drawable.old_faithful,R.drawable.bouncy_bomb,
                R.drawable.chaos_grenade,R.drawable.tar_ball,R.drawable.lightning_strike,R.drawable.acid_rain,R.drawable.porcupine,
                R.drawable.power_grid,R.drawable.shadow_blast,R.drawable.xray_cannon,R.drawable.bazooka,R.drawable.lucky_shot,
                R.drawable.shelter,R.drawable.fireice,R.drawable.anvil,R.drawable.flare,R.drawable.super_flare,
                R.drawable.fracture,R.drawable.claymore,R.drawable.phantom,R.drawable.earth_mover,R.drawable.flak,
                R.drawable.fireball,R.drawable.flea_circus,R.drawable.super_star,R.drawable.drillers,R.drawable.gamma_blaster,
                R.drawable.gravity_well,R.drawable.hot_potato,R.drawable.funnel,R.drawable.crazy_wall,R.drawable.burnt_popcorn,
                R.drawable.fireworks,R.drawable.super_nova,R.drawable.great_wall,R.drawable.snowblower,R.drawable.lava_cannon,
                R.drawable.solar_flare,R.drawable.ten_shot,R.drawable.stinger,R.drawable.mega_reaction,R.drawable.ant_farm,
                R.drawable.sonic_blast,R.drawable.rockslide,R.drawable.lightning_rod,R.drawable.star_dust,R.drawable.water_balloons,
                R.drawable.snowballs,R.drawable.sledgehammer,R.drawable.collideoscope,R.drawable.neon_blast,R.drawable.island,
                R.drawable.golden_bullet,R.drawable.meltdown,R.drawable.streamers,R.drawable.mass_driver,R.drawable.molten_plastic,
                R.drawable.spinner,R.drawable.flying_discs,R.drawable.phaser,R.drawable.shredder,R.drawable.aqua_bomb,
                R.drawable.tunnel,R.drawable.lava,R.drawable.bouncy_ball,R.drawable.laser_strike,R.drawable.whiplash,
                R.drawable.fuzz_ball,R.drawable.burning_rubber,R.drawable.side_kick,R.drawable.blockade,R.drawable.stun_gun,
                R.drawable.tornado,R.drawable.thors_hammer,R.drawable.stampede,R.drawable.hot_coals,R.drawable.fizz_bombs,
                R.drawable.graviton,R.drawable.shield,R.drawable.firefly,R.drawable.glue_storm,R.drawable.glue_gun,
                R.drawable.run_n_gun,R.drawable.scorcher,R.drawable.saucer_attack,R.drawable.tracktor_beam,R.drawable.smoke_bomb,
                R.drawable.nano_bots,R.drawable.phase_missile,R.drawable.gyro_glue,R.drawable.warp_gate,R.drawable.tesla_coil,
                R.drawable.magic_beans,R.drawable.grab_bag,R.drawable.railgun,R.drawable.sand_storm,R.drawable.lemon,
                R.drawable.acid_bombs,R.drawable.chroma_blaster,R.drawable.cauldron,R.drawable.zipper,R.drawable.bubble_wrap,
                R.drawable.chalk_dust,R.drawable.mower,R.drawable.trailblazer,R.drawable.bulldozer,R.drawable.lead_balloon,
                R.drawable.dive_bomb,R.drawable.toaster,R.drawable.time_bomb,R.drawable.burn_barrel,R.drawable.charw,
                R.drawable.pop_rocket,R.drawable.sky_strike,R.drawable.power_washer,R.drawable.cheap_shot,R.drawable.blackout,
                R.drawable.space_laser,R.drawable.bunker_buster,R.drawable.bushwhack,R.drawable.repeater,R.drawable.puddle_jumper,
                R.drawable.elevator,R.drawable.breakout,R.drawable.orbiter,R.drawable.bouncy_tunnel,R.drawable.barrage,
                R.drawable.fire_hose,R.drawable.bumpers,R.drawable.web,R.drawable.blowtorch,R.drawable.mudslide,
                R.drawable.party_popper,R.drawable.torpedo,R.drawable.dazzler,R.drawable.trick_shot,R.drawable.glue_stick,
                R.drawable.bubble_blast,R.drawable.spectra_laser,R.drawable.leap_frog,R.drawable.cluster_bombs,R.drawable.showdown,
                R.drawable.corkscrew,R.drawable.booster_rocket,R.drawable.hedge,R.drawable.quicksand,R.drawable.laser_tracer,
                R.drawable.shock_wave,R.drawable.gummy_worms,R.drawable.jump_rope,R.drawable.super_funnel,R.drawable.bunker,
                R.drawable.ice_crush,R.drawable.liquid_nitrogen,R.drawable.flash_freeze,R.drawable.avalanche,R.drawable.snowdrift,
                R.drawable.bonfire,R.drawable.eruption,R.drawable.blaze,R.drawable.heat_lamp,R.drawable.zinger,
                R.drawable.space_cannon,R.drawable.pulsar,R.drawable.scrambler,R.drawable.laser_grenade,R.drawable.gyrobots,
                R.drawable.badger,R.drawable.pot_o_gold,R.drawable.crackdown,R.drawable.glacier,R.drawable.paddle_ball,
                R.drawable.tidal_wave,R.drawable.pounder,R.drawable.frostbite,R.drawable.explode_a_tron,R.drawable.excavator,
                R.drawable.plasma_orb,R.drawable.bubble_gun,R.drawable.star_cruiser,R.drawable.lock_box,R.drawable.carbon_crawler,
                R.drawable.energy_spike,R.drawable.laser_net,R.drawable.tachyon_beam,R.drawable.fire_wall,R.drawable.freeze_ray,
                R.drawable.buzzbots,R.drawable.wildfire,R.drawable.robotic_worm,R.drawable.hot_spring,R.drawable.mirror_ball,
                R.drawable.twist_rockets,R.drawable.black_forest,R.drawable.rubber_paint,R.drawable.yoyo,R.drawable.cavern,
                R.drawable.toy_hummer,R.drawable.glitter_gun,R.drawable.beach_ball,R.drawable.bounce_house,R.drawable.lollipop,
                R.drawable.cyclone,R.drawable.slingshot,R.drawable.hot_seat,R.drawable.rapids,R.drawable.slammer,
                R.drawable.blender,R.drawable.robot_blimps,R.drawable.slime_ball,R.drawable.paintball_gun,R.drawable.whirlwind,
                R.drawable.phoenix,R.drawable.sneak_attack,R.drawable.pipeline,R.drawable.magnet,R.drawable.super_magnet,
                R.drawable.quantum_qube,R.drawable.missile_turret,R.drawable.ion_cannon,R.drawable.backtrack,R.drawable.oil_slick,
                R.drawable.puzzle_box,R.drawable.bouncy_blocker,R.drawable.evac,R.drawable.sticker_shock,R.drawable.barbed_wire,
                R.drawable.battery,R.drawable.knockback,R.drawable.electric_putty,R.drawable.sparkatron,R.drawable.rampart,
                R.drawable.neutron_beam,R.drawable.zap_stix,R.drawable.wrecker,R.drawable.wiggle_worm,R.drawable.six_shooter,
                R.drawable.howitzer,R.drawable.sandstone,R.drawable.flying_wall,R.drawable.airburst,R.drawable.flywheel,
                R.drawable.backflip,R.drawable.snow_cone,R.drawable.icicles,R.drawable.bridge,R.drawable.steamroller,
                R.drawable.bungee_punch,R.drawable.sticks_n_stones,R.drawable.coin_toss,R.drawable.bombardment,R.drawable.trench,
                R.drawable.rebound_lasers,R.drawable.ricochet_rifle,R.drawable.bumper_bowling,R.drawable.reflex_missile,R.drawable.magnablobs,
                R.drawable.retreat,R.drawable.super_retreat,R.drawable.rocket_launch,R.drawable.firefight,R.drawable.auto_turrets,
                R.drawable.sinker,R.drawable.spike_pit,R.drawable.flash_flood,R.drawable.vacuum_cannon,R.drawable.foundation,
                R.drawable.stomper,R.drawable.dash,R.drawable.mineshaft,R.drawable.warp_missiles,R.drawable.bump_rockets
        },typeposter={
                R.drawable.acid_bombs,R.drawable.cheap_shot,R.drawable.big_shot,R.drawable.avalanche,R.drawable.cruiser,
                R.drawable.bunker,R.drawable.dirt_mover,R.drawable.fire_bolt,R.drawable.glue_stick,R.drawable.heatseeker,
                R.drawable.ground_hog,R.drawable.anvil,R.drawable.booster_rocket,R.drawable.railgun,R.drawable.super_magnet,
                R.drawable.steamroller,R.drawable.carpet_bomb,R.drawable.flash_blast,R.drawable.sniper_rifle,R.drawable.blowtorch,
                R.drawable.grab_bag,R.drawable.ricochet_rifle,R.drawable.heavy_roller,R.drawable.rubber_paint,R.drawable.dazzler,
                R.drawable.chroma_blaster,R.drawable.smoke_bomb,R.drawable.chaos_grenade,R.drawable.time_bomb,R.drawable.super_tracer,
                R.drawable.great_wall,R.drawable.warp_missiles,R.drawable.sink_and_swim,R.drawable.homing_worm,R.drawable.tesla_coil
        },imgid2={
                R.drawable.pblank,R.drawable.aim_icon,R.drawable.gp_icon,R.drawable.dh_icon,R.drawable.be_icon,
                R.drawable.gc_icon, R.drawable.bs_icon,R.drawable.de_icon,R.drawable.ds_icon,R.drawable.los_icon,
                R.drawable.hbe_icon,R.drawable.wo_icon,R.drawable.bury_icon
        };
    Animation anim;
    /**
     * Length of imgid1. The thumbnail loops stop one short of it: for example, 300 entries give
     * 299 thumbnails at positions 0 to 298.
     */
    int releasedWeapons;
    /**
     * In onClick, findweap starts the FindAWeap action, and rats, typ, eff and par toggle rathor,
     * typhor, effhor and parhor respectively.
     */
    ImageView findweap,rats,typ,eff,par;
    /**
     * release and alphabetical are the two views the timer scrolls. The other four are the
     * collapsible rows that onClick switches between VISIBLE and GONE.
     */
    HorizontalScrollView release,alphabetical,rathor,typhor,effhor,parhor;
    /**
     * Created once at the end of onCreate and reused for every toggle tap.
     */
    RotateAnimation rotate;
    //arrays
    String [] effs={"Proximity","Ground","Rubber","Glue","Wind"},paras={"Damage","Radius","Kick","Spread","Random","CPU Preference"};
    /**
     * setContentView must run first, because findViewById returns null for every view here until
     * the layout is set. After that the method wires the header buttons, builds the dynamic rows
     * and starts the timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weapguide);
        setTitle("Weapon Guide");
        TextView releaseText=(TextView)findViewById(R.id.release);
        TextView alphaText=(TextView)findViewById(R.id.alpha);
        TextView ratings=(TextView)findViewById(R.id.ratbut);
        TextView parameters=(TextView)findViewById(R.id.parabut);
        TextView types=(TextView)findViewById(R.id.typebut);
        TextView effects=(TextView)findViewById(R.id.effectbut);
        TextView packs=(TextView)findViewById(R.id.packbut);
        ImageView newicon=(ImageView)findViewById(R.id.newicon);
        findweap=(ImageView)findViewById(R.id.findweap);
        // findweap shares the activity's listener, so its tap is routed through the id switch in
        // onClick rather than an anonymous listener.
        findweap.setOnClickListener(this);
        TextView newpack=(TextView)findViewById(R.id.newpack);
        ImageView newpkicon=(ImageView)findViewById(R.id.newpackicon);
        // Alpha runs from 0 toward 3.0 over 600 ms after a 50 ms delay, then plays back in
        // reverse, and repeats with no end.
        anim=new AlphaAnimation(0.0f,3.0f);
        anim.setDuration(600);
        anim.setStartOffset(50);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        //animation
        newicon.startAnimation(anim);
        // All three views start the same Animation object, so they fade on one shared timeline.
        newpack.startAnimation(anim);
        newpkicon.startAnimation(anim);

        // imgid1 must be set here, before the thumbnail loops below, because its length decides
        // how many thumbnails both strips get.
        imgid1=data.getImgid1();
        releasedWeapons=imgid1.length;
        rats=(ImageView)findViewById(R.id.imageView6);
        typ=(ImageView)findViewById(R.id.imageView5);
        eff=(ImageView)findViewById(R.id.imageView4);
        par=(ImageView)findViewById(R.id.imageView3);
        // These four images send taps to onClick, which uses rotate. rotate is assigned later in
        // this method, but taps are only delivered after onCreate returns.
        rats.setOnClickListener(this);
        typ.setOnClickListener(this);
        eff.setOnClickListener(this);
        par.setOnClickListener(this);
        release=(HorizontalScrollView)findViewById(R.id.listView2);
        alphabetical=(HorizontalScrollView)findViewById(R.id.listView25);
        rathor=(HorizontalScrollView)findViewById(R.id.listView26);
        typhor=(HorizontalScrollView)findViewById(R.id.listView27);
        effhor=(HorizontalScrollView)findViewById(R.id.listView28);
        parhor=(HorizontalScrollView)findViewById(R.id.listView29);
        // The name arrays are loaded once and captured by the click listeners. A thumbnail sends
        // the name at its own position, so each array must stay in step with its icon table.
        // ratdesc must have at least 13 entries and typedesc at least 35.
        final String[] weaponalp = getResources().getStringArray(R.array.weapalpha);
        final String[] weaponrel=getResources().getStringArray(R.array.weapons);
        final String[] ratdesc=getResources().getStringArray(R.array.ratarray1);
        final String[] typedesc=getResources().getStringArray(R.array.types);

        // The header buttons open each target screen at its default. The release and alphabetical
        // buttons send "index" 1 and 2 with no "value". Ratings, parameters and types send
        // "position" 0, effects sends "index" 0, and packs sends no extras.
        releaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an implicit intent matched by action string. If no activity declares
                // this action, startActivity throws ActivityNotFoundException.
                Intent i5= new Intent("com.fenmerio.com.pttips.release");
                Bundle b5= new Bundle();
                b5.putInt("index",1);
                i5.putExtras(b5);
                startActivity(i5);
            }
        });
        alphaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i5= new Intent("com.fenmerio.com.pttips.release");
                Bundle b5= new Bundle();
                b5.putInt("index",2);
                i5.putExtras(b5);
                startActivity(i5);
            }
        });
        ratings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i5= new Intent("com.fenmerio.com.pttips.sortbyrat");
                Bundle b5= new Bundle();
                b5.putInt("position",0);
                i5.putExtras(b5);
                startActivity(i5);
            }
        });
        parameters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i5= new Intent("com.fenmerio.com.pttips.sortbypara");
                Bundle b5= new Bundle();
                b5.putInt("position",0);
                i5.putExtras(b5);
                startActivity(i5);
            }
        });
        types.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i5= new Intent("com.fenmerio.com.pttips.sortbytype");
                Bundle b5= new Bundle();
                b5.putInt("position",0);
                i5.putExtras(b5);
                startActivity(i5);
            }
        });
        effects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Effects uses the key "index" where ratings, parameters and types use "position".
                // The effect labels below use the same key and value range.
                Intent i5= new Intent("com.fenmerio.com.pttips.sortbyeff");
                Bundle b5= new Bundle();
                b5.putInt("index",0);
                i5.putExtras(b5);
                startActivity(i5);
            }
        });
        packs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i5= new Intent("com.fenmerio.com.pttips.sortbypacks");
                // Unlike the other header buttons, packs opens its screen with no extras at all.
                startActivity(i5);
            }
        });

        int dps=30;
        Resources r=getResources();
        // Converts 30 dp to pixels, rounding to the nearest whole pixel. At density 2.0,
        // 30*2.0+0.5 = 60.5, which truncates to 60 px. At density 2.625 it gives 79.25, so 79 px.
        int px30 = (int)(dps * r.getDisplayMetrics().density + 0.5f);
        LinearLayout linearLayout=(LinearLayout)findViewById(R.id.thumbnails);
        // Adds one 30 dp thumbnail per release-order weapon. Tapping one opens the release list
        // ("index" 1) with that weapon's name in "value".
        for (int i=0;i<releasedWeapons-1;i++){
            ImageView imageView=new ImageView(this);
            // Ids run upward from 1000. If there were 1000 or more thumbnails, they would reach
            // the 2000 block used by the alphabetical strip.
            imageView.setId(1000+i);
            imageView.setPadding(2,2,2,2);
            // The loop count comes from imgid1, but it indexes imgid and weaponrel, so both need
            // at least releasedWeapons-1 entries.
            imageView.setImageResource(imgid[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            linearLayout.addView(imageView);
            // The size is set after addView because a new ImageView has no layout params until the
            // LinearLayout gives it some. Reading them before adding the view returns null.
            imageView.getLayoutParams().width=px30;
            imageView.getLayoutParams().height=px30;
            // The loop variable i keeps changing, so a final copy is captured for the listener.
            // Each listener then keeps its own position.
            final int index=i;
            final String[]  names=weaponrel;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i5= new Intent("com.fenmerio.com.pttips.release");
                    Bundle b5= new Bundle();
                    Bundle b6= new Bundle();
                    b5.putInt("index",1);
                    b6.putString("value",names[index]);
                    i5.putExtras(b5);
                    // putExtras merges each bundle into the intent, so the intent carries both
                    // "index" and "value".
                    i5.putExtras(b6);
                    startActivity(i5);
                }
            });
        }
        LinearLayout linearLayout3=(LinearLayout)findViewById(R.id.thumbnailsalpha);
        // Works like the release strip, but takes icons from imgid1 and names from weapalpha, uses
        // ids from 2000, and sends "index" 2.
        for (int i=0;i<releasedWeapons-1;i++){
            final ImageView imageView=new ImageView(this);
            imageView.setId(2000+i);
            imageView.setPadding(2,2,2,2);
            imageView.setImageResource(imgid1[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            linearLayout3.addView(imageView);
            imageView.getLayoutParams().width=px30;
            imageView.getLayoutParams().height=px30;
            final String[] weap=weaponalp;
            final int index=i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i5= new Intent("com.fenmerio.com.pttips.release");
                    Bundle b5= new Bundle();
                    Bundle b6= new Bundle();
                    b5.putInt("index",2);
                    b6.putString("value",weap[index]);
                    i5.putExtras(b5);
                    i5.putExtras(b6);
                    startActivity(i5);
                }
            });
        }
        LinearLayout linearLayout1=(LinearLayout)findViewById(R.id.ratings);
        // Builds 13 rating rows, each an icon followed by its ratarray1 text. Both views send the
        // same "position", so tapping either one opens the ratings screen at that row.
        for (int i=0;i<13;i++){
            ImageView imageView=new ImageView(this);
            imageView.setId(3000+i);
            imageView.setPadding(2,2,2,2);
            imageView.setImageResource(imgid2[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            linearLayout1.addView(imageView);
            imageView.getLayoutParams().width=px30;
            imageView.getLayoutParams().height=px30;
            final int index=i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i5= new Intent("com.fenmerio.com.pttips.sortbyrat");
                    Bundle b5= new Bundle();
                    b5.putInt("position",index);
                    i5.putExtras(b5);
                    startActivity(i5);
                }
            });
            final TextView textView=new TextView(this);
            // This label reuses its icon's id 3000+i. The switch in onClick has no case for these
            // ids, and taps are handled by the views' own listeners.
            textView.setId(3000+i);
            textView.setTextAppearance(this,android.R.style.TextAppearance_Medium);
            textView.setText(ratdesc[index]);
            textView.setTextColor(Color.WHITE);
            // 40 raw pixels of right padding separate this label from the next icon in the row.
            textView.setPadding(2,2,40,2);
            linearLayout1.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i5= new Intent("com.fenmerio.com.pttips.sortbyrat");
                    Bundle b5= new Bundle();
                    b5.putInt("position",index);
                    i5.putExtras(b5);
                    startActivity(i5);
                }
            });
        }
        LinearLayout linearLayout2=(LinearLayout)findViewById(R.id.types);
        // Reads typeposter and typedesc at positions 0 to 34, so both must keep at least 35
        // entries.
        for (int i=0;i<35;i++){
            // Each type gets a poster from typeposter and a label from typedesc. Both send
            // "position" i to the sort-by-type screen, and position 0 is also what the Types
            // header button sends.
            ImageView imageView=new ImageView(this);
            imageView.setId(4000+i);
            imageView.setPadding(2,2,2,2);
            imageView.setImageResource(typeposter[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            linearLayout2.addView(imageView);
            imageView.getLayoutParams().width=px30;
            imageView.getLayoutParams().height=px30;
            final int index=i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i5= new Intent("com.fenmerio.com.pttips.sortbytype");
                    Bundle b5= new Bundle();
                    b5.putInt("position",index);
                    i5.putExtras(b5);
                    startActivity(i5);
                }
            });
            final TextView textView=new TextView(this);
            textView.setId(4000+i);
            textView.setTextAppearance(this,android.R.style.TextAppearance_Medium);
            textView.setText(typedesc[index]);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(2,5,40,5);
            linearLayout2.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i5= new Intent("com.fenmerio.com.pttips.sortbytype");
                    Bundle b5= new Bundle();
                    b5.putInt("position",index);
                    i5.putExtras(b5);
                    startActivity(i5);
                }
            });
        }
        LinearLayout linearLayout4=(LinearLayout)findViewById(R.id.effects);
        // Effect rows are text only. Index 0 (Proximity) is the same value the Effects header
        // button sends.
        for (int i=0;i<5;i++){
            final TextView textView1=new TextView(this);
            textView1.setId(5000   +i);
            textView1.setTextAppearance(this,android.R.style.TextAppearance_Medium);
            textView1.setText(effs[i]);
            textView1.setTextColor(Color.WHITE);
            textView1.setPadding(2,5,40,5);
            linearLayout4.addView(textView1);
            final int index=i;
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i5= new Intent("com.fenmerio.com.pttips.sortbyeff");
                    Bundle b5= new Bundle();
                    b5.putInt("index",index);
                    i5.putExtras(b5);
                    startActivity(i5);
                }
            });
        }
        LinearLayout linearLayout5=(LinearLayout)findViewById(R.id.parameters);
        // Parameter labels send "position" i. Position 0 (Damage) matches what the Parameters
        // header button opens.
        for (int i=0;i<6;i++){
            final TextView textView1=new TextView(this);
            textView1.setId(6000+i);
            textView1.setTextAppearance(this,android.R.style.TextAppearance_Medium);
            textView1.setText(paras[i]);
            textView1.setTextColor(Color.WHITE);
            textView1.setPadding(2,5,40,5);
            linearLayout5.addView(textView1);
            final int index=i;
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i5= new Intent("com.fenmerio.com.pttips.sortbypara");
                    Bundle b5= new Bundle();
                    b5.putInt("position",index);
                    i5.putExtras(b5);
                    startActivity(i5);
                }
            });
        }
        // slowly auto-scroll the release and alphabetical thumbnail strips
        time=new CountDownTimer(16000*40,20) {
            // The timer runs 16000*40 = 640000 ms with a tick every 20 ms. That is about 32000
            // one-pixel steps, roughly 50 px per second for about 10.7 minutes.
            @Override
            public void onTick(long millisUntilFinished) {
                         // Each scroll is posted to the view's own queue instead of running
                         // directly inside the tick. HorizontalScrollView keeps the offset within
                         // its content, so a strip that reaches its end stays there.
                         alphabetical.post(new Runnable() {
                             public void run() {
                                 alphabetical.smoothScrollBy(1, 0);
                             }
                         });
            release.post(new Runnable() {
                public void run() {
                    release.smoothScrollBy(1, 0);
                }
            });

            }

            // Left empty, so scrolling simply stops once 640 s have passed. Only onResume starts
            // the timer again.
            @Override
            public void onFinish() {

            }
        };time.start();
        // Makes one full turn about the view's centre (pivot at 0.5 of its own width and height)
        // in 200 ms at constant speed. RELATIVE_TO_SELF is a static constant, so reading it
        // through rotate while rotate is still null resolves against the class and throws nothing.
        rotate=new RotateAnimation(0f,360f,rotate.RELATIVE_TO_SELF,0.5f,rotate.RELATIVE_TO_SELF,0.5f);
        rotate.setDuration(200);
        rotate.setInterpolator(new LinearInterpolator());

    }

    @Override
    public void onClick(View v) {
        // Ids that no case matches fall through the switch, and nothing happens.
        switch (v.getId()){
            case R.id.findweap:
                Intent si= new Intent("com.fenmerio.com.pttips.FindAWeap");
                startActivity(si);
                break;
            case R.id.imageView3:
                // Toggle rule: GONE becomes VISIBLE, and any other state, INVISIBLE included,
                // becomes GONE.
                if(parhor.getVisibility()==View.GONE) {
                    parhor.setVisibility(View.VISIBLE);
                }else{
                    parhor.setVisibility(View.GONE);
                }
                // The tapped image spins once on every toggle, whether its row is opening or
                // closing.
                par.startAnimation(rotate);
                break;
            case R.id.imageView4:
                if(effhor.getVisibility()==View.GONE)
                {effhor.setVisibility(View.VISIBLE);
                }else{
                    effhor.setVisibility(View.GONE);
                }
                eff.startAnimation(rotate);
                break;
            case R.id.imageView5:
                if(typhor.getVisibility()==View.GONE) {
                    typhor.setVisibility(View.VISIBLE);
                }else{
                    typhor.setVisibility(View.GONE);
                }
                typ.startAnimation(rotate);
                break;
            case R.id.imageView6:
                if(rathor.getVisibility()==View.GONE) {
                    rathor.setVisibility(View.VISIBLE);
                }else{
                    rathor.setVisibility(View.GONE);
                }
                rats.startAnimation(rotate);
                break;
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Stops the scroll ticks while the activity is paused, so the strips do not move in the
        // background.
        time.cancel();
    }
    @Override
    protected void onResume(){
        super.onResume();
        // cancel clears any tick chain already queued, including on first launch the one onCreate
        // started. start then leaves a single timer running from the full 640 s.
        time.cancel();
        time.start();
    }
    /**
     * This public method takes a View, the signature a layout onClick attribute requires. It opens
     * the packlayout screen with "index" 34.
     */
    public void newPack(View view){
        Intent i=new Intent("com.fenmerio.com.pttips.packlayout");
        Bundle b= new Bundle();
        b.putInt("index",34);
        i.putExtras(b);
        startActivity(i);
    }
}
