package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.MapColor: a numbered map color.
public final class class_3620 {
    public static final class_3620 field_16008 = new class_3620(0); // CLEAR
    public static final class_3620 field_15999 = new class_3620(1); // PALE_GREEN
    public static final class_3620 field_15986 = new class_3620(2); // PALE_YELLOW
    public static final class_3620 field_15979 = new class_3620(3); // WHITE_GRAY
    public static final class_3620 field_16002 = new class_3620(4); // BRIGHT_RED
    public static final class_3620 field_16016 = new class_3620(5); // PALE_PURPLE
    public static final class_3620 field_16005 = new class_3620(6); // IRON_GRAY
    public static final class_3620 field_16004 = new class_3620(7); // DARK_GREEN
    public static final class_3620 field_16022 = new class_3620(8); // WHITE
    public static final class_3620 field_15976 = new class_3620(9); // LIGHT_BLUE_GRAY
    public static final class_3620 field_16000 = new class_3620(10); // DIRT_BROWN
    public static final class_3620 field_16023 = new class_3620(11); // STONE_GRAY
    public static final class_3620 field_16019 = new class_3620(12); // WATER_BLUE
    public static final class_3620 field_15996 = new class_3620(13); // OAK_TAN
    public static final class_3620 field_16025 = new class_3620(14); // OFF_WHITE
    public static final class_3620 field_15987 = new class_3620(15); // ORANGE
    public static final class_3620 field_15998 = new class_3620(16); // MAGENTA
    public static final class_3620 field_16024 = new class_3620(17); // LIGHT_BLUE
    public static final class_3620 field_16010 = new class_3620(18); // YELLOW
    public static final class_3620 field_15997 = new class_3620(19); // LIME
    public static final class_3620 field_16030 = new class_3620(20); // PINK
    public static final class_3620 field_15978 = new class_3620(21); // GRAY
    public static final class_3620 field_15993 = new class_3620(22); // LIGHT_GRAY
    public static final class_3620 field_16026 = new class_3620(23); // CYAN
    public static final class_3620 field_16014 = new class_3620(24); // PURPLE
    public static final class_3620 field_15984 = new class_3620(25); // BLUE
    public static final class_3620 field_15977 = new class_3620(26); // BROWN
    public static final class_3620 field_15995 = new class_3620(27); // GREEN
    public static final class_3620 field_16020 = new class_3620(28); // RED
    public static final class_3620 field_16009 = new class_3620(29); // BLACK
    public static final class_3620 field_15994 = new class_3620(30); // GOLD
    public static final class_3620 field_15983 = new class_3620(31); // DIAMOND_BLUE
    public static final class_3620 field_15980 = new class_3620(32); // LAPIS_BLUE
    public static final class_3620 field_16001 = new class_3620(33); // EMERALD_GREEN
    public static final class_3620 field_16017 = new class_3620(34); // SPRUCE_BROWN
    public static final class_3620 field_16012 = new class_3620(35); // DARK_RED
    public static final class_3620 field_16003 = new class_3620(36); // TERRACOTTA_WHITE
    public static final class_3620 field_15981 = new class_3620(37); // TERRACOTTA_ORANGE
    public static final class_3620 field_15985 = new class_3620(38); // TERRACOTTA_MAGENTA
    public static final class_3620 field_15991 = new class_3620(39); // TERRACOTTA_LIGHT_BLUE
    public static final class_3620 field_16013 = new class_3620(40); // TERRACOTTA_YELLOW
    public static final class_3620 field_16018 = new class_3620(41); // TERRACOTTA_LIME
    public static final class_3620 field_15989 = new class_3620(42); // TERRACOTTA_PINK
    public static final class_3620 field_16027 = new class_3620(43); // TERRACOTTA_GRAY
    public static final class_3620 field_15988 = new class_3620(44); // TERRACOTTA_LIGHT_GRAY
    public static final class_3620 field_15990 = new class_3620(45); // TERRACOTTA_CYAN
    public static final class_3620 field_16029 = new class_3620(46); // TERRACOTTA_PURPLE
    public static final class_3620 field_16015 = new class_3620(47); // TERRACOTTA_BLUE
    public static final class_3620 field_15992 = new class_3620(48); // TERRACOTTA_BROWN
    public static final class_3620 field_16028 = new class_3620(49); // TERRACOTTA_GREEN
    public static final class_3620 field_15982 = new class_3620(50); // TERRACOTTA_RED
    public static final class_3620 field_16007 = new class_3620(51); // TERRACOTTA_BLACK
    public static final class_3620 field_25702 = new class_3620(52); // DULL_RED
    public static final class_3620 field_25703 = new class_3620(53); // DULL_PINK
    public static final class_3620 field_25704 = new class_3620(54); // DARK_CRIMSON
    public static final class_3620 field_25705 = new class_3620(55); // TEAL
    public static final class_3620 field_25706 = new class_3620(56); // DARK_AQUA
    public static final class_3620 field_25707 = new class_3620(57); // DARK_DULL_PINK
    public static final class_3620 field_25708 = new class_3620(58); // BRIGHT_TEAL
    public static final class_3620 field_33532 = new class_3620(59); // DEEPSLATE_GRAY
    public static final class_3620 field_33533 = new class_3620(60); // RAW_IRON_PINK
    public static final class_3620 field_33617 = new class_3620(61); // LICHEN_GREEN

    public final int field_16021;

    private class_3620(int id) {
        this.field_16021 = id;
    }
}
