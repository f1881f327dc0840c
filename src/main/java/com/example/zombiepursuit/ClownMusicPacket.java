/*
 * Network message carrying one boolean that switches the clown theme on or off. Encode and decode
 * write and read that boolean in the same order. The handler queues the change onto the main
 * thread and calls ClownMusicClient only on the client distribution.
 */
package com.example.zombiepursuit;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ClownMusicPacket {
    private final boolean playing;

    public ClownMusicPacket(boolean playing) {
        this.playing = playing;
    }

    public static void encode(ClownMusicPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.playing);
    }

    public static ClownMusicPacket decode(FriendlyByteBuf buffer) {
        return new ClownMusicPacket(buffer.readBoolean());
    }

    public static void handle(ClownMusicPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Copied to a local before being captured by the queued lambda.
        boolean playing = packet.playing;

        // The nested supplier form keeps the client-only class from loading on a server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClownMusicClient.setPlaying(playing)));
        ctx.setPacketHandled(true);
    }
}
