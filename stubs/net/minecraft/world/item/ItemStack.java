// Stand-in for the host (Minecraft/Forge): a stack of items.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;

    public ItemStack(Item item, int count) {
        this.item = item;
    }

    public Item m_41720_() {
        return item;
    }
}
