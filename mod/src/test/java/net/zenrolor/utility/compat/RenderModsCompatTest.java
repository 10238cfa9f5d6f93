package net.zenrolor.utility.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.irisshaders.batchedentityrendering.impl.ordering.GraphTranslucencyRenderOrderManager;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_777;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.interfaces.BakedQuadMixinAccessor;
import net.zenrolor.utility.mixin.client.accessor.RenderPhaseAccessor;
import net.zenrolor.utility.util.QuadUtils;

import org.junit.jupiter.api.Test;

class RenderModsCompatTest {
    static class WithRenderMods {
        private static class_1921 layer(String name) {
            return new class_1921(name, null, null, 0, false, false, () -> { }, () -> { }) { };
        }

        public static void main(String[] args) {
            GraphTranslucencyRenderOrderManager order = new GraphTranslucencyRenderOrderManager();
            for (String name : List.of("entity_solid", "entity_cutout", "utility:item_mask", "entity_translucent_cull")) order.begin(layer(name));
            System.out.println("> " + order.getRenderOrder().stream().map(l -> ((RenderPhaseAccessor) l).getName()).toList());
            class_777 doubleSided = QuadUtils.setCullingEnabled(new class_777(new int[32], -1, class_2350.field_11036, null, true), false);
            var sodium = new net.caffeinemc.mods.sodium.client.render.frapi.mesh.MutableQuadViewImpl() { }.fromVanilla(doubleSided, null, null);
            var indigo = new net.fabricmc.fabric.impl.client.indigo.renderer.mesh.MutableQuadViewImpl() { }.fromVanilla(doubleSided, null, null);
            System.out.println("> " + ((BakedQuadMixinAccessor) sodium).utility$isCullingEnabled() + " " + ((BakedQuadMixinAccessor) indigo).utility$isCullingEnabled());
            System.exit(0);
        }
    }

    @Test
    void compatMixinsApplyOnlyWithTheirModAndKeepLayersAndDoubleSidedQuads() throws Exception {
        TestGame.start();
        CompatMixinPlugin plugin = new CompatMixinPlugin();
        Map<String, String> mods = Map.of("sodium", "sodium", "iris", "iris", "indigo", "fabric-renderer-indigo", "fancymenu", "fancymenu");
        var config = JsonParser.parseReader(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("utility.compat.mixins.json"))).getAsJsonObject();
        for (JsonElement entry : config.getAsJsonArray("client")) {
            String mixin = config.get("package").getAsString() + "." + entry.getAsString();
            String mod = mods.get(entry.getAsString().substring(0, entry.getAsString().indexOf('.')));
            assertEquals(mod, CompatMixinPlugin.requiredMod(mixin));
            assertFalse(plugin.shouldApplyMixin("target", mixin), mixin);
            FabricLoaderImpl.setModPresent(mod, true);
            assertTrue(plugin.shouldApplyMixin("target", mixin), mixin);
            FabricLoaderImpl.setModPresent(mod, false);
        }

        FabricLoaderImpl.setModPresent("sodium", true);
        FabricLoaderImpl.setModPresent("iris", true);
        try {
            CompatLoader.init();
            assertTrue(CompatLoader.isSodiumInstalled());
            assertTrue(CompatLoader.isIrisInstalled());
        } finally {
            FabricLoaderImpl.setModPresent("sodium", false);
            FabricLoaderImpl.setModPresent("iris", false);
        }

        // the compat mixins are chosen when the game starts: a game started with the three mods
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("-javaagent")).toList());
        command.addAll(List.of("-Dfabric.stub.mods=sodium,iris,fabric-renderer-indigo", "-cp", System.getProperty("java.class.path"), WithRenderMods.class.getName()));
        Process game = new ProcessBuilder(command).redirectErrorStream(true).start();
        List<String> lines = new String(game.getInputStream().readAllBytes()).lines().filter(l -> l.startsWith("> ")).toList();
        assertEquals(0, game.waitFor());
        assertEquals(List.of("> [entity_solid, utility:item_mask, entity_cutout, entity_translucent_cull]", "> false false"), lines);
    }
}
