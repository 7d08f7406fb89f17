package com.sk89q.worldguard.protection.flags;

/** Stand-in for the region plug-in: a named setting of regions. */
public abstract class Flag<T> {
    private final String name;

    protected Flag(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    /** Reads a value as it was stored or typed. */
    public abstract T unmarshal(Object o);
}
