package net.minecraft;

import java.util.Optional;

// Stand-in for Minecraft's net.minecraft.block.jukebox.JukeboxSong.
public record class_9793(class_6880<class_3414> comp_2835, class_2561 comp_2836, float comp_2837, int comp_2838) {
    public int method_60750() { return (int) Math.ceil(comp_2837 * 20.0F); }

    // The song a stack plays: none is kept here, as no song registry is loaded.
    public static Optional<class_6880<class_9793>> method_60753(class_7225.class_7874 registries, class_1799 stack) {
        return Optional.empty();
    }
}
