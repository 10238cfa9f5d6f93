/*
 * An immutable bundle of camera settings that can be stored as an NBT compound through
 * createFromNbt and getNbt, or sent over a ByteBuf through CODEC. VANILLA is the starting value.
 * Each withX method copies every component and swaps in the new value, then sets or clears one bit
 * of resetFlags so a consumer can tell which settings were touched. LookedTarget is nested inside
 * and holds either an entity UUID or a fixed position. Its own NBT form and codec are called from
 * the outer ones whenever a target is present.
 */
package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2096;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_8702;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.zenrolor.utility.DoubleRangeUtils;
import net.zenrolor.utility.Utility;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public record CameraData(
        boolean cameraClip,
        boolean showHand,
        int interpolation,
        boolean damped,
        boolean axisXlocked,
        boolean axisYlocked,
        @NotNull class_2096.class_2099 xRange,
        @NotNull class_2096.class_2099 yRange,
        @NotNull class_243 cameraPos,
        boolean relativePos,
        boolean freeMouse,
        boolean relativeRot,
        float zAngle,
        @Nullable LookedTarget target,
        @NotNull class_241 rotation,
        @Nullable class_243 rpgOrigin,
        @NotNull class_2096.class_2099 xClamp,
        @NotNull class_2096.class_2099 yClamp,
        @NotNull class_2096.class_2099 zClamp,
        int resetFlags
) {
    /**
     * Default state with resetFlags 0, no target and no rpgOrigin. yRange is the only range not
     * set to class_2096.class_2099.field_9705; it is built from -90.0 and 90.0 instead. rotation
     * is class_241.field_1340, the same value createFromNbt uses when "rotation" is missing.
     */
    public static final CameraData VANILLA = new CameraData(
            true,
            true,
            0,
            false,
            false,
            false,
            class_2096.class_2099.field_9705,
            class_2096.class_2099.method_35285(-90.0, 90.0),
            class_243.field_1353,
            true,
            false,
            true,
            0f,
            null,
            class_241.field_1340,
            null,
            class_2096.class_2099.field_9705,
            class_2096.class_2099.field_9705,
            class_2096.class_2099.field_9705,
            0
    );

    /**
     * Bit 1 of resetFlags belongs to cameraClip. The fixed bit numbers run from 1 through 17
     * across the two-argument withX methods, and no method uses bit 0. With reset false the bit is
     * set, and with reset true it is cleared, and every other component is carried over unchanged.
     */
    public CameraData withCameraClip(boolean cameraClip, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(1, reset));
    }
    public CameraData withShowHand(boolean showHand, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(2, reset));
    }
    /**
     * interpolation and damped change together and share the single bit 3, so a consumer cannot
     * tell which of the two was meant.
     */
    public CameraData withInterpolation(int interpolation, boolean damped, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(3, reset));
    }
    public CameraData withAxisXlocked(boolean axisXlocked, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(4, reset));
    }
    public CameraData withAxisYlocked(boolean axisYlocked, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(5, reset));
    }
    public CameraData withXrange(class_2096.class_2099 xRange, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(6, reset));
    }
    public CameraData withYrange(class_2096.class_2099 yRange, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(7, reset));
    }
    /**
     * cameraPos and relativePos share bit 8, because relativePos decides how cameraPos is read and
     * the two are always replaced as a pair.
     */
    public CameraData withCameraPos(class_243 cameraPos, boolean relativePos, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(8, reset));
    }
    public CameraData withFreeMouse(boolean freeMouse, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(9, reset));
    }
    public CameraData withRelativeRot(boolean relativeRot, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(10, reset));
    }
    public CameraData withZAngle(float zAngle, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(11, reset));
    }
    /**
     * A null target is accepted and stored as is. getNbt and CODEC then write the "no target"
     * form, which reads back as null.
     */
    public CameraData withTarget(LookedTarget target, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(12, reset));
    }
    public CameraData withRotation(class_241 rotation, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(13, reset));
    }
    /**
     * Passing null removes rpgOrigin. getNbt then leaves out the "rpgOrigin" key, and CODEC writes
     * only a false marker.
     */
    public CameraData withRpgOrigin(class_243 rpgOrigin, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(14, reset));
    }
    public CameraData withXClamp(class_2096.class_2099 xClamp, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(15, reset));
    }
    public CameraData withYClamp(class_2096.class_2099 yClamp, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(16, reset));
    }
    public CameraData withZClamp(class_2096.class_2099 zClamp, boolean reset) {
        return new CameraData(cameraClip, showHand, interpolation, damped, axisXlocked, axisYlocked, xRange, yRange, cameraPos, relativePos, freeMouse, relativeRot, zAngle, target, rotation, rpgOrigin, xClamp, yClamp, zClamp, getUpdatedResetFlag(17, reset));
    }
    /**
     * Each one-argument overload forwards with reset false, so calling it always marks the
     * setting's bit. For example, VANILLA.withShowHand(false) has resetFlags 1 << 2 = 4.
     */
    public CameraData withCameraClip(boolean cameraClip) {
        return withCameraClip(cameraClip, false);
    }
    public CameraData withShowHand(boolean showHand) {
        return withShowHand(showHand, false);
    }
    public CameraData withInterpolation(int interpolation, boolean damped) {
        return withInterpolation(interpolation, damped, false);
    }
    public CameraData withAxisXlocked(boolean axisXlocked) {
        return withAxisXlocked(axisXlocked, false);
    }
    public CameraData withAxisYlocked(boolean axisYlocked) {
        return withAxisYlocked(axisYlocked, false);
    }
    public CameraData withXrange(class_2096.class_2099 xRange) {
        return withXrange(xRange, false);
    }
    public CameraData withYrange(class_2096.class_2099 yRange) {
        return withYrange(yRange, false);
    }
    public CameraData withCameraPos(class_243 cameraPos, boolean relativePos) {
        return withCameraPos(cameraPos, relativePos, false);
    }
    public CameraData withFreeMouse(boolean freeMouse) {
        return withFreeMouse(freeMouse, false);
    }
    public CameraData withRelativeRot(boolean relativeRot) {
        return withRelativeRot(relativeRot, false);
    }
    public CameraData withZAngle(float zAngle) {
        return withZAngle(zAngle, false);
    }
    public CameraData withTarget(LookedTarget target) {
        return withTarget(target, false);
    }
    public CameraData withRotation(class_241 rotation) {
        return withRotation(rotation, false);
    }
    public CameraData withRpgOrigin(class_243 rpgOrigin) {
        return withRpgOrigin(rpgOrigin, false);
    }
    public CameraData withXClamp(class_2096.class_2099 xClamp) {
        return withXClamp(xClamp, false);
    }
    public CameraData withYClamp(class_2096.class_2099 yClamp) {
        return withYClamp(yClamp, false);
    }
    public CameraData withZClamp(class_2096.class_2099 zClamp) {
        return withZClamp(zClamp, false);
    }

    /**
     * Reads back what getNbt writes, with the same key names. "rotation", "rpgOrigin" and "target"
     * are checked with method_10545 before reading, because getNbt may leave the last two out. The
     * remaining keys are read without a presence check.
     */
    public static CameraData createFromNbt(class_2487 compound) {
        class_2487 cameraPos = compound.method_10562("cameraPos");
        // When "rotation" is absent, the null here makes the constructor call below fall back to
        // class_241.field_1340.
        class_2487 rotation = compound.method_10545("rotation") ? compound.method_10562("rotation") : null;
        class_243 rpgOrigin = null;
        // rpgOrigin stays null unless the compound holds a nested "rpgOrigin" compound with
        // doubles under "x", "y" and "z".
        if (compound.method_10545("rpgOrigin")) {
            class_2487 rpgOriginNbt = compound.method_10562("rpgOrigin");
            rpgOrigin = new class_243(rpgOriginNbt.method_10574("x"), rpgOriginNbt.method_10574("y"), rpgOriginNbt.method_10574("z"));
        }
        // The stored key "cameraCollision" feeds the cameraClip component, matching the name
        // getNbt writes it under. Unlike CODEC.decode, resetFlags is restored from the compound
        // instead of being zeroed.
        return new CameraData(
                compound.method_10577("cameraCollision"),
                compound.method_10577("showHand"),
                compound.method_10550("interpolation"),
                compound.method_10577("damped"),
                compound.method_10577("axisXlocked"),
                compound.method_10577("axisYlocked"),
                DoubleRangeUtils.fromNbt(compound.method_10562("xRange")),
                DoubleRangeUtils.fromNbt(compound.method_10562("yRange")),
                new class_243(cameraPos.method_10574("x"), cameraPos.method_10574("y"), cameraPos.method_10574("z")),
                compound.method_10577("relativePos"),
                compound.method_10577("freeMouse"),
                compound.method_10577("relativeRot"),
                compound.method_10583("zAngle"),
                compound.method_10545("target") ? LookedTarget.createFromNbt(compound.method_10562("target")) : null,
                rotation != null ? new class_241(rotation.method_10583("x"), rotation.method_10583("y")) : class_241.field_1340,
                rpgOrigin,
                DoubleRangeUtils.fromNbt(compound.method_10562("xClamp")),
                DoubleRangeUtils.fromNbt(compound.method_10562("yClamp")),
                DoubleRangeUtils.fromNbt(compound.method_10562("zClamp")),
                compound.method_10550("resetFlags")
        );
    }

    /**
     * Writes each component under a fixed key. Vectors become nested compounds with "x"/"y"(/"z")
     * entries, and ranges go through DoubleRangeUtils.toNbt. The key names must stay in step with
     * createFromNbt.
     */
    public class_2520 getNbt() {
        var compound = new class_2487();
        // cameraClip is saved under "cameraCollision", not under its own name; createFromNbt reads
        // the same key.
        compound.method_10556("cameraCollision", cameraClip);
        compound.method_10556("showHand", showHand);
        compound.method_10569("interpolation", interpolation);
        compound.method_10556("damped", damped);
        compound.method_10556("axisXlocked", axisXlocked);
        compound.method_10556("axisYlocked", axisYlocked);
        compound.method_10566("xRange", DoubleRangeUtils.toNbt(xRange));
        compound.method_10566("yRange", DoubleRangeUtils.toNbt(yRange));
        var cameraPos = new class_2487();
        cameraPos.method_10549("x", this.cameraPos.field_1352);
        cameraPos.method_10549("y", this.cameraPos.field_1351);
        cameraPos.method_10549("z", this.cameraPos.field_1350);
        compound.method_10566("cameraPos", cameraPos);
        compound.method_10556("relativePos", relativePos);
        compound.method_10556("freeMouse", freeMouse);
        compound.method_10556("relativeRot", relativeRot);
        compound.method_10548("zAngle", zAngle);
        // The "target" key is written only for a non-null target, and createFromNbt treats a
        // missing key as null.
        if (target != null) {
            compound.method_10566("target", target.getNbt());
        }
        // rotation is always written because it is @NotNull. class_241 supplies two floats, stored
        // as "x" and "y".
        var nbtRotation = new class_2487();
        nbtRotation.method_10548("x", rotation.field_1343);
        nbtRotation.method_10548("y", rotation.field_1342);
        compound.method_10566("rotation", nbtRotation);
        compound.method_10566("xClamp", DoubleRangeUtils.toNbt(xClamp));
        compound.method_10566("yClamp", DoubleRangeUtils.toNbt(yClamp));
        compound.method_10566("zClamp", DoubleRangeUtils.toNbt(zClamp));
        // rpgOrigin is optional, so the key is left out when the value is null, and createFromNbt
        // turns a missing key back into null.
        if (rpgOrigin != null) {
            var nbtRpgOrigin = new class_2487();
            nbtRpgOrigin.method_10549("x", rpgOrigin.field_1352);
            nbtRpgOrigin.method_10549("y", rpgOrigin.field_1351);
            nbtRpgOrigin.method_10549("z", rpgOrigin.field_1350);
            compound.method_10566("rpgOrigin", nbtRpgOrigin);
        }
        // resetFlags is kept in NBT, so the set of touched settings survives a save and load. The
        // network codec does not carry it.
        compound.method_10569("resetFlags", resetFlags);
        return compound;
    }

    // Clears the flag's bit when resetting, sets it otherwise
    private int getUpdatedResetFlag(int flag, boolean reset) {
        // Worked example: with resetFlags 0b100 and flag 3, reset false gives 0b100 | 0b1000 =
        // 0b1100, while flag 2 with reset true gives 0b100 & ~0b100 = 0.
        return reset ? resetFlags & ~(1 << flag) : resetFlags | (1 << flag);
    }

    /**
     * A binary codec that has no field tags, so decode must read fields in exactly the order
     * encode writes them. Nullable parts are preceded by a boolean presence marker.
     */
    public static final class_9139<ByteBuf, CameraData> CODEC = new class_9139<>() {

        @Override
        public CameraData decode(ByteBuf buf) {
            // The arguments are evaluated left to right, which sets the read order: cameraClip,
            // showHand, interpolation, damped, the two axis locks, xRange, yRange, cameraPos, the
            // three flags, zAngle, the optional target, the two rotation floats, the optional
            // rpgOrigin and three clamps. resetFlags is never on the wire and always decodes as 0.
            // Both vectors come back through Utility.Vector3fToVec3d from the
            // class_9135.field_48558 form.
            return new CameraData(
                    buf.readBoolean(), buf.readBoolean(), buf.readInt(), buf.readBoolean(), buf.readBoolean(),
                    buf.readBoolean(), DoubleRangeUtils.fromBuf(buf), DoubleRangeUtils.fromBuf(buf),
                    Utility.Vector3fToVec3d(class_9135.field_48558.decode(buf)), buf.readBoolean(), buf.readBoolean(),
                    buf.readBoolean(), buf.readFloat(),
                    buf.readBoolean() ? LookedTarget.CODEC.decode(buf) : null,
                    new class_241(buf.readFloat(), buf.readFloat()),
                    buf.readBoolean() ? Utility.Vector3fToVec3d(class_9135.field_48558.decode(buf)) : null,
                    DoubleRangeUtils.fromBuf(buf), DoubleRangeUtils.fromBuf(buf), DoubleRangeUtils.fromBuf(buf), 0);
        }

        @Override
        public void encode(ByteBuf buf, CameraData value) {
            // The write order mirrors decode's read order field by field. Any change here must be
            // made in decode in the same spot.
            buf.writeBoolean(value.cameraClip);
            buf.writeBoolean(value.showHand);
            buf.writeInt(value.interpolation);
            buf.writeBoolean(value.damped);
            buf.writeBoolean(value.axisXlocked);
            buf.writeBoolean(value.axisYlocked);
            DoubleRangeUtils.writeInBuf(buf, value.xRange);
            DoubleRangeUtils.writeInBuf(buf, value.yRange);
            class_9135.field_48558.encode(buf, value.cameraPos.method_46409());
            buf.writeBoolean(value.relativePos);
            buf.writeBoolean(value.freeMouse);
            buf.writeBoolean(value.relativeRot);
            buf.writeFloat(value.zAngle);
            // The boolean marker tells decode whether a LookedTarget payload follows. Without it,
            // decode could not tell a target from the rotation floats that come next.
            buf.writeBoolean(value.target != null);
            if (value.target != null) {
                LookedTarget.CODEC.encode(buf, value.target);
            }
            buf.writeFloat(value.rotation.field_1343);
            buf.writeFloat(value.rotation.field_1342);
            // The same presence-marker pattern is used for rpgOrigin. cameraPos and rpgOrigin are
            // both written through method_46409 and class_9135.field_48558.
            buf.writeBoolean(value.rpgOrigin != null);
            if (value.rpgOrigin != null) {
                class_9135.field_48558.encode(buf, value.rpgOrigin.method_46409());
            }
            DoubleRangeUtils.writeInBuf(buf, value.xClamp);
            DoubleRangeUtils.writeInBuf(buf, value.yClamp);
            DoubleRangeUtils.writeInBuf(buf, value.zClamp);
        }
    };

    /**
     * Points the camera at either an entity, identified by targetUuid, or a fixed pos. Each
     * constructor fills exactly one of targetUuid and pos. Serialization checks targetUuid first,
     * so an entity-based instance is always written as its UUID.
     */
    public static class LookedTarget {
        @Nullable
        public final UUID targetUuid;
        /**
         * The only mutable field. Both decoders leave it null, and only the class_1297 constructor
         * fills it, so a deserialized target carries just the UUID until something assigns this
         * field.
         */
        @Nullable
        public class_1297 target;
        @Nullable
        public final class_243 pos;

        public LookedTarget(@NotNull UUID targetUuid) {
            this.targetUuid = targetUuid;
            this.target = null;
            pos = null;
        }

        public LookedTarget(@NotNull class_243 pos) {
            this.targetUuid = null;
            this.target = null;
            this.pos = pos;
        }

        /**
         * Stores both the entity and its UUID from method_5667. CODEC and getNbt keep only the
         * UUID.
         */
        public LookedTarget(@NotNull class_1297 target) {
            this.targetUuid = target.method_5667();
            this.target = target;
            this.pos = null;
        }

        /**
         * Wire format is a string of up to 32767 characters. A UUID in its toString form marks an
         * entity target, while an empty string marks a position target and is followed by that
         * position.
         */
        public static final class_9139<ByteBuf, LookedTarget> CODEC = new class_9139<>() {

            @Override
            public LookedTarget decode(ByteBuf buf) {
                // The empty string is the marker chosen in encode for "no UUID". Any other string
                // is parsed with UUID.fromString, which throws IllegalArgumentException if the
                // text is not a valid UUID.
                var uuid = class_8702.method_53012(buf, 32767);
                if (uuid.isEmpty()) {
                    return new LookedTarget(Utility.Vector3fToVec3d(class_9135.field_48558.decode(buf)));
                }
                return new LookedTarget(UUID.fromString(uuid));
            }

            @Override
            public void encode(ByteBuf buf, LookedTarget value) {
                // targetUuid takes priority over pos, matching the NBT form, so an entity-based
                // instance never writes a position.
                if (value.targetUuid != null) {
                    class_8702.method_53013(buf, value.targetUuid.toString(), 32767);
                } else {
                    class_8702.method_53013(buf, "", 32767);
                    class_9135.field_48558.encode(buf, value.pos.method_46409());
                }
            }
        };

        /**
         * The "isTargetEntity" boolean picks the branch. When it is true, the UUID is read with
         * method_25926 from "targetUuid". Otherwise a nested "pos" compound with doubles under
         * "x", "y" and "z" is read, mirroring getNbt below.
         */
        public static LookedTarget createFromNbt(class_2487 compound) {
            if (compound.method_10577("isTargetEntity")) {
                return new LookedTarget(compound.method_25926("targetUuid"));
            } else {
                var pos = compound.method_10562("pos");
                return new LookedTarget(new class_243(pos.method_10574("x"), pos.method_10574("y"), pos.method_10574("z")));
            }
        }

        public class_2520 getNbt() {
            var compound = new class_2487();
            // The discriminator is derived from targetUuid, not from the target entity, so a
            // UUID-only instance is still saved as an entity target.
            compound.method_10556("isTargetEntity", targetUuid != null);
            if (targetUuid != null) {
                compound.method_25927("targetUuid", targetUuid);
            } else {
                var pos = new class_2487();
                pos.method_10549("x", this.pos.field_1352);
                pos.method_10549("y", this.pos.field_1351);
                pos.method_10549("z", this.pos.field_1350);
                compound.method_10566("pos", pos);
            }
            return compound;
        }
    }
}
