package net.zenrolor.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

class MixinConfigTest {
    // Older copies of InGameHudMixin_* nested in WindowScreenMixin: built, left out of the config.
    private static final Set<String> UNLISTED = Set.of("Armor", "Crosshair", "Health", "Hotbar", "Hunger", "Xp");

    @Test
    void everyListedMixinExistsAndEveryBuiltMixinIsListed() throws Exception {
        Set<String> listed = new TreeSet<>();
        for (String config : new String[] {"utility.mixins.json", "utility.compat.mixins.json"}) {
            JsonObject json = read(config);
            String prefix = json.get("package").getAsString() + ".";
            for (String side : new String[] {"mixins", "client"}) {
                JsonArray names = json.has(side) ? json.getAsJsonArray(side) : new JsonArray();
                names.forEach(name -> {
                    String className = prefix + name.getAsString();
                    assertNotNull(getClass().getResource("/" + className.replace('.', '/') + ".class"), className);
                    listed.add(className);
                });
            }
        }
        Set<String> built = new TreeSet<>();
        Path root = Path.of(Utility.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("net/zenrolor/utility/mixin");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                if (isMixin(reader) && UNLISTED.stream().noneMatch(n -> reader.getClassName().endsWith("$InGameHudMixin_" + n)))
                    built.add(reader.getClassName().replace('/', '.'));
            }
        }
        assertEquals(built, listed);
    }

    private static boolean isMixin(ClassReader reader) {
        boolean[] mixin = {false};
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) mixin[0] = true;
                return null;
            }
        }, ClassReader.SKIP_CODE);
        return mixin[0];
    }

    private JsonObject read(String resource) throws IOException {
        try (InputStream in = getClass().getResourceAsStream("/" + resource)) {
            return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
    }
}
