package com.sk89q.worldguard.protection.flags.registry;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.protection.flags.Flag;

/** Stand-in for the region plug-in: the flags by name, names compared without case. */
public class FlagRegistry {
    private final Map<String, Flag<?>> flags = new HashMap<>();

    public synchronized void register(Flag<?> flag) throws FlagConflictException {
        if (flags.putIfAbsent(flag.getName().toLowerCase(), flag) != null) {
            throw new FlagConflictException("A flag already exists by the name " + flag.getName());
        }
    }

    public synchronized Flag<?> get(String name) {
        return flags.get(name.toLowerCase());
    }
}
