package net.minecraft;

import java.nio.file.Path;

// Stand-in for Minecraft's net.minecraft.util.path.SymlinkValidationException.
public class class_8579 extends Exception {
    public class_8579(Path path) {
        super("Bad symlink: " + path);
    }
}
