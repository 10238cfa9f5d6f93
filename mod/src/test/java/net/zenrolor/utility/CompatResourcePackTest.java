package net.zenrolor.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class CompatResourcePackTest {
    @Test
    void theCompatPackIsBuiltInAlwaysOnAndShippedInTheMod() {
        TestGame.start("Alice");
        ResourceManagerHelper.BuiltinPack pack = ResourceManagerHelper.builtinPacks().stream()
                .filter(p -> p.id().equals(class_2960.method_60655("utility", "utility_compat"))).findFirst().orElseThrow();
        assertEquals("utility", pack.container().getMetadata().getId());
        assertEquals(ResourcePackActivationType.ALWAYS_ENABLED, pack.activationType());
        assertEquals("utility.compatPack.title", pack.displayName().getString());
        assertNotNull(Utility.class.getClassLoader().getResource("resourcepacks/" + pack.id().method_12832() + "/pack.mcmeta"));
    }
}
