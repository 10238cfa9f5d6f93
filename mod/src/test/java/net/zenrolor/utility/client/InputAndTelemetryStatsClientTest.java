package net.zenrolor.utility.client;

import static net.zenrolor.utility.TestGame.stat;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_315;
import net.minecraft.class_3222;
import net.minecraft.class_5498;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class InputAndTelemetryStatsClientTest {
    @Test
    void theClientsInputsAndPerspectiveBecomeServerStatistics() {
        TestGame t = TestGame.start("Alice", "Bob");
        class_3222 alice = t.player("Alice");
        class_315 options = TestGame.client().field_1690;
        TestGame.client().method_1507(null);

        options.field_1832.method_23481(true);
        options.field_1832.method_1434();
        options.field_1832.method_1434();
        options.field_1832.method_23481(false);
        options.field_1832.method_1434();
        options.field_1832.method_1434();
        assertEquals(2, stat(alice, "key.sneak"));
        assertEquals(1, stat(alice, "key.sneak.pressed"));
        assertEquals(1, stat(alice, "key.sneak.released"));
        assertEquals(0, stat(t.player("Bob"), "key.sneak"));

        options.field_1881.method_23481(true);
        options.field_1881.method_1434();
        options.field_1881.method_23481(false);
        options.field_1881.method_1434();
        assertEquals(2, stat(alice, "last_direction_key"), "back was the last direction pressed");

        options.method_31043(class_5498.field_26666);
        assertEquals(2, stat(alice, "perspective"));
        options.method_31043(class_5498.field_26664);
        assertEquals(0, stat(alice, "perspective"));
    }
}
