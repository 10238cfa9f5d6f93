package net.zenrolor.utility.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.client.hud.HudRenderUtil;
import net.zenrolor.utility.client.hud.HudState;
import net.zenrolor.utility.client.hud.HudTextureOverrides;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class HudClientTest {
    private static final class_2960 VANILLA = class_2960.method_60654("minecraft:hud/food_full");

    @Test
    void hudPartsAreHiddenLaidOutAndRetextured() {
        TestGame t = TestGame.start("Alice", "Bob");
        t.run("Alice", "/hud @a reset");

        List<String> out = t.run("Alice", "/hud @a health visible false");
        assertTrue(out.contains("client Bob: HudTogglePayload[element=health, hidden=true]"), out.toString());
        assertTrue(UtilityClient.hudHider.healthHidden);
        assertFalse(HudState.getEntry("health").visible);
        t.run("Alice", "/hud Alice health visible true");
        assertFalse(UtilityClient.hudHider.healthHidden);

        t.run("Alice", "/hud @a hotbar anchor BOTTOM_CENTER");
        t.run("Alice", "/hud Alice hotbar offset 10 -5");
        t.run("Alice", "/hud Alice hotbar scale 2");
        t.run("Alice", "/hud Alice hotbar rotation 90");
        t.run("Alice", "/hud Alice hotbar opacity 0.5");
        t.run("Alice", "/hud Alice hotbar coloroverlay #FF0000 0.25");
        HudState.Entry hotbar = HudState.getEntry("hotbar");
        assertEquals("bottom_center", hotbar.anchor);
        assertEquals(2f, hotbar.scale);
        assertEquals(90f, hotbar.rotation);
        assertEquals(0xFF0000, hotbar.colorOverlay);
        assertEquals(0.25f, hotbar.colorOverlayAlpha);
        // where and how the hotbar mixin draws the 182x22 bar
        class_310 client = TestGame.client();
        class_332 ctx = new class_332(client, client.method_22940().method_23000());
        float[] topLeft = HudRenderUtil.computeFinalTopLeft(ctx, "hotbar", 100, 200, 182, 22);
        assertArrayEquals(new float[] {(ctx.method_51421() - 182) * 0.5f + 10, ctx.method_51443() - 22 - 5}, topLeft);
        assertEquals(0.4f, HudRenderUtil.applyOpacityMultiplier(0.8f, "hotbar"));
        // drawn at its base, the bar's centre lands on the anchored box's centre whatever the scale and rotation
        HudRenderUtil.TransformToken token = HudRenderUtil.pushAnchorPivot(ctx, "hotbar", 100, 200, 182, 22);
        Vector3f centre = ctx.method_51448().method_23760().method_23761().transformPosition(new Vector3f(100 + 91, 200 + 11, 0));
        HudRenderUtil.pop(ctx, token);
        assertEquals(topLeft[0] + 91, centre.x, 0.001f);
        assertEquals(topLeft[1] + 11, centre.y, 0.001f);

        t.run("Alice", "/hud Alice xpValue value 42");
        t.run("Alice", "/hud Alice xpBar max 100");
        t.run("Alice", "/hud Alice xpBar value 50");
        assertEquals(42, HudState.getEntry("xpValue").xpValue);
        assertEquals(100, HudState.getEntry("xpBar").xpBarMax);
        assertEquals(50f, HudState.getEntry("xpBar").xpBarValue);

        t.run("Alice", "/hud Alice hunger texture set full mypack:gui/meat");
        assertEquals(class_2960.method_60654("mypack:textures/gui/meat.png"), HudTextureOverrides.get("hunger", "shank", VANILLA));
        t.run("Alice", "/hud Alice hunger reset");
        assertEquals(VANILLA, HudTextureOverrides.get("hunger", "shank", VANILLA));

        out = t.run("Alice", "/hud Alice hotbar opacity 2");
        assertEquals("Alice < Float must not be more than 1.0, found 2.0", out.get(0));
        assertEquals(0.5f, HudState.getEntry("hotbar").opacity);
        t.run("Alice", "/hud @a reset");
        assertEquals("vanilla", HudState.getEntry("hotbar").anchor);
        assertEquals(-1, HudState.getEntry("xpValue").xpValue);
    }
}
