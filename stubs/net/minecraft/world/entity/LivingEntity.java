// Stand-in for Minecraft 1.20.1's LivingEntity (not the game's code).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public float f_20883_;
    protected boolean f_20899_;
    public int f_20919_;
    public float f_20921_;
    public boolean dead, fallFlying;
    private float health;
    private int swingTime = -1;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22278_, 0.0)
                .m_22268_(Attributes.f_22279_, 0.7).m_22268_(Attributes.f_22284_, 0.0);
    }

    @Override
    protected void m_8097_() {}

    /**
     * Saving and loading extra data do nothing in this stub, so health, effects and the like are
     * not written to or read from the tag, unlike Minecraft.
     */
    @Override
    public void m_7380_(CompoundTag tag) {}

    @Override
    public void m_7378_(CompoundTag tag) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_21223_() <= 0) m_6153_();
        for (MobEffectInstance instance : new ArrayList<>(effects.values())) {
            if (!instance.tick()) {
                effects.remove(instance.getEffect());
                instance.getEffect().removeAttributeModifiers(attributes);
            }
        }
        if (swingTime >= 0) {
            swingTime++;
            if (swingTime >= 6) swingTime = -1;
            f_20921_ = swingTime < 0 ? 0 : swingTime / 6.0F;
        }
        if (m_6084_()) m_8107_();
        double dx = m_20185_() - xo, dz = m_20189_() - zo;
        f_267362_.update((float) Math.min(Math.sqrt(dx * dx + dz * dz) * 4.0, 1.0), 0.4F);
    }

    public void m_8107_() {
        if (!m_9236_().m_5776_()) serverAiStep();
    }

    protected void serverAiStep() {}

    protected void m_6153_() {
        f_20919_++;
        if (f_20919_ >= 20 && !m_9236_().m_5776_() && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(RemovalReason.KILLED);
        }
    }

    @Nullable
    public AttributeInstance getAttribute(Attribute attribute) { return attributes.getInstance(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.getValue(attribute); }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }

    public void m_5634_(float amount) {
        if (m_21223_() > 0) m_21153_(m_21223_() + amount);
    }

    @Override
    public boolean m_6084_() { return !m_213877_() && m_21223_() > 0; }

    @Override
    public boolean m_6094_() { return m_6084_() && !m_5833_(); }

    public RandomSource m_217043_() { return f_19796_; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().m_5776_() || dead || m_21223_() <= 0) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.f_19797_;
        }
        m_21153_(m_21223_() - event.getAmount());
        if (m_21223_() <= 0) m_6667_(source);
        return true;
    }

    /**
     * Only sets the dead flag in this stub, with no drops or death event, unlike Minecraft.
     */
    public void m_6667_(DamageSource source) {
        dead = true;
    }

    @Nullable
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    @Nullable
    public LivingEntity getLastHurtMob() { return lastHurtMob; }
    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }

    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_() && !target.m_5833_() && !(target instanceof Player player && player.m_7500_());
    }

    public boolean m_6549_(EntityType<?> type) { return true; }

    public boolean m_7327_(Entity target) { return false; }

    /**
     * Unlike Minecraft, there is no distance limit here: Minecraft returns false beyond 128 blocks
     * before it casts the ray.
     */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Nullable
    protected SoundEvent m_5592_() { return null; }

    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }

    public boolean m_147207_(MobEffectInstance instance, @Nullable Entity source) {
        MobEffect effect = instance.getEffect();
        MobEffectInstance old = effects.get(effect);
        if (old != null) {
            boolean stronger = instance.getAmplifier() > old.getAmplifier();
            boolean longer = instance.getAmplifier() == old.getAmplifier() && instance.getDuration() > old.getDuration();
            if (!stronger && !longer) return false;
            effect.removeAttributeModifiers(attributes);
        }
        effects.put(effect, instance);
        effect.addAttributeModifiers(attributes, instance.getAmplifier());
        return true;
    }

    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }
    @Nullable
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    /**
     * Only main-hand item modifiers are swapped here, and only when the slot is set; Minecraft
     * applies the modifiers of every equipment slot during the entity's tick.
     */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = m_6844_(slot);
        if (slot == EquipmentSlot.MAINHAND && !old.m_41619_()) {
            old.m_41720_().m_7167_(slot).forEach((attribute, modifier) -> {
                AttributeInstance instance = getAttribute(attribute);
                if (instance != null) instance.removeModifier(modifier.getId());
            });
        }
        equipment.put(slot, stack);
        if (slot == EquipmentSlot.MAINHAND && !stack.m_41619_()) {
            stack.m_41720_().m_7167_(slot).forEach((attribute, modifier) -> {
                AttributeInstance instance = getAttribute(attribute);
                if (instance != null) instance.addTransientModifier(modifier);
            });
        }
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public void m_21166_(EquipmentSlot slot) {
        byte id = switch (slot) {
            case MAINHAND -> 47;
            case OFFHAND -> 48;
            case HEAD -> 49;
            case CHEST -> 50;
            case FEET -> 51;
            case LEGS -> 52;
        };
        m_9236_().m_7605_(this, id);
    }

    public void m_21190_(InteractionHand hand) {
        m_21166_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public boolean m_21255_() { return fallFlying; }

    public void m_6674_(InteractionHand hand) { swingTime = 0; }
}
