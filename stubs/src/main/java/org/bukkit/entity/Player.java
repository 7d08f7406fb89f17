package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

/**
 * Stand-in for the game server's API: a player. Messages and potion effects are printed. The id is
 * the offline-mode one, made from the name, so it stays the same from one start to the next.
 */
public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    private final UUID uniqueId;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private boolean flying;
    private boolean sprinting;

    public Player(String name, Location location, PrintStream out) {
        super(name, location, out);
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + getName() + "] " + message);
    }

    /** An op has every permission; anyone else only those granted. */
    @Override
    public boolean hasPermission(String name) {
        return op || permissions.contains(name);
    }

    /** Stand-in only: grants one permission. */
    public void grantPermission(String name) {
        permissions.add(name);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        out.println("[" + getName() + "] effect " + effect.getType().getName() + " " + effect.getDuration() + " " + effect.getAmplifier());
        return true;
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }
}
