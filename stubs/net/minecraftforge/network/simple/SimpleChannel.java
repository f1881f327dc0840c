// Stand-in for the host (Minecraft/Forge): a channel of indexed messages: send encodes the message into a buffer, and the client whose local player is the target decodes it and runs its handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final List<Codec<?>> codecs = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (index != codecs.size()) throw new IllegalArgumentException("Message index " + index + " out of order on " + name);
        codecs.add(new Codec<>(type, encoder, decoder, handler));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        int index = indexOf(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.writeByte(index);
        encode(codecs.get(index), message, buffer);
        ServerPlayer player = target.player().get();
        Minecraft client = Minecraft.m_91087_();
        // Delivery is in-process and only when the target is this client's own player; Forge sends
        // the packet over that player's connection.
        if (client.f_91074_ != null && client.f_91074_.m_20148_().equals(player.m_20148_())) receive(buffer);
    }

    private int indexOf(Class<?> type) {
        for (int i = 0; i < codecs.size(); i++) {
            if (codecs.get(i).type() == type) return i;
        }
        throw new IllegalArgumentException("Unregistered message " + type.getName() + " on " + name);
    }

    @SuppressWarnings("unchecked")
    private static <M> void encode(Codec<M> codec, Object message, FriendlyByteBuf buffer) {
        codec.encoder().accept((M) message, buffer);
    }

    private void receive(FriendlyByteBuf buffer) {
        handle(codecs.get(buffer.readByte()), buffer);
    }

    private static <M> void handle(Codec<M> codec, FriendlyByteBuf buffer) {
        NetworkEvent.Context context = new NetworkEvent.Context();
        // The handler runs at once on this thread with a fresh context that carries no sender.
        codec.handler().accept(codec.decoder().apply(buffer), () -> context);
    }
}
