/*
 * Holds two fixed tables of image identifiers, taken from fields of R.drawable plus one from
 * R.mipmap, and returns each through a getter. Both arrays are built from their initializers when
 * a Data object is constructed, and nothing in the class reads, filters, sorts or changes them
 * afterwards. The two tables overlap heavily but differ in which entries they hold and in what
 * order, so they are kept as separate arrays rather than as views of one list. An entry has no key
 * other than its position, so anything that uses these arrays by index depends on the exact order
 * written here. The getters hand out the instance's own arrays, so a caller that overwrites an
 * element changes what every later caller on that same instance sees.
 */
package com.fenmerio.com.pttips;

/**
 * Both arrays are instance fields with initializers, so each new Data allocates and fills its own
 * pair of arrays; two instances never share an array, and every construction repeats the full
 * allocation. There is no declared constructor, so the implicit no-argument one runs the
 * initializers in the order the fields are written. Both fields are public and not final, so code
 * outside the class can read them directly, replace them, or write into them, and the getters
 * return whatever the field holds at the time of the call.
 */
public class Data {

 /**
  * Entries follow the rough alphabetical order of their field names, with three_shot, five_shot
  * and ten_shot placed first and fab_ic_add placed last, outside that order. A few neighbours also
  * break strict order, such as fireice ahead of fire_bolt. Because the element type is Integer,
  * each value is stored as a boxed object, and reading an element gives an Integer that is unboxed
  * wherever a primitive int is needed. Inserting or removing an entry shifts the index of every
  * entry after it. Any list kept in step with this one by position has to change at the same
  * place, or the pairs will no longer line up.
  */
 public Integer[] imgid1 = {R.drawable.three_shot,
         R.drawable.five_shot,R.drawable.ten_shot,R.drawable.acid_bombs, R.drawable.acid_rain,
         R.drawable.airburst,R.drawable.ambush,R.drawable.ant_farm, R.drawable.anvil,R.drawable.aqua_bomb,
         R.drawable.auto_turrets,R.drawable.avalanche,R.drawable.backfire, R.drawable.backflip,
         R.drawable.backtrack,R.drawable.badger,R.drawable.barbed_wire, R.drawable.barrage,R.drawable.battery,
         R.drawable.bazooka, R.drawable.beach_ball,R.drawable.beehive,R.drawable.big_dirtball,R.drawable.big_shot,
         R.drawable.black_forest, R.drawable.blackout,R.drawable.blast_off,R.drawable.blaze,R.drawable.blender,
         R.drawable.blockade, R.drawable.blowtorch,R.drawable.bombardment,R.drawable.bonfire,R.drawable.boomerang,
         R.drawable.booster_rocket,R.drawable.bounce_house,R.drawable.bouncy_ball,R.drawable.bouncy_blocker,
         R.drawable.bouncy_bomb,R.drawable.bouncy_dirt,R.drawable.bouncy_tunnel,R.drawable.bouncy_wall,R.drawable.breakout,R
            .drawable.bridge,R.drawable.bubble_blast,R.drawable.bubble_gun,R.drawable.bubble_wrap,R
            .drawable.buckshot,R.drawable.bulldozer,R.drawable.bump_rockets,R.drawable.bumper_bowling,
         R.drawable.bumpers,R.drawable.bungee_punch,R.drawable.bunker,R.drawable.bunker_buster,
         R.drawable.burn_barrel,R.drawable.burning_rubber,R.drawable.burnt_popcorn,
         R.drawable.bushwhack,R.drawable.buzzbots,R.drawable.buzzsaw,R.drawable.cannon_ball,
         R.drawable.carbon_crawler,R.drawable.carpet_bomb,R.drawable.cauldron,R.drawable.cavern,
         R.drawable.chain_reaction,R.drawable.chalk_dust,R.drawable.chaos_grenade,R.drawable.charw,R.drawable.cheap_shot,
         R.drawable.chroma_blaster,R.drawable.claymore,R.drawable.cluster_bombs,R.drawable.coin_toss,R.drawable.collideoscope,
         R.drawable.color_bomb,R.drawable.comet,R.drawable.corkscrew,R.drawable.crackdown,R.drawable.crater_maker,
         R.drawable.crazy_ivan,R.drawable.crazy_wall,R.drawable.cruball,R.drawable.cruiser,R.drawable.cyclone,R.drawable.dash,
        R.drawable.dazzler,R.drawable.digger,R.drawable.dirt_mover,R.drawable.dirt_slinger,R.drawable.dirtball,R
         .drawable.dive_bomb,R.drawable.dome_protect,R.drawable.drillers,R.drawable.earth_mover,R.drawable.electric_putty,
            R.drawable.elevator,R.drawable.energy_spike,R.drawable.eruption,R.drawable.evac,R.drawable.excavator,
         R.drawable.explode_a_tron,R.drawable.fireice,R.drawable.fire_bolt,R.drawable.fire_hose,R
            .drawable.fire_in_the_hole,R.drawable.fire_storm,R.drawable.fire_wall,R.drawable.fireball,R
            .drawable.firecracker,R.drawable.firefight,R.drawable.firefly,R.drawable.fireworks,R
            .drawable.fission_bomb,R.drawable.fizz_bombs,R.drawable.flak,R.drawable.flamethrower,R
            .drawable.flare,R.drawable.flash_blast,R.drawable.flash_flood,R.drawable.flash_freeze,R.drawable.flea_circus,
         R.drawable.flower_power,R.drawable.flying_digger,R.drawable.flying_discs,R.drawable.flying_wall,
         R.drawable.flywheel,R.drawable.foundation,R.drawable.fracture, R.drawable.freeze_ray,
         R.drawable.frostbite,R.drawable.funnel,R.drawable.fuzz_ball,R.drawable.gamma_blaster,
         R.drawable.glacier, R.drawable.glitter_gun,R.drawable.glue_bomb,R.drawable.glue_gun,
         R.drawable.glue_stick,R.drawable.glue_storm,R.drawable.golden_bullet,R.drawable.grab_bag,
         R.drawable.graviton,R.drawable.gravity_well,R.drawable.great_wall,R.drawable.ground_hog,
         R.drawable.ground_shocker,R.drawable.gummy_worms,R.drawable.gyro_glue,R.drawable.gyrobots,
         R.drawable.hail_storm,R.drawable.heat_lamp, R.drawable.heatseeker,R.drawable.heavy_roller,
         R.drawable.hedge,R.drawable.homing_missile,R.drawable.homing_worm,R.drawable.hot_coals,
         R.drawable.hot_foot,R.drawable.hot_potato,R.drawable.hot_seat, R.drawable.hot_spring,
         R.drawable.howitzer, R.drawable.ice_crush, R.drawable.icicles, R.drawable.ion_cannon,
         R.drawable.island, R.drawable.jackhammer, R.drawable.jump_jets,R.drawable.jump_rope,
         R.drawable.knockback, R.drawable.laser,R.drawable.laser_battery,R.drawable.laser_grenade,
         R.drawable.laser_net,R.drawable.laser_strike,R.drawable.laser_tracer, R.drawable.late_bloomer,
         R.drawable.lava,R.drawable.lava_cannon, R.drawable.lead_balloon,R.drawable.leap_frog,R.drawable.lemon,
         R.drawable.lightning_rod, R.drawable.lightning_strike, R.drawable.liquid_nitrogen, R.drawable.lobomatic,
         R.drawable.lock_box,R.drawable.lodestones,R.drawable.lollipop,R.drawable.lucky_shot,
         R.drawable.magic_beans, R.drawable.magic_forest,R.drawable.magic_wall,R.drawable.magnablobs,R.drawable.magnet,
         R.drawable.mass_driver,R.drawable.mega_cruiser, R.drawable.mega_nuke, R.drawable.mega_reaction,
         R.drawable.meltdown, R.drawable.meteor_shower, R.drawable.mineshaft, R.drawable.minigun, R.drawable
            .mirror_ball, R.drawable.missile_turret, R.drawable.molten_plastic, R.drawable.mountain_mover,R.drawable.mower,
         R.drawable.mud_pie, R.drawable.mudslide,R.drawable.mystery_bombs, R.drawable.nano_bots, R.drawable.napalm,R.drawable.neon_blast,
         R.drawable.neutron_beam, R.drawable.nuke, R.drawable.oil_slick, R.drawable.old_faithful,R.drawable.orbiter,
         R.drawable.paddle_ball, R.drawable.paintball_gun,R.drawable.particle_bomb, R.drawable.party_popper,R.drawable.pedestal,
         R.drawable.phantom, R.drawable.phase_missile, R.drawable.phaser, R.drawable.phoenix, R.drawable.pile_driver,
         R.drawable.pillow_fight, R.drawable.pin_cushion, R.drawable.pineapple,R.drawable.pipeline, R.drawable.plasma_orb
         ,R.drawable.pop_rocket,R.drawable.popcorn,R.drawable.porcupine, R.drawable.pot_o_gold,R.drawable.potholes,
         R.drawable.pounder, R.drawable.power_grid, R.drawable.power_washer, R.drawable.puddle_jumper, R.drawable.pulsar,
         R.drawable.puzzle_box,
         R.drawable.quad_missile,R.drawable.quantum_qube, R.drawable.quicksand,R.drawable.railgun,R.drawable.rainbow_dirt,
            R.drawable.rampart, R.drawable.rapids, R.drawable.rebound_lasers,
          R.drawable.reflex_missile, R.drawable.repeater, R.drawable.retreat,
          R.drawable.ricochet_rifle,R.drawable.riptide, R.drawable.robot_blimps,
         R.drawable.robotic_worm, R.drawable.rocket_launch, R.drawable.rockslide, R
            .drawable.roller,R.drawable.roman_candle,R.drawable.rubber_paint, R.drawable.run_n_gun
         ,R.drawable.sand_storm, R.drawable.sandstone, R.drawable.saucer_attack, R.drawable.scatter_shot,
         R.drawable.scorcher, R.drawable.scrambler,R.drawable.shadow_blast, R.drawable.shelter, R.drawable.shield,
         R.drawable.shock_wave, R.drawable.showdown, R.drawable.shredder, R.drawable.side_kick, R.drawable.single_shot,
            R.drawable.sink_and_swim, R.drawable.sinker, R.drawable.six_shooter, R.drawable.skimmer,
          R.drawable.skipper, R.drawable.sky_strike, R.drawable.slammer, R
            .drawable.sledgehammer, R.drawable.slime_ball, R.drawable.slingshot, R.drawable
            .smoke_bomb, R.drawable.sneak_attack, R.drawable.sniper_rifle, R.drawable.snow_cone, R.drawable
            .snowballs, R.drawable.snowblower,R.drawable.snowdrift, R.drawable.solar_flare, R.drawable
            .sonic_blast, R.drawable.space_cannon, R.drawable.space_laser, R.drawable.sparkatron, R
            .drawable.spectra_laser, R.drawable.spider, R.drawable.spike_pit, R.drawable.spinner,
         R.drawable.sprinkler,R.drawable.stampede, R.drawable.star_cruiser, R.drawable.star_dust,
         R.drawable.static_ball, R.drawable.steamroller,R.drawable.sticker_shock, R.drawable.sticks_n_stones, R.drawable.stinger,
         R.drawable.stomper, R.drawable.streamers, R.drawable.stun_gun,R.drawable.sunburn,
         R.drawable.super_flare,R.drawable.super_funnel, R.drawable.super_laser,
          R.drawable.super_magnet, R.drawable.super_nova, R.drawable.super_retreat,R
            .drawable.super_skipper, R.drawable.super_star, R.drawable.super_tracer, R.drawable.super_zapper, R.drawable
            .tachyon_beam,R.drawable.tar_ball,R.drawable.tesla_coil, R.drawable.thors_hammer, R
            .drawable.tidal_wave, R.drawable.time_bomb,R.drawable.toaster, R.drawable.tommy_gun,
          R.drawable.tornado, R.drawable.torpedo,R.drawable.toy_hummer, R.drawable.tracer,R
            .drawable.tracktor_beam, R.drawable.trailblazer,R.drawable.trench, R.drawable.trick_shot,
         R.drawable.tunnel, R.drawable.turn_and_burn,R.drawable.twist_rockets, R.drawable.vacuum_cannon, R.drawable.volcano,
         R.drawable.wacky_tank, R.drawable.warp_gate,R.drawable.warp_missiles, R.drawable.water_balloons, R.drawable.web,
         R.drawable.well_digger, R.drawable.whiplash, R.drawable.whirlwind,R
            .drawable.wiggle_worm,R.drawable.wildfire, R.drawable.worm, R.drawable.wrecker,
          R.drawable.xray_cannon, R.drawable.yoyo,R.drawable.zap_stix, R.drawable.zapper,
         R.drawable.zinger, R.drawable.zipper, R.drawable.fab_ic_add};

