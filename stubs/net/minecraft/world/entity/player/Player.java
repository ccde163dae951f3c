// Stand-in for Minecraft 1.20.1's Player (not the game's code).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public boolean spectator;
    public final List<Component> messages = new ArrayList<>();
    public final List<Stat<?>> stats = new ArrayList<>();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22268_(Attributes.f_22283_, 4.0);
    }

    /**
     * Deals the plain attack damage attribute, with no cooldown scaling, critical hit, sweep or
     * enchantment bonus as in Minecraft.
     */
    public void attack(Entity target) {
        boolean hit = target.m_6469_(m_269291_().playerAttack(this), (float) m_21133_(Attributes.f_22281_));
        ItemStack stack = m_21205_();
        if (hit && target instanceof LivingEntity living && !stack.m_41619_()) stack.m_41720_().m_7579_(stack, living, this);
    }

    public Abilities m_150110_() { return abilities; }
    public boolean m_7500_() { return abilities.f_35937_; }
    @Override
    public boolean m_5833_() { return spectator; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public void m_36246_(Stat<?> stat) { stats.add(stat); }
    /**
     * The message is only recorded in the list, not sent to any client.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
}
