package com.bradario.ghostsevo;

import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.Pools;

/**
 * Pools of the game's short-lived actors (libGDX's reflection pools, which also build private constructors).
 */
public class DarkPools {
    private static final ObjectSet<Class<?>> types = new ObjectSet<>();

    public static <T> T obtain(Class<T> type) {
        types.add(type);
        return Pools.obtain(type);
    }

    public static void free(Object object) {
        Pools.free(object);
    }

    public static void dispose() {
        for (Class<?> type : types) {
            Pools.get(type).clear();
        }
        types.clear();
    }
}
