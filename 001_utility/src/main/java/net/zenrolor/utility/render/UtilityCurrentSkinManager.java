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
import net.zenrolor.utility.mixin.client.accessor.BakedModelManagerAccessor;
import net.zenrolor.utility.mixin.client.accessor.MinecraftClientAccessor;
import net.zenrolor.utility.mixin.client.accessor.NativeImageAccessor;
import net.zenrolor.utility.mixin.client.accessor.PlayerSkinTextureAccessor;
import net.zenrolor.utility.mixin.client.accessor.SpriteAtlasTextureAccessor;

import org.lwjgl.system.MemoryUtil;

/**
 * Copies the local player's skin and cape into the SKIN_TEXTURE and CAPE_TEXTURE sprites of every
 * atlas in getLAYERS_TO_LOADERS, at every mip level.
 */
@Environment(EnvType.CLIENT)
public class UtilityCurrentSkinManager {
    public static final class_2960 SKIN_TEXTURE = class_2960.method_60655("utility", "current_skin");
    public static final class_2960 CAPE_TEXTURE = class_2960.method_60655("utility", "current_cape");

    public static final class_7771 SKIN_DIMENSIONS = new class_7771(64, 64);
    public static final class_7771 CAPE_DIMENSIONS = new class_7771(32, 32);

    /**
     * Shared by every atlas. It is reset when a skin is found or when the retries run out.
     */
    private static int attempts = 0;
    private static final int MAX_ATTEMPTS = 10;
    /**
     * Looked up once on first use and then reused.
     */
    private static class_8685.class_7920 currentModel = null;

    //Fetch the player skin and stitch it once it is available
    public static CompletableFuture<class_8685> fetchSkinForStitching(class_310 client) {
        CompletableFuture<class_8685> future = client.method_1582().method_52863(client.method_53462());
        // Stitching runs after the future completes. The returned future does not wait for the
        // stitch.
        future.thenAccept(skinTextures -> writeSkinTextureInBlockAtlas(skinTextures, client)).exceptionally(throwable -> {
            Utility.LOGGER.error("Failed to stitch the skin", throwable);
            return null;
        });
        return future;
    }

    //Stitch the player skin on every atlas
    public static void writeSkinTextureInBlockAtlas(class_8685 skinTextures, class_310 client) {
        BakedModelManagerAccessor.getLAYERS_TO_LOADERS().keySet().forEach(key -> writeSkinTextureInBlockAtlas(skinTextures, client, key));
    }

    //Get the current slim or default model
    public static class_8685.class_7920 getCurrentModel() {
        if (currentModel == null) {
            class_310 client = class_310.method_1551();
            // On the first call this join blocks until the skin textures are available.
            class_8685 skinTextures = client.method_1582().method_52863(client.method_53462()).join();
            currentModel = skinTextures.comp_1629();
        }
        return currentModel;
    }

