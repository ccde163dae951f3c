/*
 * Loads the mod as a client, prints what it put into the registries, spawn rules, creative tabs
 * and client model and renderer tables, then runs a short scene on a server level. A player stands
 * 6.5 blocks along x from the origin, where a golem is spawned through the spawn egg's entity
 * type. After each simulated second, one line reports the golem's animation, its target, its
 * distance to the player and the player's health.
 */
package demo;

import com.example.echogolem.entity.EchoGolemEntity;
import com.example.echogolem.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** The host's part, as the game would play it: load the mod, then a short scene with a spawned Echo Golem. */
public class EchoGolemDemo {
    /**
     * Indexed by getAnim() below, so a value outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] ANIMS = {"none", "sculk smash", "resonance beam", "grab sweep", "emerge", "awaken"};

    public static void main(String[] args) {
        // The prints below read what loading registers, so this comes first.
        ModLoader.load(Dist.CLIENT);
        System.out.println("entity types: " + ForgeRegistries.ENTITY_TYPES.getKeys());
        System.out.println("items:        " + ForgeRegistries.ITEMS.getKeys());
        System.out.println("effects:      " + ForgeRegistries.MOB_EFFECTS.getKeys());
        System.out.println("spawn rules:  " + SpawnPlacements.DATA_BY_TYPE.size());
        CreativeModeTabs.CONTENTS.forEach((tab, items) -> System.out.println("tab " + tab.location() + ": "
                + items.stream().map(i -> ForgeRegistries.ITEMS.getKey(i).toString()).toList()));
        Minecraft mc = Minecraft.m_91087_();
        System.out.println("layers:       " + mc.entityModels.roots.keySet());
        System.out.println("renderers:    " + mc.rendererProviders.size() + ", player skins: " + mc.playerRenderers.keySet());

        ServerLevel level = new ServerLevel();
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                // This lays 33 by 33 blocks, x and z from -16 to 16, one layer under the entities'
                // y = 0.
                level.m_7731_(new BlockPos(x, -1, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        Player player = new Player(level);
        player.setPos(6.5, 0, 0.5);
        level.addFreshEntity(player);
        // Both casts throw ClassCastException if the egg is not a ForgeSpawnEggItem or if its type
        // spawns anything but an EchoGolemEntity.
        EchoGolemEntity golem = (EchoGolemEntity) ((ForgeSpawnEggItem) ModItems.ECHO_GOLEM_SPAWN_EGG.get())
                .getType().spawn(level, new BlockPos(0, 0, 0), MobSpawnType.SPAWN_EGG);

        for (int second = 1; second <= 20; second++) {
            for (int t = 0; t < 20; t++) {
                level.tick();
                // the player's own client moves it: a knock-back carries it one step and it lands there
                Vec3 push = player.m_20184_();
                player.setPos(player.m_20185_() + push.f_82479_, 0, player.m_20189_() + push.f_82481_);
                // Clearing the motion keeps one push from moving the player again on later ticks.
                player.m_20256_(Vec3.ZERO);
            }
            LivingEntity target = golem.m_5448_();
            System.out.printf("t=%2ds golem: %-14s target: %-7s distance %.1f | player health %.1f%n", second,
                    ANIMS[golem.getAnim()], target == null ? "none" : target instanceof Player ? "player" : "mob",
                    golem.m_20270_(player), player.m_21223_());
        }
    }
}
