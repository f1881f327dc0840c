// Stand-in for the host (Minecraft/Forge): a render transform stack (nothing is drawn here).
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
