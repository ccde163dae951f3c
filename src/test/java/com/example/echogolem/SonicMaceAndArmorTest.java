/*
 * Tests a mace item and a four-piece armor set in a stone-floored test level. It covers melee hits
 * made while falling, a use-triggered beam, fixed item properties, and a charge kept in the
 * player's persistent data under CHARGE. Entities are placed on the ground with TestWorld helpers,
 * and each hit is read as the drop in m_21223_. Targets are made tough so repeated hits don't end
 * them. Each test asserts the exact numbers the item code must produce, so changing a constant
 * there means changing its assertion here.
 */
package com.example.echogolem;

import static com.example.echogolem.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.echogolem.item.InfectedIronArmorMaterial;
import com.example.echogolem.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SonicMaceAndArmorTest {
    /**
     * Key in the player's persistent data under which the tests read the armor charge count.
     */
    private static final String CHARGE = "echogolem_overload";
    private ServerLevel level;
    private Item mace;

    @BeforeEach
    void setUp() {
        level = level();
        mace = ModItems.SONIC_MACE.get();
    }

    /**
     * Gives a server player a fresh mace in the main hand and stores the fallen value in f_19789_,
     * which the smash tests vary.
     */
    private Player wielder(float fallen) {
        Player p = player(level, 0, 0);
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(mace));
        p.f_19789_ = fallen;
        return p;
    }

    /**
     * Fills head, chest, legs and feet in that order, so pieces 3 leaves the feet empty and 4 is
     * the full set.
     */
    private Player armored(Player p, int pieces) {
        List<Item> set = List.of(ModItems.INFECTED_IRON_HELMET.get(), ModItems.INFECTED_IRON_CHESTPLATE.get(),
                ModItems.INFECTED_IRON_LEGGINGS.get(), ModItems.INFECTED_IRON_BOOTS.get());
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < pieces; i++) p.setItemSlot(slots[i], new ItemStack(set.get(i)));
        return p;
    }

    @Test
    void aFallingHitSmashesForTheHeightAndPushesNeighboursAway() {
        Player p = wielder(10);
        Zombie target = tough(add(level, EntityType.ZOMBIE, 0, 2));
        Zombie neighbour = add(level, EntityType.ZOMBIE, 2, 2);
        ArmorStand marker = add(level, EntityType.ARMOR_STAND, -2, 2);
        marker.marker = true;
        IronGolem immovable = add(level, EntityType.IRON_GOLEM, 0, 4);
        Zombie ally = add(level, EntityType.ZOMBIE, 2, 3);
        ally.team = p.team = "blue";
        float before = target.m_21223_();
        p.attack(target);
        // 30 = 1 + 5 + 24. A hit with no fall takes 6 in the next test, so 24 is the extra for a
        // fall of 10.
        assertEquals(1 + 5 + 24, before - target.m_21223_(), 1e-4);
        // The neighbour stands 2 from the target, and the lighter fall-3 hit below checks the
        // undoubled 1.05.
        assertEquals(2.1, neighbour.m_20184_().f_82479_, 1e-6, "(3.5 - 2) x 0.7, doubled after a fall over 5");
        assertEquals(0.7, neighbour.m_20184_().f_82480_, 1e-6);
        // Marker, golem and same-team ally stand 2, 2 and about 2.24 from the target, all within
        // 3.5, so only their kind or team keeps them still.
        assertEquals(0, marker.m_20184_().m_82553_());
        assertEquals(0, immovable.m_20184_().m_82553_());
        assertEquals(0, ally.m_20184_().m_82553_());
        // The smash resets the fall value to 0 and leaves the stack's m_41773_ at 1.
        assertEquals(0, p.f_19789_);
        assertEquals(1, p.m_21205_().m_41773_());

        Player light = wielder(3);
        // Zeroing the neighbour's motion first lets the second push be measured alone.
        neighbour.m_20256_(neighbour.m_20184_().m_82490_(0));
        light.attack(target);
        assertEquals(1.05, neighbour.m_20184_().f_82479_, 1e-6);
    }

    @Test
    void noSmashBonusWithoutAFallWhileFallFlyingOrOnTheLastDurability() {
        Zombie target = tough(add(level, EntityType.ZOMBIE, 0, 2));
        Player gliding = wielder(10);
        gliding.fallFlying = true;
        Player worn = wielder(10);
        // A damage value of max minus 1 leaves the mace on its last point of durability.
        worn.m_21205_().setDamageValue(mace.getMaxDamage() - 1);
        for (Player p : List.of(wielder(0), gliding, worn)) {
            float before = target.m_21223_();
            p.attack(target);
            // All three players take the plain 1 + 5 hit, with no smash bonus.
            assertEquals(6, before - target.m_21223_(), 1e-4);
        }
        // Gliding keeps its fall value of 10, since no smash used it up.
        assertEquals(10, gliding.f_19789_);
    }

    @Test
    void sonicBoomHitsAlongTheBeamUntilASolidBlock() {
        Player p = wielder(0);
        // The beam runs along +z, as the hit at z = 8 and its +z push show. The stone at z = 10
        // stops it before z = 12, and x = 3 is off its line.
        Zombie inBeam = add(level, EntityType.ZOMBIE, 0, 8);
        Zombie beyondWall = add(level, EntityType.ZOMBIE, 0, 12);
        Zombie aside = add(level, EntityType.ZOMBIE, 3, 8);
        Zombie pointBlank = add(level, EntityType.ZOMBIE, 0, 0.7);
        level.m_7731_(new BlockPos(0, 1, 10), Blocks.f_50069_.m_49966_(), 3);
        // On the server the use returns CONSUME; the zombie in the beam drops from 20 to 10 and
        // gets a z component of 2.5.
        assertEquals(InteractionResult.CONSUME, mace.m_7203_(level, p, InteractionHand.MAIN_HAND).getResult());
        assertEquals(10, inBeam.m_21223_(), 1e-4);
        assertEquals(2.5, inBeam.m_20184_().f_82481_, 1e-6);
        assertEquals(20, beyondWall.m_21223_());
        assertEquals(20, aside.m_21223_());
        assertEquals(10, pointBlank.m_21223_(), 1e-4, "its grown box holds the eyes");
        // One use sets a 100-tick cooldown on the mace and raises the stack's m_41773_ to 3.
        assertEquals(100, p.m_36335_().cooldowns.get(mace));
        assertEquals(3, p.m_21205_().m_41773_());
    }

    @Test
    void sonicBoomFailsOnTheLastDurabilityAndOnlyAnswersOnTheClient() {
        Player worn = wielder(0);
        worn.m_21205_().setDamageValue(mace.getMaxDamage() - 1);
        Zombie zombie = add(level, EntityType.ZOMBIE, 0, 5);
        // FAIL on the last durability point comes with no hit on the zombie 5 blocks ahead.
        assertEquals(InteractionResult.FAIL, mace.m_7203_(level, worn, InteractionHand.MAIN_HAND).getResult());
        assertEquals(20, zombie.m_21223_());

        Player onClient = new Player(new ClientLevel());
        onClient.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(mace));
        // The client answers SUCCESS but sets no cooldown, and m_41773_ stays 0.
        assertEquals(InteractionResult.SUCCESS, mace.m_7203_(onClient.m_9236_(), onClient, InteractionHand.MAIN_HAND).getResult());
        assertTrue(onClient.m_36335_().cooldowns.isEmpty());
        assertEquals(0, onClient.m_21205_().m_41773_());
    }

    @Test
    void maceItemRules() {
        AttributeModifier damage = mace.m_7167_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).iterator().next();
        AttributeModifier speed = mace.m_7167_(EquipmentSlot.MAINHAND).get(Attributes.f_22283_).iterator().next();
        // Main hand only: +5 damage as ADDITION and -3.4 speed; the offhand gets no modifiers.
        assertEquals(List.of(5.0, -3.4), List.of(damage.getAmount(), speed.getAmount()));
        assertEquals(AttributeModifier.Operation.ADDITION, damage.getOperation());
        assertTrue(mace.m_7167_(EquipmentSlot.OFFHAND).isEmpty());

        Player p = player(level, 0, 0);
        // True for a plain player; setting f_35937_ flips it.
        assertTrue(mace.m_6777_(Blocks.f_50069_.m_49966_(), level, BlockPos.m_122022_(0), p));
        p.m_150110_().f_35937_ = true;
        assertFalse(mace.m_6777_(Blocks.f_50069_.m_49966_(), level, BlockPos.m_122022_(0), p), "like a sword: no block breaking in creative");

        ItemStack stack = new ItemStack(mace);
        // The ingot and Items.f_220224_ repair the mace and Items.f_42416_ does not; the armor
        // test below checks the same three.
        assertTrue(mace.m_6832_(stack, new ItemStack(ModItems.INFECTED_IRON_INGOT.get())));
        assertTrue(mace.m_6832_(stack, new ItemStack(Items.f_220224_)));
        assertFalse(mace.m_6832_(stack, new ItemStack(Items.f_42416_)));
        // 15 matches the value each armor piece asserts below.
        assertEquals(15, mace.m_6473_());
        assertTrue(mace.m_5812_(stack));
        for (Enchantment e : List.of(Enchantments.f_44977_, Enchantments.f_44978_, Enchantments.f_44979_,
                Enchantments.f_44980_, Enchantments.f_44981_)) {
            assertTrue(mace.canApplyAtEnchantingTable(stack, e));
        }
        // Only the five listed enchantments pass; a new anonymous Enchantment is refused.
        assertFalse(mace.canApplyAtEnchantingTable(stack, new Enchantment() {}));

        List<Component> tooltip = new ArrayList<>();
        // A null flag argument is passed, and the two tooltip lines must match word for word.
        mace.m_7373_(stack, level, tooltip, null);
        assertEquals(List.of("Hit while falling to smash: extra damage for the height fallen, nearby mobs are knocked away",
                "Use to fire a sonic boom that hits every mob in its path"),
                tooltip.stream().map(Component::getString).toList());
    }

    @Test
    void infectedIronArmorPieces() {
        List<Item> pieces = List.of(ModItems.INFECTED_IRON_HELMET.get(), ModItems.INFECTED_IRON_CHESTPLATE.get(),
                ModItems.INFECTED_IRON_LEGGINGS.get(), ModItems.INFECTED_IRON_BOOTS.get());
        // Durability is a per-slot factor times 37: 407, 592, 555 and 481 from helmet to boots.
        int[] durability = {11 * 37, 16 * 37, 15 * 37, 13 * 37};
        int[] defense = {3, 8, 6, 3};
        for (int i = 0; i < 4; i++) {
            ArmorItem armor = (ArmorItem) pieces.get(i);
            assertEquals(durability[i], armor.getMaxDamage());
            assertEquals(defense[i], armor.getDefense());
            assertEquals(3, armor.getToughness());
            assertEquals(15, armor.m_6473_());
            assertTrue(armor.m_6832_(new ItemStack(armor), new ItemStack(ModItems.INFECTED_IRON_INGOT.get())));
            assertTrue(armor.m_6832_(new ItemStack(armor), new ItemStack(Items.f_220224_)));
            assertFalse(armor.m_6832_(new ItemStack(armor), new ItemStack(Items.f_42416_)));
        }
        // Compared as a float, so the material must return exactly 0.1f.
        assertEquals(0.1f, InfectedIronArmorMaterial.INSTANCE.m_6649_());
    }

    @Test
    void theFullSetChargesFromMeleeHitsAndReleasesOnTheFifth() {
        Player p = armored(player(level, 0, 0), 4);
        Zombie attacker = tough(add(level, EntityType.ZOMBIE, 2, 0));
        Zombie bystander = add(level, EntityType.ZOMBIE, 0, 3);
        Zombie outside = add(level, EntityType.ZOMBIE, 3.5, 3.5);
        // Each of four melee hits adds one to the charge, and the charge is read back after every
        // hit.
        for (int hit = 1; hit <= 4; hit++) {
            p.m_6469_(attacker.m_269291_().m_269333_(attacker), 1);
            assertEquals(hit, p.getPersistentData().m_128451_(CHARGE));
        }
        // The fifth hit, from a noAggroMobAttack source, releases the charge and resets it to 0.
        p.m_6469_(attacker.m_269291_().noAggroMobAttack(attacker), 1);
        assertEquals(0, p.getPersistentData().m_128451_(CHARGE));
        // The bystander 3 away drops from 20 to 14 and is pushed 1.6 along +z, away from the
        // player. The zombie outside, about 4.95 away, keeps 20.
        assertEquals(14, bystander.m_21223_(), 1e-4);
        assertEquals(1.6, bystander.m_20184_().f_82481_, 1e-6);
        assertEquals(20, outside.m_21223_());
    }

    @Test
    void noChargeWithoutTheFullSetFromNonMeleeHitsOrOnTheClient() {
        // Three cases must leave the charge at 0: three pieces with a melee source, four pieces
        // with the m_269285_ source, and a client player.
        Zombie zombie = add(level, EntityType.ZOMBIE, 2, 0);
        Player partial = armored(player(level, 0, 0), 3);
        partial.m_6469_(zombie.m_269291_().m_269333_(zombie), 1);
        Player full = armored(player(level, 0, 0), 4);
        full.m_6469_(zombie.m_269291_().m_269285_(zombie), 1);
        Player onClient = armored(new Player(new ClientLevel()), 4);
        // The event goes straight to the bus for the client player, so only the handler's side
        // check keeps its charge at 0.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(onClient, zombie.m_269291_().m_269333_(zombie), 1));
        for (Player p : List.of(partial, full, onClient)) assertEquals(0, p.getPersistentData().m_128451_(CHARGE));
    }
}
