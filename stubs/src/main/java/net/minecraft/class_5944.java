package net.minecraft;

import java.io.IOException;

// Stand-in for Minecraft's net.minecraft.client.gl.ShaderProgram: keeps its name and format, compiles nothing.
public class class_5944 implements AutoCloseable {
    private final String name;
    private final class_293 format;

    public class_5944(class_5912 factory, String name, class_293 format) throws IOException {
        this.name = name;
        this.format = format;
    }

    @Override
    public void close() {
    }
}
