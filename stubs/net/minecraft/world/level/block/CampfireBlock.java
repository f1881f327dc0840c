// Stand-in for the host (Minecraft/Forge): a campfire, lit unless its state says otherwise.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CampfireBlock extends Block {
    public static final BooleanProperty f_51227_ = BooleanProperty.m_61465_("lit");

    public CampfireBlock() {
        super(false, false, true, null, Map.of(f_51227_, true));
    }
}
