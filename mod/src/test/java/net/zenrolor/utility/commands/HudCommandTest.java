package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2960;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.client.hud.HudState;
import net.zenrolor.utility.client.hud.HudTextureOverrides;

import org.joml.Vector2f;
import org.junit.jupiter.api.Test;

class HudCommandTest {
    @Test
    void hudEditsReachHudStateAndTextureOverridesOnTheClient() {
        TestGame t = TestGame.start("Alice", "Bob");

        List<String> out = t.run("Alice", "/hud @a hotbar visible false");
        assertTrue(out.contains("Alice < [HUD] visible=false on <hotbar> for Alice, Bob"), out.toString());
        assertTrue(out.contains("client Bob: HudVisiblePayload[element=hotbar, visible=false]"), out.toString());
        assertTrue(out.contains("client Bob: HudTogglePayload[element=hotbar, hidden=true]"), out.toString());
        assertFalse(HudState.getEntry("hotbar").visible);
        assertTrue(UtilityClient.hudHider.hotbarHidden);

        t.run("Alice", "/hud @a health offset 5 -3");
        t.run("Alice", "/hud @a health scale 1.5");
        t.run("Alice", "/hud @a health rotation 45");
        t.run("Alice", "/hud @a health anchor TOP_LEFT");
        t.run("Alice", "/hud @a health opacity 0.5");
        out = t.run("Alice", "/hud @a health coloroverlay #FF8000 0.25");
        assertTrue(out.contains("client Bob: HudColorOverlayPayload[element=health, rgb=16744448, alpha=0.25]"), out.toString());
        HudState.Entry health = HudState.getEntry("health");
        assertEquals(new Vector2f(5, -3), health.offset);
        assertEquals(1.5f, health.scale);
        assertEquals(45f, health.rotation);
        assertEquals("top_left", health.anchor);
        assertEquals(0.5f, health.opacity);
        assertEquals(0xFF8000, health.colorOverlay);
        assertEquals(0.25f, health.colorOverlayAlpha);

        out = t.run("Alice", "/hud @a health texture set heart_full mypack:hud/heart");
        assertTrue(out.contains("client Bob: HudTexturePayload[element=health, type=heart, path=mypack:textures/hud/heart.png]"), out.toString());
        assertEquals(class_2960.method_60655("mypack", "textures/hud/heart.png"), HudTextureOverrides.get("health", "heart", null));

        t.run("Alice", "/hud @a xpValue value 42");
        t.run("Alice", "/hud @a xpBar max 100");
        out = t.run("Alice", "/hud @a xpBar value 50.5");
        assertTrue(out.contains("client Bob: HudXpBarValuePayload[element=xpBar, value=50.5]"), out.toString());
        assertEquals(42, HudState.getEntry("xpValue").xpValue);
        assertEquals(100, HudState.getEntry("xpBar").xpBarMax);
        assertEquals(50.5f, HudState.getEntry("xpBar").xpBarValue);

        out = t.run("Alice", "/hud @a health opacity 2");
        assertEquals("Alice < Float must not be more than 1.0, found 2.0", out.get(0));
        assertEquals(0.5f, HudState.getEntry("health").opacity);

        t.run("Alice", "/hud @a reset");
        assertEquals(1f, HudState.getEntry("health").scale);
        assertEquals("vanilla", HudState.getEntry("health").anchor);
        assertEquals(-1, HudState.getEntry("xpBar").xpBarMax);
        assertTrue(HudState.getEntry("hotbar").visible);
        assertFalse(UtilityClient.hudHider.hotbarHidden);
        t.run("Alice", "/hud @a health visible false");
        t.run("Alice", "/hud @a health visible reset");
        assertFalse(UtilityClient.hudHider.healthHidden);
        assertNull(HudTextureOverrides.get("health", "heart", null));
    }
}
