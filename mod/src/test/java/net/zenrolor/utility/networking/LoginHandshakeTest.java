package net.zenrolor.utility.networking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientLoginNetworking;
import net.fabricmc.fabric.impl.networking.StubConnections;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_635;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.datapacks.ClientCustomContentManager;
import net.zenrolor.utility.datapacks.CustomContentLoader.CustomContent;

import org.junit.jupiter.api.Test;

class LoginHandshakeTest {
    private static final String DOWNLOAD = " Please download the version 1.21-0.3.0 from https://modrinth.com/mod/utility.";

    @Test
    void clientsWithoutTheModOrWithAnotherVersionAreRefused() {
        TestGame t = TestGame.start("Alice", "Bob");
        assertTrue(t.game.drainOutput().contains("client Bob: login query utility:handshake_payload"));
        ClientLoginNetworking.LoginQueryRequestHandler handshake = StubConnections.CLIENT_LOGIN_RECEIVERS.remove(Payloads.handshakeID);
        try {
            assertEquals("The Utility mod is not installed!" + DOWNLOAD, StubConnections.login(t.game.server, "Carol", true).getString());
        } finally {
            StubConnections.CLIENT_LOGIN_RECEIVERS.put(Payloads.handshakeID, handshake);
        }
        assertEquals("You have an outdated version of the Utility mod!" + DOWNLOAD, refusal(handshake, 1));
        assertEquals("You have a too recent version of the Utility mod!" + DOWNLOAD, refusal(handshake, -1));
    }

    @Test
    void dataPackContentTravelsToTheClient() throws Exception {
        Path world = TestGame.newWorld();
        Path item = world.resolve("datapacks/gems/data/handshake/custom_content/item/gem.json");
        Files.createDirectories(item.getParent());
        Files.writeString(item, "{\"stats\": {\"max_stack_size\": 16}}");
        // the loader gathers once per JVM: start as on a fresh launch
        Utility.CUSTOM_CONTENT_LOADER.clearCache();
        try {
            TestGame.startIn(world, "Alice", "Bob");
            CustomContent received = clientContent();
            assertTrue(received.items().containsKey(class_2960.method_60655("handshake", "gem")));
            assertEquals(16, received.items().get(class_2960.method_60655("handshake", "gem")).stats().maxStackSize());
        } finally {
            Utility.CUSTOM_CONTENT_LOADER.clearCache();
            ClientCustomContentManager.discardAllCustomContent();
        }
    }

    private static String refusal(ClientLoginNetworking.LoginQueryRequestHandler handshake, int version) {
        class_635 login = new class_635();
        class_2540 query = new class_2540(Unpooled.buffer());
        query.method_10804(version);
        assertNull(handshake.receive(TestGame.client(), login, query, task -> { }).join());
        return login.disconnectPacket().method_12638().getString();
    }

    private static CustomContent clientContent() throws ReflectiveOperationException {
        var cache = ClientCustomContentManager.class.getDeclaredField("cache");
        cache.setAccessible(true);
        return (CustomContent) cache.get(null);
    }
}
