// Stand-in for the host (Minecraft/Forge): posted on the mod bus while the host fills its registries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
