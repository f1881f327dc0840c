// Stand-in for the host (Minecraft/Forge): one entity's synched entries; reading or writing an undefined entry fails, as does defining one twice.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Map<Integer, Object> items = new HashMap<>();

    /**
     * Numbers ids per owner class from 0; the host continues after the superclass's ids and
     * rejects ids over 254.
     */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.merge(owner, 1, Integer::sum) - 1, serializer);
    }

    public <T> boolean m_285897_(EntityDataAccessor<T> key) {
        return items.containsKey(key.id());
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (items.putIfAbsent(key.id(), value) != null) throw new IllegalArgumentException("Duplicate id value for " + key.id());
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!m_285897_(key)) throw new IllegalArgumentException("Unknown data id " + key.id());
        return (T) items.get(key.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        items.put(key.id(), value);
    }
}
