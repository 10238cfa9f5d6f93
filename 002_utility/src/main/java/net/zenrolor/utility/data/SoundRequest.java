/*
 * Describes one instruction about a sound (create it, change some of its settings, or remove it)
 * and carries it through a byte buffer with CODEC. Public factories wrap the origin, parent list,
 * id and optional identifier into a SoundIdentifier and pass it to private factories, which the
 * decoder also calls directly. Settings are boxed so that null can mean a value that was not
 * given. The getters return them as stored, so callers must check for null.
 */
package net.zenrolor.utility.data;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3419;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SoundRequest {

    public final Type requestType;
    @NotNull public final SoundIdentifier soundId;

    /**
     * These settings stay null unless the chosen factory fills them: CREATE fills all but paused,
     * EDIT fills whatever the caller passed except category, and REMOVE fills none.
     */
    private class_3419 category;
    private Float volume;
    private Float pitch;
    private Boolean repeat;
    private Integer repeatDelay;
    private Boolean linearAttenuation;
    private Float playTime;

    private Boolean paused;

    /**
     * Starts every setting at null so each factory sets only what its request kind carries;
     * requestType and soundId are fixed for the life of the object.
     */
    private SoundRequest(Type requestType, @NotNull SoundIdentifier soundId) {
        this.category = null;
        this.volume = null;
        this.pitch = null;
        this.repeat = null;
        this.repeatDelay = null;
        this.linearAttenuation = null;
        this.playTime = null;
        this.paused = null;
        this.requestType = requestType;
        this.soundId = soundId;
    }
    /**
     * Builds a CREATE request. Every setting arrives as a primitive, so none of its fields can be
     * null, and the CREATE branch of encode relies on this when it unboxes them.
     */
    public static SoundRequest createSound(
            class_243 origin,
            List<UUID> parentList,
            int id,
            class_2960 identifier,
            class_3419 category,
            float volume,
            float pitch,
            boolean repeat,
            int repeatDelay,
            boolean linearAttenuation,
            float playTime
    ) {
        return createSound(new SoundIdentifier(id, origin, parentList, identifier), category, volume, pitch, repeat, repeatDelay, linearAttenuation, playTime);
    }
    private static SoundRequest createSound(
            SoundIdentifier soundId,
            class_3419 category,
            float volume,
            float pitch,
            boolean repeat,
            int repeatDelay,
            boolean linearAttenuation,
            float playTime
    ) {
        SoundRequest request = new SoundRequest(Type.CREATE, soundId);
        request.category = category;
        request.volume = volume;
        request.pitch = pitch;
        request.repeat = repeat;
        request.repeatDelay = repeatDelay;
        request.linearAttenuation = linearAttenuation;
        request.playTime = playTime;
        return request;
    }
    /**
     * Builds an EDIT request whose SoundIdentifier has a null identifier, so only id, origin and
     * parent list name the target. A null argument is stored as absent and is sent with a false
     * presence flag.
     */
    public static SoundRequest editSound(
            class_243 origin,
            List<UUID> parentList,
            int id,
            @Nullable Float volume,
            @Nullable Float pitch,
            @Nullable Boolean repeat,
            @Nullable Integer repeatDelay,
            @Nullable Boolean linearAttenuation,
            @Nullable Float playTime,
            @Nullable Boolean paused
    ) {
        return editSound(new SoundIdentifier(id, origin, parentList, null), volume, pitch, repeat, repeatDelay, linearAttenuation, playTime, paused);
    }
    private static SoundRequest editSound(
            SoundIdentifier soundId,
            @Nullable Float volume,
            @Nullable Float pitch,
            @Nullable Boolean repeat,
            @Nullable Integer repeatDelay,
            @Nullable Boolean linearAttenuation,
            @Nullable Float playTime,
            @Nullable Boolean paused
    ) {
        SoundRequest request = new SoundRequest(Type.EDIT, soundId);
        request.volume = volume;
        request.pitch = pitch;
        request.repeat = repeat;
        request.repeatDelay = repeatDelay;
        request.linearAttenuation = linearAttenuation;
        request.playTime = playTime;
        request.paused = paused;
        return request;
    }
    /**
     * Builds a REMOVE request. Both id and identifier may be null, and nothing beyond the
     * SoundIdentifier is stored or sent.
     */
    public static SoundRequest removeSound(
            class_243 origin,
            List<UUID> parentList,
            @Nullable Integer id,
            @Nullable class_2960 identifier
    ) {
        return removeSound(new SoundIdentifier(id, origin, parentList, identifier));
    }
    private static SoundRequest removeSound(SoundIdentifier soundId) {
        return new SoundRequest(Type.REMOVE, soundId);
    }

    public class_3419 getCategory() {
        return category;
    }
    public Float getVolume() {
        return volume;
    }
    public Float getPitch() {
        return pitch;
    }
    public Boolean getRepeat() {
        return repeat;
    }
    public Integer getRepeatDelay() {
        return repeatDelay;
    }
    public Boolean getLinearAttenuation() {
        return linearAttenuation;
    }
    public Float getPlayTime() {
        return playTime;
    }
    public Boolean isPaused() {
        return paused;
    }

    /**
     * The id is the tag byte that encode writes first. Decode switches on the literal values 0, 1
     * and 2, so changing an id here without changing those cases breaks decoding.
     */
    public enum Type {
        CREATE(0), EDIT(1), REMOVE(2);

        public final int id;
        Type(int id) {
            this.id = id;
        }
    }

    public static final class_9139<class_9129, SoundRequest> CODEC = new class_9139<>() {
        @Override
        public SoundRequest decode(class_9129 byteBuf) {
            // Reads the tag byte written by encode, then reads fields in exactly the order encode
            // wrote them; any other tag yields null rather than an exception.
            return switch (byteBuf.readByte()) {
                case 0 -> createSound(
                        SoundIdentifier.CODEC.decode(byteBuf),
                        byteBuf.method_10818(class_3419.class),
                        byteBuf.readFloat(),
                        byteBuf.readFloat(),
                        byteBuf.readBoolean(),
                        byteBuf.readInt(),
                        byteBuf.readBoolean(),
                        byteBuf.readFloat()
                );
                // Arguments are evaluated left to right, so each presence flag is read just before
                // its value. For example, an edit that set only pitch arrives as false, true, the
                // pitch float, then five false flags, which gives null for every other setting.
                case 1 -> editSound(
                        SoundIdentifier.CODEC.decode(byteBuf),
                        byteBuf.readBoolean() ? byteBuf.readFloat() : null,
                        byteBuf.readBoolean() ? byteBuf.readFloat() : null,
                        byteBuf.readBoolean() ? byteBuf.readBoolean() : null,
                        byteBuf.readBoolean() ? byteBuf.readInt() : null,
                        byteBuf.readBoolean() ? byteBuf.readBoolean() : null,
                        byteBuf.readBoolean() ? byteBuf.readFloat() : null,
                        byteBuf.readBoolean() ? byteBuf.readBoolean() : null
                );
                case 2 -> removeSound(
                        SoundIdentifier.CODEC.decode(byteBuf)
                );
                default -> null;
            };
        }

        @Override
        public void encode(class_9129 byteBuf, SoundRequest request) {
            // Writes the type id as the tag byte, then the SoundIdentifier, which every type
            // carries.
            byteBuf.method_52997(request.requestType.id);
            SoundIdentifier.CODEC.encode(byteBuf, request.soundId);

            // REMOVE has no case, so its encoding ends after the SoundIdentifier, which matches
            // case 2 of decode.
            switch (request.requestType) {
                case CREATE:
                    // Writes category first and then the settings in the order that case 0 of
                    // decode reads them. The boxed fields are unboxed here, which works because
                    // createSound always fills them.
                    byteBuf.method_10817(request.category);
                    byteBuf.method_52941(request.volume);
                    byteBuf.method_52941(request.pitch);
                    byteBuf.method_52964(request.repeat);
                    byteBuf.method_53002(request.repeatDelay);
                    byteBuf.method_52964(request.linearAttenuation);
                    byteBuf.method_52941(request.playTime);
                    break;
                // The seven flag and value pairs must stay in the order that case 1 of decode
                // reads them: volume, pitch, repeat, repeatDelay, linearAttenuation, playTime,
                // paused.
                case EDIT:
                    // each optional value is preceded by a flag telling whether it is present
                    byteBuf.method_52964(request.volume != null);
                    if (request.volume != null) {
                        byteBuf.method_52941(request.volume);
                    }
                    byteBuf.method_52964(request.pitch != null);
                    if (request.pitch != null) {
                        byteBuf.method_52941(request.pitch);
                    }
                    byteBuf.method_52964(request.repeat != null);
                    if (request.repeat != null) {
                        byteBuf.method_52964(request.repeat);
                    }
                    byteBuf.method_52964(request.repeatDelay != null);
                    if (request.repeatDelay != null) {
                        byteBuf.method_53002(request.repeatDelay);
                    }
                    byteBuf.method_52964(request.linearAttenuation != null);
                    if (request.linearAttenuation != null) {
                        byteBuf.method_52964(request.linearAttenuation);
                    }
                    byteBuf.method_52964(request.playTime != null);
                    if (request.playTime != null) {
                        byteBuf.method_52941(request.playTime);
                    }
                    byteBuf.method_52964(request.paused != null);
                    if (request.paused != null) {
                        byteBuf.method_52964(request.paused);
                    }
                    break;
            }
        }
    };
}
