package com.sk89q.worldguard.protection.flags.registry;

/** Stand-in for the region plug-in: a flag name that is already taken. */
public class FlagConflictException extends RuntimeException {
    public FlagConflictException(String message) {
        super(message);
    }
}
