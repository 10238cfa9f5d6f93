/*
 * Holds each player's animation state as an int bitmask keyed by UUID, with the null key keeping a
 * default for players who have no entry. Server-side setters change the map and then send a
 * SendAnimtionPayload to every online player, each send queued through server.execute. Data comes
 * in through InputData, either server-wide into the default or per player. The static helpers read
 * or change single bits of a mask.
 */
package net.zenrolor.utility.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;

public class AnimationFlags {
    /**
     * Seeded with a null key mapped to 0, which HashMap allows, so a default exists before any
     * data is loaded.
     */
    private static final HashMap<UUID, Integer> PLAYER_ANIMATIONS = new HashMap<>(Collections.singletonMap(null, 0));

    /**
     * A null value removes the entry; with a null uuid this drops the default itself, so lookups
     * then fall back to 0.
     */
    public static void setPlayerFlags(UUID uuid, Integer animations) {
        if (animations != null) {
            PLAYER_ANIMATIONS.put(uuid, animations);
        }
        else {
            PLAYER_ANIMATIONS.remove(uuid);
        }
    }

    public static int getPlayerFlags(UUID uuid) {
        // Two-level fallback: a player with no entry gets the default, and without a default, 0;
        // for example default 5 gives 5, after clearPlayerFlagsClientSide it gives 0.
        return PLAYER_ANIMATIONS.getOrDefault(uuid, PLAYER_ANIMATIONS.getOrDefault(null, 0));
    }

    /**
     * Also removes the null default, so every lookup returns 0 until new data arrives.
     */
    public static void clearPlayerFlagsClientSide() {
        PLAYER_ANIMATIONS.clear();
    }

    public static void setPlayerFlagsServerSide(UUID uuid, Integer animations, MinecraftServer server) {
        setPlayerFlags(uuid, animations);
        sendPlayerFlagsToClients(uuid, server);
    }

    private static void sendPlayerFlagsToClients(UUID uuid, MinecraftServer server) {
        // Null when the entry was removed, so clients receive a null value for that uuid.
        Integer animations = PLAYER_ANIMATIONS.getOrDefault(uuid, null);
        for (class_3222 player : server.method_3760().method_14571()) {
            server.execute(() -> {
                // The value is read once before the loop, so every player gets the same snapshot.
                ServerPlayNetworking.send(player, new Payloads.SendAnimtionPayload(uuid, animations));
            });
        }
    }

    public static void sendEverythingOnServerToOnePlayer(class_3222 player, MinecraftServer server) {
        // Includes the null default entry, which is sent with a null uuid.
        PLAYER_ANIMATIONS.forEach((uuid, animations) -> {
            server.execute(() -> {
                ServerPlayNetworking.send(player, new Payloads.SendAnimtionPayload(uuid, animations));
            });
        });
    }

    /**
     * Each flag is a distinct power of two so several fit in one int; SITTING_FLAG plus
     * CANT_JUMP_FLAG is 65.
     */
    public static final int SITTING_FLAG = 1;
    public static final int SWIMMING_FLAG = 2;
    public static final int SLEEPING_FLAG = 4;
    public static final int CANT_WALK_FLAG = 8;
    public static final int CANT_SNEAK_FLAG = 16;
    public static final int CANT_SPRINT_FLAG = 32;
    public static final int CANT_JUMP_FLAG = 64;
    public static final int CANT_CLIMB_FLAG = 128;
    public static final int CANT_SWIM_FLAG = 256;
    public static final int CANT_FALL_FLAG = 512;
    public static final int CANT_INTERACT_FLAG = 1024;
    public static final int CANT_ATTACK_FLAG = 2048;
    public static final int ZOMBIE_POSE_FLAG = 4096;
    public static final int CANT_OPEN_INV_FLAG = 8192;
    public static final int SHAKING_FLAG = 16384;

    public static void loadServerData(InputData inputData) {
        // A null animationFlags() removes the default instead of storing it.
        setPlayerFlags(null, inputData.animationFlags());
    }

    public static void syncServerData(InputData inputData, MinecraftServer server) {
        loadServerData(inputData);
        sendPlayerFlagsToClients(null, server);
    }

    public static void loadPlayerData(InputData inputData, UUID playerUuid) {
        // A null inputData removes the player's entry, so they fall back to the default.
        if (inputData != null) {
            setPlayerFlags(playerUuid, inputData.animationFlags());
        }
        else {
            setPlayerFlags(playerUuid, null);
        }
    }

    public static void syncPlayerData(InputData inputData, class_3222 player, MinecraftServer server) {
        loadPlayerData(inputData, player.method_5667());
        sendPlayerFlagsToClients(player.method_5667(), server);
    }

    /**
     * A mask with several bits counts as on when any one of them is set.
     */
    public static boolean isFlagOn(int animations, int flag) {
        return (animations & flag) != 0;
    }
    public static boolean isSitting(int animations) {return isFlagOn(animations, SITTING_FLAG);}
    public static boolean isSwimming(int animations) {return isFlagOn(animations, SWIMMING_FLAG);}
    public static boolean isSleeping(int animations) {return isFlagOn(animations, SLEEPING_FLAG);}
    public static boolean canWalk(int animations) {return !isFlagOn(animations, CANT_WALK_FLAG);}
    public static boolean canSneak(int animations) {return !isFlagOn(animations, CANT_SNEAK_FLAG);}
    public static boolean canSprint(int animations) {return !isFlagOn(animations, CANT_SPRINT_FLAG);}
    public static boolean canJump(int animations) {return !isFlagOn(animations, CANT_JUMP_FLAG);}
    public static boolean canClimb(int animations) {return !isFlagOn(animations, CANT_CLIMB_FLAG);}
    public static boolean canSwim(int animations) {return !isFlagOn(animations, CANT_SWIM_FLAG);}
    public static boolean canFall(int animations) {return !isFlagOn(animations, CANT_FALL_FLAG);}
    public static boolean canInteract(int animations) {return !isFlagOn(animations, CANT_INTERACT_FLAG);}
    public static boolean canAttack(int animations) {return !isFlagOn(animations, CANT_ATTACK_FLAG);}
    public static boolean isZombiePose(int animations) {return isFlagOn(animations, ZOMBIE_POSE_FLAG);}
    public static boolean canOpenInventory(int animations) {return !isFlagOn(animations, CANT_OPEN_INV_FLAG);}
    public static boolean isShaking(int animations) {return isFlagOn(animations, SHAKING_FLAG);}

    /**
     * Clearing 64 from 65 gives 1; setting 8 on 1 gives 9; other bits stay untouched.
     */
    public static int setFlag(int animations, int flag, boolean flagOn) {
        if (flagOn)
            return animations | flag;
        return animations & ~flag;
    }
}
