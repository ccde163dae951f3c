// Stand-in for Minecraft 1.20.1's AttributeMap (not the game's code).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.baseValues.forEach((attribute, base) -> instances.put(attribute, new AttributeInstance(attribute, base)));
    }

    @Nullable
    public AttributeInstance getInstance(Attribute attribute) {
        return instances.get(attribute);
    }

    public double getValue(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.getValue();
    }
}
