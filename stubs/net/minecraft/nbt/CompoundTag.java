// Stand-in for Minecraft 1.20.1's CompoundTag (not the game's code).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public CompoundTag() {
    }

    public Tag m_128365_(String key, Tag value) {
        return map.put(key, value) instanceof Tag old ? old : null;
    }

    public void m_128356_(String key, long value) {
        map.put(key, value);
    }

    public void m_128405_(String key, int value) {
        map.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        map.put(key, value);
    }

    public long m_128454_(String key) {
        return map.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public int m_128451_(String key) {
        return map.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public boolean m_128471_(String key) {
        return map.get(key) instanceof Boolean b && b;
    }

    /**
     * tagType is ignored; the game gives an empty list when the stored list holds another element
     * type.
     */
    public ListTag m_128437_(String key, int tagType) {
        return map.get(key) instanceof ListTag l ? l : new ListTag();
    }
}
