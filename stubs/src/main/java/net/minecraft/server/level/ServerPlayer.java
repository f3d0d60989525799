// Stand-in for Minecraft's ServerPlayer: an online player, their messages and effects.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// Each running effect is kept with the ticks it has left.
public record ServerPlayer(String name, Map<MobEffect, Integer> effects) implements Player {

    public ServerPlayer(String name) {
        this(name, new HashMap<>());
    }

    // An offline-mode server derives the UUID from the name.
    public UUID m_20148_() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public void m_213846_(Component message) {
        System.out.println("[" + name + "] " + message.getString());
    }

    // Adding an effect that the player has only renews its duration.
    public void m_7292_(MobEffectInstance instance) {
        if (effects.put(instance.effect(), instance.duration()) == null) {
            m_213846_(Component.m_237113_("effect " + instance.effect().id() + " started"));
        }
    }

    // The server counts each running effect down once a tick.
    public void tick() {
        effects.entrySet().removeIf(effect -> {
            effect.setValue(effect.getValue() - 1);
            if (effect.getValue() > 0) return false;
            m_213846_(Component.m_237113_("effect " + effect.getKey().id() + " ended"));
            return true;
        });
    }
}
