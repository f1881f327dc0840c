// Stand-in for the host (Minecraft/Forge): a player on the server; packets sent to it reach the client whose local player has its UUID.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }
}
