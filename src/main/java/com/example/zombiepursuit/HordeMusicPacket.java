package com.example.zombiepursuit;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries the horde tier of one player: 0 none, 1 a few zombies, 2 a horde.
 */
public class HordeMusicPacket {
    private final int tier;

    public HordeMusicPacket(int tier) {
        this.tier = tier;
    }

    public static void encode(HordeMusicPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.tier);
    }

    public static HordeMusicPacket decode(FriendlyByteBuf buffer) {
        return new HordeMusicPacket(buffer.readInt());
    }

    public static void handle(HordeMusicPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        int tier = packet.tier;

        // As in ClownMusicPacket, the client-only class is reached only on the client.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> HordeMusicClient.setState(tier)));
        ctx.setPacketHandled(true);
    }
}
