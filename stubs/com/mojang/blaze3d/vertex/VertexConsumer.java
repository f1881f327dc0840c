// Stand-in for the host (Minecraft/Forge): takes vertices (nothing is drawn here).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