    private static void writeSkinTextureInBlockAtlas(class_8685 skinTextures, class_310 client, class_2960 atlasId) {
        Utility.LOGGER.info("Stitching skin on {}", atlasId);

        //Has the game elected to load the model within a "potential" background thread? oh well, we're going to re-route to the render thread ^^
        //And the atlas won't be bound in that case
        if (!RenderSystem.isOnRenderThread()) {
            Utility.LOGGER.info("Relocating the stitch to the render thread");
            // The queued call re-enters this method with the same arguments, and the stitch
            // happens there.
            RenderSystem.recordRenderCall(() -> writeSkinTextureInBlockAtlas(skinTextures, client, atlasId));
            return;
        }

        class_1060 textureManager = client.method_1531();
        class_1044 skinTexture = textureManager.method_4619(skinTextures.comp_1626());
        class_1044 capeTexture = skinTextures.comp_1627() == null ? null : textureManager.method_4619(skinTextures.comp_1627());

        if (skinTexture instanceof class_1046 playerSkinTexture) {
            Utility.LOGGER.info("Player skin detected");
            attempts = 0;

            //Not initalized. We wait for the texture loading to be done and then stitch
            if (!((PlayerSkinTextureAccessor) playerSkinTexture).isLoaded()) {
                Utility.LOGGER.info("Rescheduling the stitch until the skin has loaded");
                ((PlayerSkinTextureMixinAccessor) playerSkinTexture).utility$setCustomCallback(() ->
                    writeSkinTextureInBlockAtlas(skinTextures, client, atlasId)
                );
                return;
            }

            //Initalized. Will go further.
        } else {
            Utility.LOGGER.info("The skin wasn't found and can't be stitched");

            // Retries at most MAX_ATTEMPTS (10) times, each one tick after the current uptime.
            if (attempts < MAX_ATTEMPTS) {
                attempts++;
                Utility.LOGGER.info("This will be tried again in one tick");
                ClientScheduler.schedule(() -> writeSkinTextureInBlockAtlas(skinTextures, client, atlasId), ((MinecraftClientAccessor) client).getUptimeInTicks() + 1L);
                return;
            }

            attempts = 0;

            //Illegal skin
            if (skinTexture == null) {
                return;
            }

            //Cracked skin. We still want it to work
            Utility.LOGGER.info("Fallback to cracked skin");
        }

        overwriteTextureInAtlas(client, atlasId, SKIN_TEXTURE, skinTexture, SKIN_DIMENSIONS, SKIN_DIMENSIONS);

        if (capeTexture != null) {
            Utility.LOGGER.info("The cape will also be stitched");
            // The cape source is read at 64x64, but only a 32x32 region taken from its top-left
            // corner is written.
            overwriteTextureInAtlas(client, atlasId, CAPE_TEXTURE, capeTexture, SKIN_DIMENSIONS, CAPE_DIMENSIONS);
        }

        Utility.LOGGER.info("Skin stitched");
    }

    private static void overwriteTextureInAtlas(class_310 client, class_2960 atlasId, class_2960 spriteId, class_1044 texture, class_7771 sourceDimensions, class_7771 targetDimensions) {
        class_1059 atlas = client.method_1554().method_24153(atlasId);
        SpriteAtlasTextureAccessor accessor = (SpriteAtlasTextureAccessor) atlas;

        class_1058 skinSprite = atlas.method_4608(spriteId);
        int width = accessor.callGetWidth();
        int height = accessor.callGetHeight();
        // The loop below covers levels 0 through scales inclusive, which is scales + 1 levels.
        int scales = accessor.getMipLevel();

        //read from the skin texture
        GlStateManager._bindTexture(texture.method_4624());
        // Level 0 of the bound texture is read into an image of the source size.
        class_1011[] skinImages = new class_1011[]{new class_1011(sourceDimensions.comp_1049(), sourceDimensions.comp_1050(), false)};
        skinImages[0].method_4327(0, false);

        //downsample it according to the atlas mip level
        skinImages = class_4725.method_24102(skinImages, scales);

        GlStateManager._bindTexture(atlas.method_4624());

        //now write every level of the skin to the atlas
        for (int i = 0; i <= scales; i++) {
            //atlas size at this mip level
            int mipWidth = width >> i;
            int mipHeight = height >> i;

            //sprite position at this mip level
            int skinPosX = skinSprite.method_35806() >> i;
            int skinPosY = skinSprite.method_35807() >> i;

            //target size at this mip level
            int skinWidth = targetDimensions.comp_1049() >> i;
            int skinHeight = targetDimensions.comp_1050() >> i;

            //read back the atlas at the current mip level
            class_1011 atlasImage = new class_1011(mipWidth, mipHeight, false);
            atlasImage.method_4327(i, false);

            //copy skin image mip i to atlas image mip i
            skinImages[i].method_47594(atlasImage, 0, 0, skinPosX, skinPosY, skinWidth, skinHeight, false, false);

            //finally upload the atlas image mip to the atlas mip i...
            IntBuffer intBuffer = MemoryUtil.memIntBuffer(((NativeImageAccessor) atlasImage).getPointer(), mipWidth * mipHeight);
            // memFree is the release callback for the buffer wrapping atlasImage's native memory.
            GlStateManager.upload(i, 0, 0, mipWidth, mipHeight, atlasImage.method_4318(), intBuffer, MemoryUtil::memFree);
        }

        for (class_1011 skinImage : skinImages) {
            skinImage.close();
        }
    }
}
