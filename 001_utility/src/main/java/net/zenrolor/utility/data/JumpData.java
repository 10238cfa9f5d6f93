package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2487;
import net.minecraft.class_3532;
import net.minecraft.class_9139;

/**
 * PSJ related data. (the jumping style)
 *
 * @param jumpsAmount          max jumps in a row.
 * @param firstJump            the Phase data for the first jump
 * @param otherJumps           the Phase data for all jumps after
 * @param inertiaFactor        the player's horizontal velocity is preserved between their jumps by this factor
 * @param walkingInertiaFactor the player's horizontal velocity is preserved when walking off an edge, by this factor
 */
public record JumpData(int jumpsAmount, Phase firstJump, Phase otherJumps, float inertiaFactor,
                       float walkingInertiaFactor) {

    /**
     * Defaults to a single jump, both phases a plain power-1 jump, and both inertia factors 1 so
     * horizontal velocity is kept whole.
     */
    public static final JumpData DEFAULT = new JumpData(1, Phase.DEFAULT, Phase.DEFAULT, 1, 1);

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
     * Gets the matching Phase depending on whatever jump you're on, 0 => first jump, 1 and > => all other jumps.
     *
     * @param jump the index jump (0-based)
     */
    public Phase getSuitedPhase(int jump) {
        // Negative indices also get the first jump's phase; every index from 1 up shares
        // otherJumps.
        if (jump <= 0) {
            return this.firstJump;
        } else {
            return this.otherJumps;
        }
    }

    /**
     * The data for a jumping style.
     *
     * @param power   power multiplier for this jump, doesn't matter if PSJ.
     * @param PSJ     if this jump is full PSJ or not.
     * @param speed   the vertical speed PSJ ends at.
     * @param height  height PSJ ends at.
     * @param inertia the extra height reached by inertia once the PSJ ends at its speed.
     */
    public record Phase(float power, boolean PSJ, float speed, float height, float inertia) {

        /**
         * A non-PSJ phase has speed 0, so getJumpsTicks returns 0 for it.
         */
        public static final Phase DEFAULT = PowerPhase(1);

        public static Phase PowerPhase(float power) {
            return new Phase(power, false, 0, 0, 0);
        }

        /**
         * A PSJ phase stores power 0 because power is ignored; the inertia height is computed once
         * here from the end speed.
         */
        public static Phase PSJphase(float speed, float height) {
            return new Phase(0, true, speed, height, calculateInertiaHeight(speed));
        }

        public int getJumpsTicks() {
            // Guards the division below; every PowerPhase has speed 0.
            if (this.speed == 0) {
                return 0;
            }
            // Ticks of PSJ needed to cover the height that inertia will not reach on its own, at
            // the given vertical speed.
            return class_3532.method_15386((this.height - this.inertia) / this.speed);
        }

        /**
         * Simulates ticks of gravity (subtract 0.08) then drag (times 0.98) and returns the height
         * before the tick where velocity stops being positive. Example: 0.1 becomes 0.0196 after
         * one tick and then goes negative, so this returns 0.0196. Zero or negative speed returns
         * 0.
         */
        private static float calculateInertiaHeight(float vY) {
            float y = 0, yPrev = 0;
            while (vY > 0) {
                yPrev = y;
                vY = (vY - 0.08F) * 0.98F;
                y += vY;
            }
            return yPrev;
        }

        public static final class_9139<ByteBuf, Phase> CODEC = new class_9139<>() {

            @Override
            public Phase decode(ByteBuf byteBuf) {
                // Java evaluates arguments left to right, so these reads follow the write order in
                // encode: power, PSJ, speed, height, inertia.
                return new Phase(byteBuf.readFloat(), byteBuf.readBoolean(), byteBuf.readFloat(), byteBuf.readFloat(), byteBuf.readFloat());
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
            compound.method_10548("power", power);
            compound.method_10556("psj", PSJ);
            compound.method_10548("speed", speed);
            compound.method_10548("height", height);
            compound.method_10548("inertia", inertia);
            return compound;
        }

        public static Phase createFromNbt(class_2487 compound) {
            return new Phase(compound.method_10583("power"), compound.method_10577("psj"), compound.method_10583("speed"), compound.method_10583("height"), compound.method_10583("inertia"));
        }
    }


    public static final class_9139<ByteBuf, JumpData> CODEC = new class_9139<>() {

        @Override
        public JumpData decode(ByteBuf byteBuf) {
            // Wire order is the int jump count, the first phase, the other phase, then the two
            // inertia floats. This must match encode.
            return new JumpData(byteBuf.readInt(), Phase.CODEC.decode(byteBuf), Phase.CODEC.decode(byteBuf), byteBuf.readFloat(), byteBuf.readFloat());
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

    /**
     * Each phase is nested as its own compound under "firstJump" and "otherJumps".
     */
    public class_2487 getNbt() {
        class_2487 compound = new class_2487();
        compound.method_10569("jumpsAmount", jumpsAmount);
        compound.method_10566("firstJump", firstJump.getNbt());
        compound.method_10566("otherJumps", otherJumps.getNbt());
        compound.method_10548("inertiaFactor", inertiaFactor);
        compound.method_10548("walkingInertiaFactor", walkingInertiaFactor);
        return compound;
    }

    public static JumpData createFromNbt(class_2487 compound) {
        return new JumpData(compound.method_10550("jumpsAmount"), Phase.createFromNbt(compound.method_10562("firstJump")),
                Phase.createFromNbt(compound.method_10562("otherJumps")), compound.method_10583("inertiaFactor"), compound.method_10583("walkingInertiaFactor"));
    }
}
