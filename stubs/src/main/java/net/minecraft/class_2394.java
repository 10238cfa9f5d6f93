package net.minecraft;

// Stand-in for Minecraft's net.minecraft.particle.ParticleEffect.
public interface class_2394 {
    // The particle type's id.
    class_2960 id();

    // A particle with no parameters.
    record Simple(class_2960 id) implements class_2394 {
    }
}
