/*
 * On each login of a server player, merges stored player data from disk and, for a player with no
 * stored entry, creates their timers from the configured effects and sends a welcome message
 * listing each effect with its minutes. Timers start counting only once the tick handler sees the
 * new entry.
 */
package com.elrobex;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class NewPlayerEventHandler {

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // The file is re-read on every join, but fills the in-memory map only while it is empty.
        PlayerDataManager.load();

        if (PlayerDataManager.isNewPlayer(player.m_20148_())) {
            // Returning before initNewPlayer leaves the player without an entry, so they stay new
            // and are checked again on every later join.
            if (ModConfig.effects.isEmpty()) return;

            PlayerDataManager.initNewPlayer(player.m_20148_());

            StringBuilder msg = new StringBuilder("§aWelcome! You received: ");
            for (ModConfig.EffectEntry entry : ModConfig.effects) {
                msg.append("§e").append(formatEffectName(entry.effectId))
                   .append(" §a(").append(entry.durationMinutes).append("min) ");
            }
            player.m_213846_(Component.m_237113_(msg.toString().trim()));
        }
    }

    /**
     * Drops the namespace, capitalizes the first letter and turns underscores into spaces:
     * "minecraft:night_vision" splits to "night_vision", giving 'N' plus "ight vision", so "Night
     * vision".
     */
    public static String formatEffectName(String effectId) {
        String name = effectId.contains(":") ? effectId.split(":")[1] : effectId;
        return Character.toUpperCase(name.charAt(0)) + name.replace("_", " ").substring(1);
    }
}
