// Stand-in for the host (Minecraft/Forge): loads a mod as FML does: makes its @Mod class, registers the @EventBusSubscriber classes beside it for this side on their bus, fills the registries, and on the client adds render layers.
package net.minecraftforge.fml;

import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Map<Class<?>, Object> LOADED = new HashMap<>();

    private ModLoader() {
    }

    /** Loads the mod once; later calls hand back the same instance. */
    public static synchronized Object loadMod(Class<?> modClass) throws Exception {
        if (LOADED.containsKey(modClass)) return LOADED.get(modClass);
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass.getName() + " is not a @Mod class");
        Object instance = modClass.getDeclaredConstructor().newInstance();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> type : classesBeside(modClass)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(mod.value()) || !Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        modBus.post(new RegisterEvent());
        if (FMLEnvironment.dist == Dist.CLIENT) modBus.post(new EntityRenderersEvent.AddLayers(Minecraft.m_91087_().m_91290_().f_114362_));
        LOADED.put(modClass, instance);
        return instance;
    }

    private static List<Class<?>> classesBeside(Class<?> modClass) throws Exception {
        Path dir = classDirectory(modClass);
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.list(dir)) {
            // Only top-level classes in the mod class's own directory and package are found, so
            // nested subscriber classes are never registered, unlike FML, which uses the whole
            // mod's annotation scan.
            for (String file : files.map(f -> f.getFileName().toString()).filter(f -> f.endsWith(".class") && !f.contains("$")).sorted().toList()) {
                classes.add(Class.forName(modClass.getPackageName() + "." + file.substring(0, file.length() - 6)));
            }
        }
        return classes;
    }

    private static Path classDirectory(Class<?> modClass) throws URISyntaxException {
        return Path.of(modClass.getResource(modClass.getSimpleName() + ".class").toURI()).getParent();
    }
}
