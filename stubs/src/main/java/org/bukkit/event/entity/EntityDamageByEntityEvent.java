package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/** Stand-in for the game server's API: one entity hurts another. */
public class EntityDamageByEntityEvent extends Event {
    /**
     * Unlike the real event, this stub does not implement Cancellable.
     */
    private final Entity damager;
    private final Entity damagee;
    private double damage;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage) {
        this.damager = damager;
        this.damagee = damagee;
        this.damage = damage;
    }

    public Entity getDamager() {
        return damager;
    }

    public Entity getEntity() {
        return damagee;
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }
}
