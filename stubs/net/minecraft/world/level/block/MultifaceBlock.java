// Stand-in for Minecraft 1.20.1's MultifaceBlock (not the game's code).
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public abstract class MultifaceBlock extends Block {
    private static final Map<Direction, BooleanProperty> FACES = new EnumMap<>(Direction.class);

    static {
        for (Direction d : Direction.values()) FACES.put(d, new BooleanProperty(d.name().toLowerCase(Locale.ROOT)));
    }

    protected MultifaceBlock() {
        super(false);
    }

    public static BooleanProperty m_153933_(Direction direction) {
        return FACES.get(direction);
    }
}
