// Stand-in for Minecraft 1.20.1's SoundEvents (not the game's code).
package net.minecraft.sounds;

/**
 * Each constant here is a bare named SoundEvent that is never put in a registry, unlike vanilla's
 * registered entries.
 */
public class SoundEvents {
    public static final SoundEvent f_11668_ = new SoundEvent("block.anvil.land");
    public static final SoundEvent f_11679_ = new SoundEvent("item.armor.equip_netherite");
    public static final SoundEvent f_11744_ = new SoundEvent("block.chain.hit");
    public static final SoundEvent f_11998_ = new SoundEvent("block.grindstone.use");
    public static final SoundEvent f_12008_ = new SoundEvent("entity.iron_golem.hurt");
    public static final SoundEvent f_12009_ = new SoundEvent("entity.iron_golem.repair");
    public static final SoundEvent f_12010_ = new SoundEvent("entity.iron_golem.step");
    public static final SoundEvent f_12011_ = new SoundEvent("block.iron_trapdoor.close");
    public static final SoundEvent f_12012_ = new SoundEvent("block.iron_trapdoor.open");
    public static final SoundEvent f_12057_ = new SoundEvent("entity.iron_golem.attack");
    public static final SoundEvent f_12058_ = new SoundEvent("entity.iron_golem.damage");
    public static final SoundEvent f_12059_ = new SoundEvent("entity.iron_golem.death");
    public static final SoundEvent f_12344_ = new SoundEvent("entity.sheep.shear");
    public static final SoundEvent f_12442_ = new SoundEvent("block.stone.break");
    public static final SoundEvent f_144212_ = new SoundEvent("block.sculk_sensor.clicking");
    public static final SoundEvent f_215735_ = new SoundEvent("block.sculk.break");
    public static final SoundEvent f_215740_ = new SoundEvent("block.sculk_catalyst.bloom");
    public static final SoundEvent f_215762_ = new SoundEvent("entity.warden.heartbeat");
    public static final SoundEvent f_215763_ = new SoundEvent("entity.warden.hurt");
    public static final SoundEvent f_215769_ = new SoundEvent("entity.warden.roar");
    public static final SoundEvent f_215771_ = new SoundEvent("entity.warden.sonic_boom");
    public static final SoundEvent f_215772_ = new SoundEvent("entity.warden.sonic_charge");
    public static final SoundEvent f_215773_ = new SoundEvent("entity.warden.step");
    public static final SoundEvent f_215775_ = new SoundEvent("entity.warden.agitated");
    public static final SoundEvent f_215776_ = new SoundEvent("entity.warden.ambient");
    public static final SoundEvent f_215778_ = new SoundEvent("entity.warden.attack_impact");
    public static final SoundEvent f_215779_ = new SoundEvent("entity.warden.death");
    public static final SoundEvent f_215780_ = new SoundEvent("entity.warden.dig");
    public static final SoundEvent f_215781_ = new SoundEvent("entity.warden.emerge");
}
