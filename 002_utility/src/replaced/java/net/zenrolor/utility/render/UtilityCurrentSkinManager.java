/*
 * Copies the current player's skin, and the cape when present, into reserved sprites of every
 * atlas listed by BakedModelManagerAccessor, overwriting each mip level on the GPU. A call made
 * off the render thread is re-queued onto it. A skin still loading gets a retry callback, and any
 * other texture is retried once per tick up to MAX_ATTEMPTS times. The attempts counter and the
 * cached model are static, so all atlases and calls share them.
 */
package net.zenrolor.utility.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.IntBuffer;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1044;
import net.minecraft.class_1046;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4725;
import net.minecraft.class_7771;
import net.minecraft.class_8685;
import net.zenrolor.utility.ClientScheduler;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.interfaces.PlayerSkinTextureMixinAccessor;
import net.zenrolor.utility.mixin.client.BakedModelManagerAccessor;
import net.zenrolor.utility.mixin.client.MinecraftClientAccessor;
import net.zenrolor.utility.mixin.client.NativeImageAccessor;
import net.zenrolor.utility.mixin.client.PlayerSkinTextureAccessor;
import net.zenrolor.utility.mixin.client.SpriteAtlasTextureAccessor;

import org.lwjgl.system.MemoryUtil;

@Environment(EnvType.CLIENT)
public class UtilityCurrentSkinManager {
    public static final class_2960 SKIN_TEXTURE = class_2960.method_60655("utility", "current_skin");
    public static final class_2960 CAPE_TEXTURE = class_2960.method_60655("utility", "current_cape");
    public static final class_7771 SKIN_DIMENSIONS = new class_7771(64, 64);
    public static final class_7771 CAPE_DIMENSIONS = new class_7771(32, 32);
    private static int attempts = 0;
    private static final int MAX_ATTEMPTS = 10;
    private static class_8685.class_7920 currentModel = null;

    /**
     * Returns the lookup future itself; stitching runs as a dependent stage, so joining the
     * returned future does not wait for it.
     */
    public static CompletableFuture<class_8685> fetchSkinForStitching(class_310 client) {
        CompletableFuture<class_8685> future = client.method_1582().method_52863(client.method_53462());
        future.thenAccept((skinTextures) -> {
            writeSkinTextureInBlockAtlas(skinTextures, client);
        });
        return future;
    }

    /**
     * Stitches each atlas key separately, so each one takes its own path through the retry logic
     * below.
     */
    public static void writeSkinTextureInBlockAtlas(class_8685 skinTextures, class_310 client) {
        BakedModelManagerAccessor.getLAYERS_TO_LOADERS().keySet().forEach((key) -> {
            writeSkinTextureInBlockAtlas(skinTextures, client, key);
        });
    }

    /**
     * The first result is kept for every later call, and that first call blocks on join until the
     * lookup finishes.
     */
    public static class_8685.class_7920 getCurrentModel() {
        if (currentModel == null) {
            class_310 client = class_310.method_1551();
            class_8685 skinTextures = client.method_1582().method_52863(client.method_53462()).join();
            currentModel = skinTextures.comp_1629();
        }

        return currentModel;
    }