    /**
     * Returns the field itself, not a copy, so the caller holds the same array object that imgid1
     * names. For example, writing getImgid1()[0] = x also changes imgid1[0] on this instance, and
     * every later call returns the changed array. The length and order are those of the
     * initializer unless the public field has been reassigned, and in that case this returns the
     * new array, or null if null was assigned.
     */
    public Integer[] getImgid1() {
        return imgid1;
    }

    /**
     * Starts with single_weapon, followed by puzzle_box, bouncy_blocker, evac, sticker_shock and
     * barbed_wire. These are placed ahead of the alphabetical run and do not appear again inside
     * it. From three_shot onward the entries follow roughly the same order as in imgid1. Some
     * imgid1 entries are left out, such as airburst, ant_farm and fab_ic_add, and some entries
     * that imgid1 lacks are added, such as single_weapon, be_icon, quiz and the final
     * R.mipmap.ic_new. The same index therefore picks different entries in the two arrays:
     * three_shot is at index 6 here (after the six leading entries at 0 to 5) but at index 0 in
     * imgid1.
     */
    public Integer[] avlblicons = {R.drawable.single_weapon,R.drawable.puzzle_box,R.drawable.bouncy_blocker,
                      R.drawable.evac,R.drawable.sticker_shock, R.drawable.barbed_wire, R.drawable.three_shot,
                      R.drawable.five_shot,R.drawable.ten_shot,R.drawable.acid_bombs, R.drawable.acid_rain,
                      R.drawable.ambush,R.drawable.anvil,R.drawable.avalanche,R.drawable.backfire,
                      R.drawable.backtrack,R.drawable.barrage,R.drawable.beach_ball,R.drawable.beehive,R.drawable
                              .big_dirtball,R.drawable.big_shot,R.drawable.black_forest, R.drawable.blackout,
                      R.drawable.blast_off,R.drawable.blaze,R.drawable.blender,R.drawable.blockade,R.drawable.bonfire,
                      R.drawable.boomerang,R.drawable.booster_rocket,R.drawable.bounce_house, R.drawable.bouncy_ball,R
                              .drawable.bouncy_bomb,R.drawable.bouncy_dirt,R.drawable.bouncy_tunnel,R.drawable.bouncy_wall,
                      R.drawable.bubble_blast,R.drawable.bubble_gun,R.drawable.bubble_wrap,R.drawable.buckshot,R
                              .drawable.bumpers,R.drawable.bunker,R.drawable.burn_barrel,R.drawable.burning_rubber,R
                              .drawable.burnt_popcorn,R.drawable.bushwhack,R.drawable.buzzbots, R.drawable.carbon_crawler
                              ,
                      R.drawable.carpet_bomb,R.drawable.cauldron,R.drawable.cavern,R.drawable.chain_reaction,R.drawable
                              .chalk_dust,R.drawable.charw,R.drawable.cheap_shot,R.drawable.chroma_blaster,R.drawable
                              .claymore,
                      R.drawable.cluster_bombs,R.drawable.color_bomb,R.drawable.crackdown,R.drawable.crater_maker,R
                              .drawable.crazy_ivan,R.drawable.crazy_wall,R.drawable.cruball,R.drawable.cruiser,R
                              .drawable.cyclone,R.drawable.digger,R.drawable.dirt_mover,R.drawable.dirt_slinger,R
                              .drawable.dirtball, R.drawable.dive_bomb, R.drawable.dome_protect, R.drawable.drillers, R.drawable
                              .elevator,R.drawable.energy_spike,R.drawable.eruption, R.drawable.excavator,
                      R.drawable.fireice,R.drawable.fire_hose, R.drawable.fire_in_the_hole, R.drawable.fire_storm,R
                              .drawable.fire_wall, R.drawable.firecracker, R.drawable.firefly,
                      R.drawable.fission_bomb,R.drawable.fizz_bombs,R.drawable.flak,R.drawable.flamethrower,R.drawable
                              .flare,R.drawable.flash_blast,R.drawable.flash_freeze,R.drawable.flea_circus,R.drawable
                              .flower_power,R.drawable.flying_digger, R.drawable.flying_discs, R.drawable.fracture,
                      R.drawable.freeze_ray,
                      R.drawable.frostbite, R.drawable.fuzz_ball, R.drawable.glacier, R.drawable.glitter_gun,R.drawable
                              .glue_bomb,R.drawable.glue_gun,R.drawable.glue_stick,R.drawable.glue_storm,R.drawable
                              .grab_bag,
                      R.drawable.gravity_well,R.drawable.great_wall,R.drawable.ground_hog,R.drawable.ground_shocker,R
                              .drawable.gummy_worms,R.drawable.gyro_glue,R.drawable.gyrobots,R.drawable.hail_storm,R
                              .drawable.heat_lamp, R.drawable.heatseeker,
                      R.drawable.heavy_roller,R.drawable.hedge,R.drawable.homing_missile,R.drawable.homing_worm,R
                              .drawable.hot_coals,R.drawable.hot_foot,R.drawable.hot_potato,R.drawable.hot_seat, R
                              .drawable.hot_spring, R.drawable.ice_crush,
                      R.drawable.ion_cannon,
                      R.drawable.island, R.drawable.jackhammer, R.drawable.jump_jets,R.drawable.jump_rope,
                      R.drawable.laser, R.drawable
                              .laser_battery,R.drawable.laser_grenade,R.drawable.laser_net,R.drawable.laser_strike,R
                              .drawable.laser_tracer,R.drawable.lava_cannon, R.drawable.lead_balloon,R.drawable
                              .leap_frog,R.drawable.lemon, R.drawable.lightning_rod, R.drawable.lightning_strike, R
                              .drawable.liquid_nitrogen, R.drawable.lobomatic, R.drawable.lock_box,R.drawable
                              .lodestones,R.drawable.lollipop,R.drawable.magic_beans, R.drawable.magic_forest,
                      R.drawable.magic_wall,
                      R.drawable.magnet,R.drawable.mass_driver,R.drawable.mega_cruiser, R.drawable.mega_reaction,
                      R.drawable.meltdown, R.drawable.meteor_shower, R.drawable.minigun, R.drawable.mirror_ball,
                      R.drawable.missile_turret, R.drawable.molten_plastic,
                      R.drawable.mountain_mover,R.drawable.mower,R.drawable.mudslide,R.drawable.mystery_bombs, R.drawable.nano_bots, R.drawable.napalm,R.drawable.neon_blast,R.drawable.oil_slick, R.drawable.old_faithful,R.drawable.orbiter,R.drawable.paddle_ball,R.drawable.paintball_gun,R.drawable.particle_bomb,R.drawable.pedestal,
                      R.drawable.phantom, R.drawable.phase_missile,R.drawable.phaser, R.drawable.pile_driver,
                      R.drawable.pillow_fight, R.drawable.pin_cushion, R.drawable.pineapple,R.drawable.pipeline,R.drawable.plasma_orb,R.drawable.pop_rocket,R.drawable.popcorn,R.drawable.porcupine, R.drawable.potholes,
                      R.drawable.pounder, R.drawable.power_grid, R.drawable.power_washer, R.drawable.puddle_jumper,
                      R.drawable.pulsar, R.drawable.quad_missile,R.drawable.quantum_qube, R.drawable.quicksand, R
                              .drawable.railgun, R.drawable.rainbow_dirt, R.drawable.rapids, R.drawable
                              .repeater, R.drawable.riptide,
                      R.drawable.robot_blimps,R.drawable.robotic_worm,R.drawable.rockslide,R.drawable
                              .roller,R.drawable.roman_candle,R.drawable.rubber_paint,R.drawable.run_n_gun,R.drawable
                              .sand_storm,R.drawable.saucer_attack,
                      R.drawable.scatter_shot,R.drawable.shadow_blast,R.drawable.shelter,R.drawable.shock_wave,R
                              .drawable.showdown, R.drawable.side_kick,R.drawable
                              .single_shot,R.drawable.sink_and_swim,
                      R.drawable.skimmer,R.drawable.skipper,R.drawable.sky_strike, R
                              .drawable.sledgehammer,R.drawable.slime_ball,R.drawable
                              .slingshot,R.drawable.smoke_bomb,R.drawable.sneak_attack,R.drawable.snowballs, R.drawable
                              .snowdrift,R.drawable.solar_flare,R.drawable
                              .space_cannon, R.drawable.space_laser, R.drawable.spectra_laser, R.drawable.spider, R
                              .drawable.stampede,R.drawable.star_cruiser,R.drawable.star_dust, R.drawable.static_ball,R.drawable.stinger,R.drawable.streamers, R.drawable.stun_gun, R.drawable.sunburn, R.drawable.super_flare,
                   R.drawable.super_funnel, R.drawable.super_laser,R.drawable.super_skipper, R.drawable.super_tracer, R.drawable.super_zapper, R
                              .drawable.tachyon_beam, R.drawable.tar_ball,R.drawable.tesla_coil, R.drawable.thors_hammer, R.drawable.tidal_wave,
                      R.drawable.toaster, R.drawable.tommy_gun, R.drawable.toy_hummer, R.drawable.tracer,
                      R.drawable.tracktor_beam, R.drawable.tunnel, R.drawable.turn_and_burn, R.drawable.twist_rockets,
                      R.drawable.volcano,R.drawable.warp_gate, R.drawable.water_balloons, R.drawable.web,R.drawable.well_digger, R.drawable.whiplash, R.drawable.whirlwind ,R.drawable.worm, R.drawable.zapper,R.drawable.zipper,
                      R.drawable.be_icon, R.drawable.bs_icon,R.drawable.wo_icon, R.drawable.planner, R.drawable.quest, R.drawable.quiz,R.mipmap.ic_new};


    /**
     * Like getImgid1, this returns the field itself rather than a copy, so changes made through
     * the result show up in avlblicons for this instance and in every later call. A caller that
     * needs the unmodified table can construct a new Data, whose initializers fill a fresh array.
     * If the public field has been reassigned, this returns that array instead, including null.
     */
    public Integer [] getAvlblicons()
    {
        return avlblicons;
    }
}
