/*
 * Sets up one SimpleChannel for the mod and registers the two music messages on it, clown first,
 * then horde. Each message's id is its position in that registration order.
 */
package com.example.zombiepursuit;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * One channel for the server-to-client music messages. Message ids follow registration order.
 */
public final class ZombiePursuitNetwork {
    /**
     * Each side reports this string, and both predicates accept only an exact match, so a client
     * and a server with different values refuse each other.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ZombiePursuitMod.MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private ZombiePursuitNetwork() {
    }

    public static void register() {
        // Ids come from this counter in call order, so clown gets 0 and horde gets 1. Inserting a
        // message earlier renumbers every later one, so both sides must register the same list in
        // the same order.
        int id = 0;
        CHANNEL.registerMessage(id++, ClownMusicPacket.class,
                ClownMusicPacket::encode, ClownMusicPacket::decode, ClownMusicPacket::handle);
        CHANNEL.registerMessage(id++, HordeMusicPacket.class,
                HordeMusicPacket::encode, HordeMusicPacket::decode, HordeMusicPacket::handle);
    }
}
