// Stand-in for Minecraft 1.20.1's MutableComponent (not the game's code).
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANG = new ConcurrentHashMap<>();
    private final String key;

    MutableComponent(String key) {
        this.key = key;
    }

    /**
     * Formatting is dropped and this is returned unchanged; the game applies it to the style.
     */
    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    @Override
    public String getString() {
        // Only en_us text is read, whatever language the game would select.
        String[] parts = key.split("\\.");
        if (parts.length < 2) return key;
        return LANG.computeIfAbsent(parts[1], MutableComponent::load).getOrDefault(key, key);
    }

    // en_us.json of the namespace on the classpath, as the client's language table
    private static Map<String, String> load(String namespace) {
        Map<String, String> texts = new HashMap<>();
        try (InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return texts;
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                texts.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return texts;
    }
}
