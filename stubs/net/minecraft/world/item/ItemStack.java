// Stand-in for Minecraft 1.20.1's ItemStack (not the game's code).
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

/**
 * Item with a mutable count and damage; empty stacks report air and count zero.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? Items.AIR : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() {
        return this == EMPTY || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public int m_41773_() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.max(0, damage);
    }

    public int m_41776_() {
        return m_41720_().getMaxDamage();
    }

    /**
     * Unlike Minecraft, this skips the client-side check and the Unbreaking roll.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity instanceof Player p && p.m_150110_().f_35937_) return;
        if (m_41776_() <= 0) return;
        damage += amount;
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }
}
