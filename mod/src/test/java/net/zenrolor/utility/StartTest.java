package net.zenrolor.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void fabricCreatesBothEntrypointsAndTheirRegistrationsRun() {
        TestGame test = TestGame.start("Alice");
        assertTrue(FabricLoader.getInstance().getEntrypoints("main", Object.class).get(0) instanceof Utility);
        assertTrue(FabricLoader.getInstance().getEntrypoints("client", Object.class).get(0) instanceof UtilityClient);
        assertTrue(test.game.server.method_3734().method_9235().getRoot().getChild("velocity") != null);
    }

    @Test
    void aWorldWithoutTheCheckFileIsRefused() {
        TestGame test = TestGame.start();
        RuntimeException refusal = assertThrows(RuntimeException.class,
                () -> ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(test.game.server));
        assertEquals("You are supposed to play to Undertale", refusal.getMessage());
        assertEquals(test.game.server, Utility.SERVER);
        assertTrue(!Path.of(test.world.toString(), "data", "nocrash.txt").toFile().exists());
    }
}
