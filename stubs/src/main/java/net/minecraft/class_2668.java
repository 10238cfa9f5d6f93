package net.minecraft;

// Stand-in for Minecraft's net.minecraft.network.packet.s2c.play.GameStateChangeS2CPacket.
public class class_2668 implements class_2596<class_2602> {
    public static final class_5402 field_25649 = new class_5402(4);

    private final class_5402 reason;
    private final float value;

    public class_2668(class_5402 reason, float value) {
        this.reason = reason;
        this.value = value;
    }

    public class_5402 method_11491() {
        return reason;
    }

    public float method_11492() {
        return value;
    }

    @Override
    public class_9145<? extends class_2596<class_2602>> method_55846() {
        return null;
    }

    @Override
    public void method_11054(class_2602 listener) {
    }

    // Stand-in for Minecraft's net.minecraft.network.packet.s2c.play.GameStateChangeS2CPacket$Reason.
    public record class_5402(int id) {
    }
}
