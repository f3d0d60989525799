// Stand-in for Minecraft's BuiltInRegistries: the mob effects of 1.20.1.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

import java.util.HashMap;
import java.util.Optional;

public class BuiltInRegistries {

    public static final Registry<MobEffect> f_256974_ = new Registry<>();

    static {
        // Holds only these built-in effects, so effects that other mods register are unknown here,
        // unlike in the game.
        for (String id : ("speed slowness haste mining_fatigue strength instant_health instant_damage jump_boost"
                + " nausea regeneration resistance fire_resistance water_breathing invisibility blindness"
                + " night_vision hunger weakness poison wither health_boost absorption saturation glowing"
                + " levitation luck unluck slow_falling conduit_power dolphins_grace bad_omen"
                + " hero_of_the_village darkness").split(" ")) {
            ResourceLocation location = new ResourceLocation(id);
            f_256974_.put(location, new MobEffect(location));
        }
    }

    public static class Registry<T> extends HashMap<ResourceLocation, T> {

        public boolean m_7804_(ResourceLocation id) {
            return containsKey(id);
        }

        public Optional<T> m_6612_(ResourceLocation id) {
            return Optional.ofNullable(get(id));
        }
    }
}
