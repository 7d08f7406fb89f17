package org.bukkit.potion;

import java.util.Map;

/** Stand-in for the game server's API: the effects that the plug-in gives. */
public final class PotionEffectType {
    public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
    public static final PotionEffectType SLOW_DIGGING = new PotionEffectType("SLOW_DIGGING");
    private static final Map<String, PotionEffectType> BY_NAME = Map.of("SLOW", SLOW, "SLOW_DIGGING", SLOW_DIGGING);

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    /** Returns null for an unknown name. */
    public static PotionEffectType getByName(String name) {
        return name == null ? null : BY_NAME.get(name.toUpperCase());
    }

    public String getName() {
        return name;
    }
}
