package com.sk89q.worldguard.protection.flags;

/** Stand-in for the region plug-in: a flag that is true or false. */
public class BooleanFlag extends Flag<Boolean> {
    public BooleanFlag(String name) {
        super(name);
    }

    @Override
    public Boolean unmarshal(Object o) {
        return o instanceof Boolean value ? value : Boolean.valueOf(String.valueOf(o));
    }
}
