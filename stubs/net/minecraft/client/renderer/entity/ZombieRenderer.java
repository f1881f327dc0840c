// Stand-in for the host (Minecraft/Forge): the zombie renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieRenderer extends LivingEntityRenderer<Zombie, ZombieModel<Zombie>> {
    public ZombieRenderer() {
        super(new ZombieModel<>());
    }
}
