/*
 * Once every 20 end-phase server ticks, reapplies each online player's effects whose stored
 * seconds are still positive, then lowers those seconds by one. The counter is instance state kept
 * across ticks, so the interval depends on this handler being registered once. Each pass applies a
 * 60-tick effect, longer than the 20-tick gap between passes, so the effect stays active while
 * time remains and runs out shortly after the last positive second.
 */
package com.elrobex;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class NewPlayerTickHandler {

    private int tickCounter = 0;

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // The counter runs 1 to 19 with an early return and only the 20th end-phase tick falls
        // through and resets it, so one pass happens per 20 ticks.
        tickCounter++;
        // Only apply effects every 20 ticks (1 second)
        if (tickCounter < 20) return;
        tickCounter = 0;

        if (event.getServer() == null) return;

        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            // Players with no stored entry get an empty map, which has no positive value, so they
            // are skipped here too.
            if (!PlayerDataManager.hasAnyTimeLeft(player.m_20148_())) continue;

            Map<String, Long> timers = PlayerDataManager.getEffectTimers(player.m_20148_());

            for (Map.Entry<String, Long> entry : timers.entrySet()) {
                if (entry.getValue() > 0) {
                    applyEffect(player, entry.getKey());
                }
            }

            // Tick down the seconds counter
            PlayerDataManager.tickDown(player.m_20148_());
        }
    }

    private void applyEffect(ServerPlayer player, String effectId) {
        ResourceLocation loc = new ResourceLocation(effectId);
        // The lookup yields an empty Optional for an id not in the registry instead of throwing.
        Optional<MobEffect> effectOpt = BuiltInRegistries.f_256974_.m_6612_(loc);

        if (effectOpt.isEmpty()) {
            // An unknown id with time left is logged again on every pass, since its timer still
            // counts down.
            ElroBex.LOGGER.warn("Unknown effect: {}", effectId);
            return;
        }

        // Refresh effect for 3 seconds so it stays active while ticking
        MobEffectInstance instance = new MobEffectInstance(
            effectOpt.get(),
            60,    // 3 seconds duration
            0,     // amplifier 0
            false, // ambient
            true,  // show particles
            true   // show icon
        );
        player.m_7292_(instance);
    }
}
