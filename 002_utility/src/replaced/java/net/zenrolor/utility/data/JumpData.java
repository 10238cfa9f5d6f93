/*
 * Immutable jump configuration: a jump count, one phase for the first jump and one for later
 * jumps, and two inertia factors. A Phase describes a jump either as a plain power or, when PSJ is
 * set, as a speed and height. For PSJ phases the inertia height is precomputed from the speed by
 * simulating ticks. Both records offer a byte-buffer CODEC and an NBT round trip, with Phase's
 * codec and compound nested inside JumpData's.
 */
package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2487;
import net.minecraft.class_3532;
import net.minecraft.class_9139;

public record JumpData(int jumpsAmount, Phase firstJump, Phase otherJumps, float inertiaFactor, float walkingInertiaFactor) {
    /**
     * One jump, power-1.0 phases for both the first and later jumps, and both factors at 1.0.
     */
    public static final JumpData DEFAULT = new JumpData(1, Phase.DEFAULT, Phase.DEFAULT, 1.0f, 1.0f);

    public JumpData withJumpsAmount(int jumpsAmount) {
        return new JumpData(jumpsAmount, this.firstJump, this.otherJumps, this.inertiaFactor, this.walkingInertiaFactor);
    }

    public JumpData withFirstJump(Phase firstJump) {
        return new JumpData(this.jumpsAmount, firstJump, this.otherJumps, this.inertiaFactor, this.walkingInertiaFactor);
    }

    public JumpData withOtherJumps(Phase otherJumps) {
        return new JumpData(this.jumpsAmount, this.firstJump, otherJumps, this.inertiaFactor, this.walkingInertiaFactor);
    }

    public JumpData withInertiaFactor(float inertiaFactor) {
        return new JumpData(this.jumpsAmount, this.firstJump, this.otherJumps, inertiaFactor, this.walkingInertiaFactor);
    }

    public JumpData withWalkingInertiaFactor(float walkingInertiaFactor) {
        return new JumpData(this.jumpsAmount, this.firstJump, this.otherJumps, this.inertiaFactor, walkingInertiaFactor);
    }

    /**
     * The parameter shadows the jumpsAmount component. Zero or negative picks firstJump, so 0
     * gives firstJump while 1 or 3 give otherJumps.
     */
    public Phase getSuitedPhase(int jumpsAmount) {
        if (jumpsAmount <= 0) {
            return this.firstJump;
        } else {
            return this.otherJumps;
        }
    }

    public static class_9139<ByteBuf, JumpData> CODEC = new class_9139<>() {
        @Override
        public JumpData decode(ByteBuf byteBuf) {
            // Reads an int, two 17-byte phases and two floats, 46 bytes in all, in the same order
            // encode writes them.
            return new JumpData(byteBuf.readInt(), Phase.CODEC.decode(byteBuf), Phase.CODEC.decode(byteBuf), byteBuf.readFloat(), byteBuf.readFloat()
            );
        }

        @Override
        public void encode(ByteBuf byteBuf, JumpData data) {
            byteBuf.writeInt(data.jumpsAmount);
            Phase.CODEC.encode(byteBuf, data.firstJump);
            Phase.CODEC.encode(byteBuf, data.otherJumps);
            byteBuf.writeFloat(data.inertiaFactor);
            byteBuf.writeFloat(data.walkingInertiaFactor);
        }
    };

    public record Phase(float power, boolean PSJ, float speed, float height, float inertia) {
        public static final Phase DEFAULT = PowerPhase(1.0f);

        /**
         * A power-only phase: PSJ is false and speed, height and inertia are all zero, so
         * getJumpsTicks returns 0.
         */
        public static Phase PowerPhase(float power) {
            return new Phase(power, false, 0.0f, 0.0f, 0.0f);
        }

        /**
         * Power is zero and inertia is derived from speed; for example, speed 0.5 gives an inertia
         * of about 1.209.
         */
        public static Phase PSJphase(float speed, float height) {
            return new Phase(0.0f, true, speed, height, calculateInertiaHeight(speed));
        }

        public int getJumpsTicks() {
            // Guards the division below, where a zero speed would give an infinite or NaN
            // quotient.
            if (this.speed == 0) return 0;
            // For example, speed 0.5, height 3 and inertia of about 1.209 give (3 - 1.209) / 0.5 ≈
            // 3.58, which class_3532.method_15386 turns into the int result.
            return class_3532.method_15386((this.height - this.inertia) / this.speed);
        }

        /**
         * On each step, subtracts 0.08 from the velocity, multiplies it by 0.98 and adds the new
         * velocity to y. It returns y as it was before the step that made the velocity
         * non-positive: a start of 0.5 ends after six steps and returns about 1.209. A start at or
         * below zero returns 0.
         */
        private static float calculateInertiaHeight(float vY) {
            float y = 0.0f;
            float yPrev = 0.0f;
            while (vY > 0.0f) {
                //0.08 is the default gravity
                yPrev = y;
                vY = (vY - 0.08f) * 0.98f;
                y += vY;
            }
            return yPrev;
        }

        /**
         * Layout is power, the PSJ flag as one byte, speed, height and inertia, 17 bytes in all.
         * Inertia is sent as stored rather than recomputed.
         */
        public static class_9139<ByteBuf, Phase> CODEC = new class_9139<>() {
            @Override
            public Phase decode(ByteBuf byteBuf) {
                return new Phase(
                    byteBuf.readFloat(), byteBuf.readBoolean(),
                    byteBuf.readFloat(), byteBuf.readFloat(), byteBuf.readFloat()
                );
            }

            @Override
            public void encode(ByteBuf byteBuf, Phase phase) {
                byteBuf.writeFloat(phase.power);
                byteBuf.writeBoolean(phase.PSJ);
                byteBuf.writeFloat(phase.speed);
                byteBuf.writeFloat(phase.height);
                byteBuf.writeFloat(phase.inertia);
            }
        };

        public class_2487 getNbt() {
            class_2487 compound = new class_2487();
            compound.method_10548("power", this.power);
            // The flag is saved under the lowercase key "psj".
            compound.method_10556("psj", this.PSJ);
            compound.method_10548("speed", this.speed);
            compound.method_10548("height", this.height);
            compound.method_10548("inertia", this.inertia);
            return compound;
        }

        public static Phase createFromNbt(class_2487 compound) {
            return new Phase(compound.method_10583("power"), compound.method_10577("psj"), compound.method_10583("speed"), compound.method_10583("height"), compound.method_10583("inertia"));
        }
    }

    public class_2487 getNbt() {
        class_2487 compound = new class_2487();
        compound.method_10569("jumpsAmount", this.jumpsAmount);
        compound.method_10566("firstJump", this.firstJump.getNbt());
        compound.method_10566("otherJumps", this.otherJumps.getNbt());
        compound.method_10548("inertiaFactor", this.inertiaFactor);
        compound.method_10548("walkingInertiaFactor", this.walkingInertiaFactor);
        return compound;
    }

    public static JumpData createFromNbt(class_2487 compound) {
        return new JumpData(compound.method_10550("jumpsAmount"), Phase.createFromNbt(compound.method_10562("firstJump")), Phase.createFromNbt(compound.method_10562("otherJumps")),
            compound.method_10583("inertiaFactor"), compound.method_10583("walkingInertiaFactor")
        );
    }
}
