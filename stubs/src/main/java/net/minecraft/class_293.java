package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.VertexFormat: only its name is kept.
public class class_293 {
    private final String name;

    public class_293(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "VertexFormat[" + name + "]";
    }

    // Stand-in for Minecraft's net.minecraft.client.render.VertexFormat$DrawMode.
    public enum class_5596 {
        field_27377(2, 2),
        field_27379(3, 3),
        field_27382(4, 4);

        // Vertices per primitive.
        public final int field_27384;
        public final int field_27385;

        class_5596(int firstVertexCount, int additionalVertexCount) {
            this.field_27384 = firstVertexCount;
            this.field_27385 = additionalVertexCount;
        }
    }
}