    private static void writeSkinTextureInBlockAtlas(class_8685 skinTextures, class_310 client, class_2960 atlasId) {
        Utility.LOGGER.info("Stitching skin on {}", atlasId);

        // The reads and uploads below issue GL calls, so a call from another thread is recorded to
        // run again on the render thread with the same arguments.
        if (!RenderSystem.isOnRenderThread()) {
            Utility.LOGGER.info("Relocating the stitch to the render thread");
            RenderSystem.recordRenderCall(() -> {
                writeSkinTextureInBlockAtlas(skinTextures, client, atlasId);
            });
            return;
        }

        class_1060 textureManager = client.method_1531();
        class_1044 skinTexture = textureManager.method_4619(skinTextures.comp_1626());
        class_1044 capeTexture = skinTextures.comp_1627() == null ? null : textureManager.method_4619(skinTextures.comp_1627());

        if (skinTexture instanceof class_1046 skin) {
            Utility.LOGGER.info("Player skin detected");
            // A class_1046 skin resets the shared counter; if it is not loaded yet, the retry is
            // attached as its callback instead of being scheduled.
            attempts = 0;
            if (!((PlayerSkinTextureAccessor) skin).isLoaded()) {
                Utility.LOGGER.info("Rescheduling the stitch until the skin has loaded");
                ((PlayerSkinTextureMixinAccessor) skin).utility$setCustomCallback(() -> {
                    writeSkinTextureInBlockAtlas(skinTextures, client, atlasId);
                });
                return;
            }
        } else {
            Utility.LOGGER.info("The skin wasn't found and can't be stitched");
            // With 10 allowed attempts, the eleventh failing call stops retrying and resets the
            // counter; retries for several atlases draw on that same shared budget.
            if (attempts < MAX_ATTEMPTS) {
                attempts++;
                Utility.LOGGER.info("This will be tried again in one tick");
                ClientScheduler.schedule(() -> {
                    writeSkinTextureInBlockAtlas(skinTextures, client, atlasId);
                }, ((MinecraftClientAccessor) client).getUptimeInTicks() + 1L);
                return;
            } else {
                attempts = 0;

                // Once retries run out, a missing texture ends the stitch, while a texture of
                // another type is stitched anyway.
                if (skinTexture == null) {
                    return;
                } else {
                    Utility.LOGGER.info("Fallback to cracked skin");
                }
            }

        }

        overwriteTextureInAtlas(client, atlasId, SKIN_TEXTURE, skinTexture, SKIN_DIMENSIONS, SKIN_DIMENSIONS);

        if (capeTexture != null) {
            Utility.LOGGER.info("The cape will also be stitched");
            // The cape is read at the skin's 64 by 64 size but written into a 32 by 32 area of the
            // cape sprite.
            overwriteTextureInAtlas(client, atlasId, CAPE_TEXTURE, capeTexture, SKIN_DIMENSIONS, CAPE_DIMENSIONS);
        }

        Utility.LOGGER.info("Skin stitched");
    }

    /**
     * Writes the texture into spriteId's area at every mip level from 0 up to the atlas's level
     * count inclusive. The source texture is bound before method_4327 fills its image, and the
     * atlas is bound before the loop uploads.
     */
    private static void overwriteTextureInAtlas(class_310 client, class_2960 atlasId, class_2960 spriteId, class_1044 texture, class_7771 sourceDimensions, class_7771 targetDimensions) {
        class_1059 atlas = client.method_1554().method_24153(atlasId);
        SpriteAtlasTextureAccessor accessor = (SpriteAtlasTextureAccessor) atlas;

        class_1058 skinSprite = atlas.method_4608(spriteId);

        int width = accessor.callGetWidth();
        int height = accessor.callGetHeight();
        int scales = accessor.getMipLevel();
        class_1011[] skinImages;

        GlStateManager._bindTexture(texture.method_4624());
        skinImages = new class_1011[1];
        skinImages[0] = new class_1011(sourceDimensions.comp_1049(), sourceDimensions.comp_1050(), false);
        skinImages[0].method_4327(0, false);

        skinImages = class_4725.method_24102(skinImages, scales);

        GlStateManager._bindTexture(atlas.method_4624());
        for (int i = 0; i <= scales; ++i) {
            // Sizes and positions shift down per level: with a 1024 wide atlas at level 2, a
            // sprite at x 128 and a 64 wide skin become a 16 wide area at x 32 in a 256 wide
            // image.
            int mipWidth = width >> i;
            int mipHeight = height >> i;

            int skinPosX = skinSprite.method_35806() >> i;
            int skinPosY = skinSprite.method_35807() >> i;
            int skinWidth = targetDimensions.comp_1049() >> i;
            int skinHeight = targetDimensions.comp_1050() >> i;

            class_1011 atlasImage = new class_1011(mipWidth, mipHeight, false);
            atlasImage.method_4327(i, false);
            skinImages[i].method_47594(atlasImage, 0, 0, skinPosX, skinPosY, skinWidth, skinHeight, false, false);

            // The image's native memory is wrapped and handed to upload with MemoryUtil::memFree
            // as its release action, so atlasImage is not closed here.
            IntBuffer intBuffer = MemoryUtil.memIntBuffer(((NativeImageAccessor) atlasImage).getPointer(), mipWidth * mipHeight);

            GlStateManager.upload(i, 0, 0, mipWidth, mipHeight, atlasImage.method_4318(), intBuffer, MemoryUtil::memFree);
        }

        // Closes the source images, which number scales plus one.
        for (class_1011 skinImage : skinImages) {
            skinImage.close();
        }
    }
}
