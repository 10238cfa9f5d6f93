package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

// Stand-in for Minecraft's net.minecraft.client.texture.ResourceTexture: a texture read from a resource pack image.
public class class_1049 extends class_1044 {
    protected final class_2960 field_5224;
    private class_1011 image;

    public class_1049(class_2960 location) {
        this.field_5224 = location;
    }

    @Override
    public void method_4625(class_3300 manager) throws IOException {
        class_4006 data = method_18153(manager);
        this.image = data.method_18157();
    }

    protected class_4006 method_18153(class_3300 resourceManager) {
        return class_4006.method_18156(resourceManager, field_5224);
    }

    @Override
    public void close() {
        if (image != null) {
            image.close();
            image = null;
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.texture.ResourceTexture$TextureData: the image and its metadata, or the failure.
    public static class class_4006 implements AutoCloseable {
        private final class_1084 field_17895;
        private final class_1011 field_17896;
        private final IOException field_17897;

        public class_4006(IOException exception) {
            this.field_17897 = exception;
            this.field_17895 = null;
            this.field_17896 = null;
        }

        public class_4006(class_1084 metadata, class_1011 image) {
            this.field_17897 = null;
            this.field_17895 = metadata;
            this.field_17896 = image;
        }

        public static class_4006 method_18156(class_3300 resourceManager, class_2960 id) {
            try {
                Optional<class_3298> resource = resourceManager.method_14486(id);
                if (resource.isEmpty()) return new class_4006(new FileNotFoundException(id.toString()));
                try (InputStream stream = resource.get().method_14482()) {
                    return new class_4006(new class_1084(false, false), class_1011.method_4309(stream));
                }
            } catch (IOException e) {
                return new class_4006(e);
            }
        }

        public class_1011 method_18157() throws IOException {
            if (field_17897 != null) throw field_17897;
            return field_17896;
        }

        @Override
        public void close() {
            if (field_17896 != null) field_17896.close();
        }
    }
}
