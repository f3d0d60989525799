// Stand-in for Minecraft's ResourceLocation: an id, in the minecraft namespace unless it names one.
package net.minecraft.resources;

public record ResourceLocation(String id) {

    public ResourceLocation {
        id = id.contains(":") ? id : "minecraft:" + id;
    }

    @Override
    public String toString() {
        return id;
    }
}
