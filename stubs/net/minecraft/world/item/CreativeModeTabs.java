// Stand-in for Minecraft 1.20.1's CreativeModeTabs (not the game's code).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only three tab keys exist here, each paired with a plain item list in CONTENTS, which
 * Minecraft's class does not have.
 */
public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256797_ = key("combat");
    public static final ResourceKey<CreativeModeTab> f_256968_ = key("ingredients");
    public static final ResourceKey<CreativeModeTab> f_256731_ = key("spawn_eggs");
    public static final Map<ResourceKey<CreativeModeTab>, List<Item>> CONTENTS = new LinkedHashMap<>();

    static {
        for (ResourceKey<CreativeModeTab> k : List.of(f_256797_, f_256968_, f_256731_)) CONTENTS.put(k, new ArrayList<>());
    }

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create("creative_mode_tab", new ResourceLocation("minecraft", name));
    }
}
