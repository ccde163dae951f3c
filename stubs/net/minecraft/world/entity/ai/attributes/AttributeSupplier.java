// Stand-in for Minecraft 1.20.1's AttributeSupplier (not the game's code).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    final Map<Attribute, Double> baseValues;

    AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = new LinkedHashMap<>(baseValues);
    }

    public double getValue(Attribute attribute) {
        Double value = baseValues.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return value;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double baseValue) {
            baseValues.put(attribute, baseValue);
            return this;
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(baseValues);
        }
    }
}
