package net.minecraft;

// Stand-in for Minecraft's net.minecraft.world.GameMode.
public enum class_1934 {
    field_9215("survival"), field_9220("creative"), field_9216("adventure"), field_9219("spectator");

    private final String name;

    class_1934(String name) {
        this.name = name;
    }

    public String method_8381() { return name; }

    public static class_1934 method_8378(String name, class_1934 defaultMode) {
        for (class_1934 mode : values()) if (mode.name.equals(name)) return mode;
        return defaultMode;
    }

    // sets the abilities this mode gives
    public void method_8382(class_1656 abilities) {
        abilities.field_7477 = this == field_9220;
        abilities.field_7478 = this == field_9220 || this == field_9219;
        abilities.field_7480 = abilities.field_7478;
        if (!abilities.field_7478) abilities.field_7479 = false;
        abilities.field_7476 = this == field_9215 || this == field_9220;
    }
}
