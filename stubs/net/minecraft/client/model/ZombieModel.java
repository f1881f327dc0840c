// Stand-in for the host (Minecraft/Forge): the zombie model.
package net.minecraft.client.model;

import net.minecraft.world.entity.monster.Zombie;

public class ZombieModel<T extends Zombie> extends EntityModel<T> {
}
