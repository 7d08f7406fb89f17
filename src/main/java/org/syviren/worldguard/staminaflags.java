package org.syviren.worldguard;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.BooleanFlag;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.registry.FlagConflictException;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;

import org.syviren.Main.Stamina;

/**
 * The region flag stamina-loss: set to false in a region, nobody loses stamina there.
 */
public class staminaflags {

    private static BooleanFlag staminaLossFlag;

    /**
     * If another plugin has already registered a boolean flag under the same name, that flag is
     * used; a flag of another kind under that name is logged as an error and leaves none.
     */
    public static void registerFlags(Stamina plugin) {
        FlagRegistry registry = WorldGuard.getInstance().getFlagRegistry();
        try {
            BooleanFlag flag = new BooleanFlag("stamina-loss");
            registry.register(flag);
            staminaLossFlag = flag;
        } catch (FlagConflictException e) {
            Flag<?> existing = registry.get("stamina-loss");
            if (existing instanceof BooleanFlag) {
                staminaLossFlag = (BooleanFlag) existing;
            } else {
                plugin.getLogger().severe("The flag stamina-loss is already registered by another plugin with another type.");
            }
        }
    }

    public static BooleanFlag getStaminaLossFlag() {
        return staminaLossFlag;
    }
}
