// Stand-in for Forge 47's ModLoader (not the game's code).
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Boots the mod on the classpath without a real loader: the first call scans for it, each call
 * registers not-yet-registered subscribers for the given side, the first call also constructs the
 * mod and posts registry, attribute, spawn and creative-tab events on the mod bus, and the first
 * client call posts renderer events. State is static, so repeated calls in one JVM skip finished
 * steps.
 */
public class ModLoader {
    private static IEventBus modBus;
    private static Class<?> modClass;
    private static final List<Class<?>> subscribers = new ArrayList<>();
    private static final Set<Class<?>> registered = new HashSet<>();
    private static boolean clientLoaded;

    public static synchronized void load(Dist dist) {
        if (modBus == null) scan();
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (registered.contains(c) || !Arrays.asList(sub.value()).contains(dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            registered.add(c);
        }
        if (modClass != null) {
            FMLJavaModLoadingContext.construct(modClass, modBus);
            modClass = null;
            modBus.post(new RegisterEvent(ForgeRegistries.MOB_EFFECTS));
            modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
            modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
            modBus.post(new EntityAttributeCreationEvent());
            modBus.post(new SpawnPlacementRegisterEvent());
            modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256731_));
            modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256968_));
            modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256797_));
        }
        if (dist == Dist.CLIENT && !clientLoaded) {
            clientLoaded = true;
            loadClient();
        }
    }

    private static void loadClient() {
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        Minecraft mc = Minecraft.m_91087_();
        Map<String, EntityRenderer<? extends Player>> skins = new LinkedHashMap<>();
        for (String skin : List.of("default", "slim")) {
            PlayerRenderer renderer = new PlayerRenderer(new EntityRendererProvider.Context(mc.entityModels), skin.equals("slim"));
            mc.playerRenderers.put(skin, renderer);
            skins.put(skin, renderer);
        }
        modBus.post(new EntityRenderersEvent.AddLayers(skins, mc.entityModels));
    }

    // Finds the @Mod class and its subscribers in the classpath directory that holds META-INF/mods.toml.
    private static void scan() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        if (!"file".equals(toml.getProtocol())) throw new IllegalStateException("mods.toml is not in a directory: " + toml);
        String modId;
        Path root;
        try (InputStream in = toml.openStream()) {
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("No modId in " + toml);
            modId = m.group(1);
            // Two parents up from META-INF/mods.toml is the classes root, whose relative paths
            // become class names.
            root = Path.of(toml.toURI()).getParent().getParent();
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read " + toml, e);
        }
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            names = files.filter(p -> p.toString().endsWith(".class")).map(p -> {
                String rel = root.relativize(p).toString();
                return rel.substring(0, rel.length() - ".class".length()).replace(p.getFileSystem().getSeparator(), ".");
            }).sorted().toList();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot walk " + root, e);
        }
        Class<?> found = null;
        for (String name : names) {
            Class<?> c;
            try {
                // Loads without initializing; classes that fail to link are skipped.
                c = Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) found = c;
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && sub.modid().equals(modId)) subscribers.add(c);
        }
        if (found == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class in " + root);
        modClass = found;
        modBus = new EventBus();
    }
}
