package net.zenrolor.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.impl.networking.StubConnections;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.zenrolor.utility.commands.argument.Lock;
import net.zenrolor.utility.data.AnimationFlags;
import net.zenrolor.utility.data.CameraData;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.InputData;
import net.zenrolor.utility.data.JumpData;
import net.zenrolor.utility.data.MovementType;
import net.zenrolor.utility.data.NicknameManager;
import net.zenrolor.utility.data.PlayerData;
import net.zenrolor.utility.data.PlayerScaleData;
import net.zenrolor.utility.data.StepData;
import net.zenrolor.utility.data.UtilityStats;

import org.junit.jupiter.api.Test;

class JoinSyncTest {
    private static final class_2960 PEARL = class_2960.method_60654("minecraft:ender_pearl");
    private static final class_2960 APPLE = class_2960.method_60654("minecraft:apple");

    @Test
    void aJoiningPlayerGetsTheStoredStateAndLeavingCleansUp() throws Exception {
        TestGame first = TestGame.start("Alice", "Bob");
        first.run("Alice", "/camera world roll 20");
        first.run("Alice", "/textBox add 4");
        first.run("Alice", "/nickname Alice \"Ally\"");
        UUID bobId = first.player("Bob").method_5667();
        DataManager data = DataManager.getServerState(first.game.server);
        data.perspectiveLock = Lock.LOCKED;
        data.gameLimits.actionLimit.disableConsume(APPLE);
        data.playerCommandData.entityXRay.disableXray(bobId);
        PlayerData alice = data.playerState(first.player("Alice"));
        alice.waterWalk = true;
        alice.movementType = MovementType.ALL_FORWARD;
        alice.inputData = InputData.DEFAULT.withAnimationFlags(AnimationFlags.SITTING_FLAG);
        alice.jumpData = JumpData.DEFAULT.withJumpsAmount(3);
        alice.stepData = StepData.DEFAULT.withStepUp(1.5f);
        alice.scaleData = PlayerScaleData.DEFAULT.withEyeHeight(0.5f);
        alice.actionLimit.disableUse(PEARL);
        first.game.stop();

        TestGame t = TestGame.startIn(first.world, "Alice", "Bob");
        UUID aliceId = t.player("Alice").method_5667();
        assertTrue(UtilityClient.perspectiveLocked && UtilityClient.waterWalk);
        assertEquals(20f, CameraDataHandler.cameraData.zAngle());
        assertTrue(UtilityClient.movementType.isAllForward());
        assertEquals(AnimationFlags.SITTING_FLAG, UtilityClient.inputData.animationFlags());
        assertEquals(3, UtilityClient.jumpData.jumpsAmount());
        assertEquals(1.5f, UtilityClient.stepData.stepUp());
        assertFalse(Utility.actionLimitPlayerClient.isUseable(PEARL));
        assertFalse(Utility.actionLimitClient.isConsumeable(APPLE));
        assertFalse(Utility.entityXrayClient.isXray(bobId));
        assertEquals(0.5f, UtilityClient.PLAYER_SCALES.get(aliceId).eyeHeight());
        assertTrue(textBoxStyles().containsKey(4));
        assertEquals(4, t.player("Alice").method_14248().method_15025(class_3468.field_15419.method_14956(UtilityStats.NAME_LENGTH_STAT)));

        String bob = String.join("\n", t.game.drainOutput());
        assertTrue(bob.contains("Bob: BooleanPayload[strId=perspectivelocked_on, value=true]"), bob);
        assertTrue(bob.contains("Bob: BooleanPayload[strId=water_walk, value=false]"), bob);
        assertTrue(bob.contains("zAngle=20.0"), bob);
        assertTrue(bob.contains("Bob: TextBoxStylePayload[") && bob.contains("id=4]"), bob);
        assertTrue(bob.contains("Bob: SendAnimtionPayload[playerUuid=" + aliceId + ", flags=1]"), bob);
        assertTrue(bob.contains("Bob: ScaleDataPayload[playerUuid=" + aliceId), bob);
        t.game.join("Carol");
        String carol = String.join("\n", t.game.drainOutput());
        assertTrue(carol.contains("Carol: RecordUsernamePayload[username=Optional[Ally], playerUuid=" + aliceId + ", playerName=Alice]"), carol);

        class_3222 alicePlayer = t.player("Alice");
        StubConnections.disconnect(t.game.server, alicePlayer);
        t.game.server.method_3760().method_14611(alicePlayer);
        assertEquals(CameraData.VANILLA, CameraDataHandler.cameraData);
        assertTrue(UtilityClient.movementType.isDefault());
        assertEquals(InputData.DEFAULT, UtilityClient.inputData);
        assertEquals(JumpData.DEFAULT, UtilityClient.jumpData);
        assertFalse(UtilityClient.perspectiveLocked);
        assertTrue(UtilityClient.PLAYER_SCALES.isEmpty() && textBoxStyles().isEmpty());
        assertFalse(NicknameManager.playerNicknameExists(aliceId));
        List<String> left = t.game.drainOutput();
        assertTrue(left.contains("client Bob: SendAnimtionPayload[playerUuid=" + aliceId + ", flags=0]"), left.toString());
        assertTrue(left.contains("client Bob: RecordUsernamePayload[username=Optional.empty, playerUuid=" + aliceId + ", playerName=Alice]"), left.toString());
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Object> textBoxStyles() throws ReflectiveOperationException {
        var f = TextBoxHandler.class.getDeclaredField("textBoxStyles");
        f.setAccessible(true);
        return (Map<Integer, Object>) f.get(null);
    }
}
