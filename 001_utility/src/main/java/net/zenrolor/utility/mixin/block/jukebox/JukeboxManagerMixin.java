/*
 * Changes class_9794 so that starting, stopping and ticking a song work through sound requests.
 * These are sent over Fabric networking to each player returned by method_18464 inside a box grown
 * by 20 around the block position. startPlaying stores the song, the component's pitch and volume
 * (1.0 each without a component), resets the tick counter and sends a create request. method_60755
 * sends a remove request and clears the song. The tick method stops the song once
 * shouldStopPlaying, which divides the song length by the stored pitch, reports it finished.
 */
package net.zenrolor.utility.mixin.block.jukebox;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_4051;
import net.minecraft.class_5712;
import net.minecraft.class_6880;
import net.minecraft.class_9793;
import net.minecraft.class_9794;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.block.extension.JukeboxManagerExtension;
import net.zenrolor.utility.data.JukeboxExtra;
import net.zenrolor.utility.data.SoundRequest;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_9794.class)
public abstract class JukeboxManagerMixin implements JukeboxManagerExtension {

    @Shadow @Nullable private class_6880<class_9793> field_52034;

    @Shadow private long field_52033;

    @Shadow
    private static void method_60756(class_1936 world, class_2338 pos) { }

    @Shadow protected abstract boolean method_60763();

    @Shadow @Final private class_2338 field_52035;
    /**
     * Shared by startPlaying and shouldStopPlaying; it is set on every start, so a song started
     * without a component uses 1.0.
     */
    @Unique float pitch = 1.0f;
    @Shadow @Final private class_9794.class_9795 field_52036;

    @Override
    public void startPlaying(class_1936 world, class_6880<class_9793> songEntry, @Nullable JukeboxExtra component) {
        this.field_52034 = songEntry;
        this.pitch = component != null ? component.pitch() : 1.0f;
        float volume = component != null ? component.volume() : 1.0f;

        // The counter restarts at zero so the stop check measures from this start.
        this.field_52033 = 0;

        List<class_1657> targets = world.method_18464(class_4051.field_18092, null, class_238.method_29968(field_52035.method_46558()).method_1014(20.0));

        SoundRequest request = SoundRequest.createSound(
                field_52035.method_46558(),
                null,
                0,
                songEntry.comp_349().comp_2835().method_40230().orElseThrow().method_29177(),
                class_3419.field_15247,
                volume,
                this.pitch,
                false,
                0,
                true,
                0.0f
        );

        // Each target is cast to class_3222, so every entity the query returns must be one.
        targets.forEach(target -> ServerPlayNetworking.send((class_3222) target, new Payloads.SoundRequestPayload(request)));
        field_52036.notifyChange();
    }

	/**
	 * @reason Stop the song through a sound request sent to nearby players
	 */
	@Overwrite
    public void method_60755(class_1936 world, @Nullable class_2680 state) {
        // Without a current song this does nothing, so a second stop call sends no request.
        if (this.field_52034 != null) {
            this.field_52033 = 0;

            world.method_43276(class_5712.field_39486, this.field_52035, class_5712.class_7397.method_43287(state));

            List<class_1657> targets = world.method_18464(class_4051.field_18092, null, class_238.method_29968(field_52035.method_46558()).method_1014(20.0));
            SoundRequest request = SoundRequest.removeSound(
                    field_52035.method_46558(),
                    null,
                    0,
                    this.field_52034.comp_349().comp_2835().method_40230().orElseThrow().method_29177()
            );
            // Cleared after the request is built, since the request needs the song's id, but
            // before the request is sent.
            this.field_52034 = null;
            targets.forEach(target -> ServerPlayNetworking.send((class_3222) target, new Payloads.SoundRequestPayload(request)));
            field_52036.notifyChange();
        }
    }

	/**
	 * @reason Scale the song length by its pitch
	 */
	@Overwrite
    public void method_60760(class_1936 world, @Nullable class_2680 state) {
        if (this.field_52034 != null) {
            // Checked before the tick is counted, so a song stops on the first tick whose counter
            // has reached the limit.
            if (shouldStopPlaying(this.field_52033)) {
                this.method_60755(world, state);
                return;
            }

            // method_60763 decides whether this tick emits the event and calls method_60756.
            if (this.method_60763()) {
                world.method_43276(class_5712.field_39485, this.field_52035, class_5712.class_7397.method_43287(state));
                method_60756(world, this.field_52035);
            }

            this.field_52033++;
        }
    }

    @Unique
    public boolean shouldStopPlaying(long ticksSinceSongStarted) {
        // Example: a method_60750 of 200 with a pitch of 2.0 gives (200 + 20) / 2 = 110 ticks, and
        // a pitch of 0.5 gives 440. The division is done in float, so a pitch of 0 gives an
        // infinite limit and the song never stops on its own.
        return ticksSinceSongStarted >= (field_52034.comp_349().method_60750() + 20)/pitch;
    }
}
