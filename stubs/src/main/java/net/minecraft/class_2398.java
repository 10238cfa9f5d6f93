package net.minecraft;

// Stand-in for Minecraft's net.minecraft.particle.ParticleTypes (the ones the mod names).
public class class_2398 {
    public static final class_2394 field_11236 = of("explosion");
    public static final class_2394 field_11221 = of("explosion_emitter");
    public static final class_2394 field_11214 = of("portal");

    private static class_2394 of(String id) {
        return new class_2394.Simple(class_2960.method_60656(id));
    }
}
