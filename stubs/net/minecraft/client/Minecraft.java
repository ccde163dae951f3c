// Stand-in for Minecraft 1.20.1's Minecraft (not the game's code).
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.EntityType;

public class Minecraft {
    /**
     * Made at class load with no level, player or loaded models, unlike the running game client.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    @Nullable public ClientLevel f_91073_;
    @Nullable public LocalPlayer f_91074_;
    public boolean paused;
    public final EntityModelSet entityModels = new EntityModelSet();
    public final Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = new LinkedHashMap<>();
    public final Map<String, PlayerRenderer> playerRenderers = new LinkedHashMap<>();
    private Minecraft() {}
    public static Minecraft m_91087_() {
        return INSTANCE;
    }
    public boolean m_91104_() {
        return paused;
    }
}
