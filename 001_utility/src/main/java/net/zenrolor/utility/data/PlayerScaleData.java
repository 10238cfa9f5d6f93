/*
 * Keeps a player's model, hitbox and eye-height scaling as an immutable record. It is sent over
 * the network through CODEC and stored through a nested compound. Missing stored values read as 1.
 */
package net.zenrolor.utility.data;

import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_9139;
import net.zenrolor.utility.networking.UtilityPacketCodecs;

/**
 * Describes size related data of the player.
 *
 * @param modelScale the model scaling.
 * @param boxScale   the hitbox scaling.
 * @param eyeHeight  the scaling of the view.
 */
public record PlayerScaleData(class_243 modelScale, class_241 boxScale, float eyeHeight) {

    public static final PlayerScaleData DEFAULT = new PlayerScaleData(new class_243(1, 1, 1), new class_241(1, 1), 1);

    public PlayerScaleData withModelScale(class_243 modelScale) {
        return new PlayerScaleData(modelScale, this.boxScale, this.eyeHeight);
    }

    public PlayerScaleData withHitboxScale(class_241 boxScale) {
        return new PlayerScaleData(this.modelScale, boxScale, this.eyeHeight);
    }

    public PlayerScaleData withEyeHeight(float eyeHeight) {
        return new PlayerScaleData(this.modelScale, this.boxScale, eyeHeight);
    }

    /**
     * Writes the model vector, then the hitbox vector, then the eye float, and decode reads them
     * back in the same order.
     */
    public static final class_9139<class_2540, PlayerScaleData> CODEC = new class_9139<class_2540, PlayerScaleData>() {

        @Override
        public PlayerScaleData decode(class_2540 byteBuf) {
            return new PlayerScaleData(UtilityPacketCodecs.CODEC_VEC3D.decode(byteBuf), UtilityPacketCodecs.CODEC_VEC2F.decode(byteBuf), byteBuf.readFloat());
        }

        @Override
        public void encode(class_2540 byteBuf, PlayerScaleData data) {
            UtilityPacketCodecs.CODEC_VEC3D.encode(byteBuf, data.modelScale);
            UtilityPacketCodecs.CODEC_VEC2F.encode(byteBuf, data.boxScale);
            byteBuf.method_52941(data.eyeHeight);
        }
    };

    /**
     * Model axes are stored as doubles and hitbox axes as floats, each under x, y and z keys in
     * its own sub-compound.
     */
    public class_2487 getNbt() {
        class_2487 compound = new class_2487();
        class_2487 modelComp = new class_2487();
        modelComp.method_10549("x", modelScale.field_1352);
        modelComp.method_10549("y", modelScale.field_1351);
        modelComp.method_10549("z", modelScale.field_1350);
        class_2487 boxComp = new class_2487();
        boxComp.method_10548("x", boxScale.field_1343);
        boxComp.method_10548("y", boxScale.field_1342);
        compound.method_10566("model", modelComp);
        compound.method_10566("box", boxComp);
        compound.method_10548("eyeHeight", eyeHeight);
        return compound;
    }

    /**
     * Each key falls back to 1 on its own when absent. For example, a compound with only model x =
     * 2 yields model (2, 1, 1), box (1, 1) and eye height 1.
     */
    public static PlayerScaleData createFromNbt(class_2487 compound) {
        class_2487 modelComp = compound.method_10562("model");
        double mX = modelComp.method_10545("x") ? modelComp.method_10574("x") : 1;
        double mY = modelComp.method_10545("y") ? modelComp.method_10574("y") : 1;
        double mZ = modelComp.method_10545("z") ? modelComp.method_10574("z") : 1;

        class_2487 boxComp = compound.method_10562("box");
        float bX = boxComp.method_10545("x") ? boxComp.method_10583("x") : 1;
        float bY = boxComp.method_10545("y") ? boxComp.method_10583("y") : 1;

        float eyeHeight = compound.method_10545("eyeHeight") ? compound.method_10583("eyeHeight") : 1;
        return new PlayerScaleData(new class_243(mX, mY, mZ), new class_241(bX, bY), eyeHeight);
    }
}
