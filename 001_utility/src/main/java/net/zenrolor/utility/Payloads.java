/*
 * Defines the typed network messages this mod exchanges between server and clients, and registers
 * each one with Fabric's PayloadTypeRegistry for the direction or directions it may travel. Every
 * message is a record implementing class_8710. Each record holds a static ID built in the
 * "utility" namespace and a static CODEC that writes and reads the record's components in a fixed
 * order, rebuilding the record through its canonical constructor. RegisterPayloads ties each ID to
 * its CODEC under playC2S, playS2C or both. A payload can only be sent in a direction it was
 * registered for, so that method must run before any code sends these records. Several records
 * carry a string or int key, which lets one message type serve many logical messages.
 */
package net.zenrolor.utility;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_8824;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.zenrolor.utility.data.CameraData;
import net.zenrolor.utility.data.InputData;
import net.zenrolor.utility.data.JumpData;
import net.zenrolor.utility.data.MovementType;
import net.zenrolor.utility.data.PlayerScaleData;
import net.zenrolor.utility.data.SoundRequest;
import net.zenrolor.utility.data.StepData;
import net.zenrolor.utility.data.TextBoxStyle;
import net.zenrolor.utility.net.ExportObjPayload;
import net.zenrolor.utility.networking.AttachmentSyncPayload;
import net.zenrolor.utility.networking.UtilityPacketCodecs;

/**
 * Groups all payload records so other code names them as Payloads.BooleanPayload and so on; the
 * class itself holds no instance state, only nested records, one static identifier and one static
 * registration method.
 */
public class Payloads {

	// Payloads are a simple way to send data between the server and a client

	// Common payload classes to send basic data
	public record BooleanPayload(String strId, boolean value) implements class_8710 {
		/**
		 * The generic payloads share a pattern: strId travels first and is the only field that
		 * tells two messages of the same type apart, so receivers must dispatch on it. For
		 * example, BooleanPayload("a", true) and BooleanPayload("b", true) share this ID and
		 * differ only in strId.
		 */
		public static final class_8710.class_9154<BooleanPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "bool_payload"));
		/**
		 * method_56435 takes two codec/accessor pairs followed by the constructor. On encode it
		 * writes strId with class_9135.field_48554 and then value with field_48547; on decode it
		 * reads them in that same order and passes both to BooleanPayload::new. Swapping the pairs
		 * changes the byte layout, so both sides must run the same definition.
		 */
		public static final class_9139<class_9129, BooleanPayload> CODEC = class_9139.method_56435(class_9135.field_48554, BooleanPayload::strId, class_9135.field_48547, BooleanPayload::value, BooleanPayload::new);
		/**
		 * Returns the static ID, which links an instance back to the CODEC registered under that
		 * ID in RegisterPayloads; every record in this class implements it the same way.
		 */
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * Same layout as BooleanPayload, but value is written with class_9135.field_49675, the codec
	 * used for nearly every int field here; HudXpBarMaxPayload is the one int field that uses a
	 * different codec.
	 */
	public record IntPayload(String strId, int value) implements class_8710 {
		public static final class_8710.class_9154<IntPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "int_payload"));
		public static final class_9139<class_9129, IntPayload> CODEC = class_9139.method_56435(class_9135.field_48554, IntPayload::strId, class_9135.field_49675, IntPayload::value, IntPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * value is written with class_9135.field_48552, the same codec used for every float component
	 * in this class, including FloatIntPayload, the HUD floats and ForceRotationPayload.
	 */
	public record FloatPayload(String strId, float value) implements class_8710 {
		public static final class_8710.class_9154<FloatPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "float_payload"));
		public static final class_9139<class_9129, FloatPayload> CODEC = class_9139.method_56435(class_9135.field_48554, FloatPayload::strId, class_9135.field_48552, FloatPayload::value, FloatPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The class_243 value goes through UtilityPacketCodecs.CODEC_VEC3D rather than a codec from
	 * class_9135. Its ID path is the string "vec3d_couple_payload", so match on that string, not
	 * on the record name, when looking for it elsewhere.
	 */
	public record Vec3dPayload(String strId, class_243 value) implements class_8710 {
		public static final class_8710.class_9154<Vec3dPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "vec3d_couple_payload"));
		public static final class_9139<class_9129, Vec3dPayload> CODEC = class_9139.method_56435(class_9135.field_48554, Vec3dPayload::strId, UtilityPacketCodecs.CODEC_VEC3D, Vec3dPayload::value, Vec3dPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * method_56434 is the one-pair form, so this record carries only strId and acts as a named
	 * signal with no value; all of its meaning comes from the string.
	 */
	public record EmptyPayload(String strId) implements class_8710 {
		public static final class_8710.class_9154<EmptyPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "empty_payload"));
		public static final class_9139<class_9129, EmptyPayload> CODEC = class_9139.method_56434(class_9135.field_48554, EmptyPayload::strId, EmptyPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * method_56436 is the three-pair form. For example, FloatIntPayload("speed", 0.5f, 3) is
	 * encoded as the string, then 0.5f, then 3, and decoded back into the same component
	 * positions.
	 */
	public record FloatIntPayload(String strId, float valueF, int valueI) implements class_8710 {
		public static final class_8710.class_9154<FloatIntPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "float_int_payload"));
		public static final class_9139<class_9129, FloatIntPayload> CODEC = class_9139.method_56436(class_9135.field_48554, FloatIntPayload::strId, class_9135.field_48552, FloatIntPayload::valueF, class_9135.field_49675, FloatIntPayload::valueI, FloatIntPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * value1 is always written before value2 and read back in that order, so code that fills or
	 * reads them by position must not swap them.
	 */
	public record FloatCouplePayload(String strId, float value1, float value2) implements class_8710 {
		public static final class_8710.class_9154<FloatCouplePayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "float_couple_payload"));
		public static final class_9139<class_9129, FloatCouplePayload> CODEC = class_9139.method_56436(class_9135.field_48554, FloatCouplePayload::strId, class_9135.field_48552, FloatCouplePayload::value1, class_9135.field_48552, FloatCouplePayload::value2, FloatCouplePayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * Text-box payloads are keyed by an int id. Here the style goes first through
	 * TextBoxStyle.CODEC and the id second, which is the reverse of DisplayTextPayload, where the
	 * id comes first. Mind the order when adding fields.
	 */
	public record TextBoxStylePayload(TextBoxStyle style, int id) implements class_8710 {
		public static final class_8710.class_9154<TextBoxStylePayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "textboxstyle_payload"));
		public static final class_9139<class_9129, TextBoxStylePayload> CODEC = class_9139.method_56435(TextBoxStyle.CODEC, TextBoxStylePayload::style, class_9135.field_49675, TextBoxStylePayload::id, TextBoxStylePayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * Carries only an int id, using the one-pair form.
	 */
	public record RemoveStylePayload(int id) implements class_8710 {
		public static final class_8710.class_9154<RemoveStylePayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "removestyle_payload"));
		public static final class_9139<class_9129, RemoveStylePayload> CODEC = class_9139.method_56434(class_9135.field_49675, RemoveStylePayload::id, RemoveStylePayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * text is encoded with class_8824.field_49666, which always expects a value.
	 * RecordUsernamePayload instead uses class_8824.field_48985 for its Optional text.
	 */
	public record DisplayTextPayload(int id, class_2561 text) implements class_8710 {
		public static final class_8710.class_9154<DisplayTextPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "display_text_payload"));
		public static final class_9139<class_9129, DisplayTextPayload> CODEC = class_9139.method_56435(class_9135.field_49675, DisplayTextPayload::id, class_8824.field_49666, DisplayTextPayload::text, DisplayTextPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * Both fields are always encoded, whatever the boolean is: the codec has no conditional parts,
	 * so id is sent and read even when hideEveryting is true.
	 */
	public record HideTextPayload(boolean hideEveryting, int id) implements class_8710 {
		public static final class_8710.class_9154<HideTextPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hide_text_payload"));
		public static final class_9139<class_9129, HideTextPayload> CODEC = class_9139.method_56435(class_9135.field_48547, HideTextPayload::hideEveryting, class_9135.field_49675, HideTextPayload::id, HideTextPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The wire layout is set entirely by CameraData.CODEC, so any change to that codec changes
	 * this message without an edit here.
	 */
	public record CameraDataPayload(CameraData data) implements class_8710 {
		public static final class_8710.class_9154<CameraDataPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "camera_data_payload"));
		public static final class_9139<class_9129, CameraDataPayload> CODEC = class_9139.method_56434(CameraData.CODEC, CameraDataPayload::data, CameraDataPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The message is exactly what MovementType.CODEC writes; it is registered only for
	 * server-to-client traffic.
	 */
	public record MovementTypePayload(MovementType movementType) implements class_8710 {
		public static final class_8710.class_9154<MovementTypePayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "movement_type_payload"));
		public static final class_9139<class_9129, MovementTypePayload> CODEC = class_9139.method_56434(MovementType.CODEC, MovementTypePayload::movementType, MovementTypePayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * Two ints, code then state, both via field_49675. This record is registered only
	 * client-to-server, so servers can receive it but cannot send it.
	 */
	public record KeyDownPayload(int code, int state) implements class_8710 {
		public static final class_8710.class_9154<KeyDownPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "key_down_payload"));
		public static final class_9139<class_9129, KeyDownPayload> CODEC = class_9139.method_56435(class_9135.field_49675, KeyDownPayload::code, class_9135.field_49675, KeyDownPayload::state, KeyDownPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * Like KeyDownPayload, but code is a String; it is also registered only client-to-server.
	 */
	public record InputDownPayload(String code, int state) implements class_8710 {
		public static final class_8710.class_9154<InputDownPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "input_down_payload"));
		public static final class_9139<class_9129, InputDownPayload> CODEC = class_9139.method_56435(class_9135.field_48554, InputDownPayload::code, class_9135.field_49675, InputDownPayload::state, InputDownPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The layout is delegated to InputData.CODEC; this record is server-to-client only.
	 */
	public record InputDataPayload(InputData inputData) implements class_8710 {
		public static final class_8710.class_9154<InputDataPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "input_data_payload"));
		public static final class_9139<class_9129, InputDataPayload> CODEC = class_9139.method_56434(InputData.CODEC, InputDataPayload::inputData, InputDataPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The layout is delegated to JumpData.CODEC; this record is server-to-client only.
	 */
	public record JumpDataPayload(JumpData jumpData) implements class_8710 {
		public static final class_8710.class_9154<JumpDataPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "jump_data_payload"));
		public static final class_9139<class_9129, JumpDataPayload> CODEC = class_9139.method_56434(JumpData.CODEC, JumpDataPayload::jumpData, JumpDataPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The layout is delegated to StepData.CODEC; this record is server-to-client only.
	 */
	public record StepDataPayload(StepData stepData) implements class_8710 {
		public static final class_8710.class_9154<StepDataPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "step_data_payload"));
		public static final class_9139<class_9129, StepDataPayload> CODEC = class_9139.method_56434(StepData.CODEC, StepDataPayload::stepData, StepDataPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * rotation goes through UtilityPacketCodecs.CODEC_VEC2F and is followed by the smooth flag.
	 * This is the only non-generic record registered in both directions.
	 */
	public record RpgRotationPayload(class_241 rotation, boolean smooth) implements class_8710 {
		public static final class_8710.class_9154<RpgRotationPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "rpg_rotation_payload"));
		public static final class_9139<class_9129, RpgRotationPayload> CODEC = class_9139.method_56435(UtilityPacketCodecs.CODEC_VEC2F, RpgRotationPayload::rotation, class_9135.field_48547, RpgRotationPayload::smooth, RpgRotationPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * Every HUD payload leads with a String element naming its target, so receivers route by that
	 * string before reading the rest. This record and HudVisiblePayload have the same layout but
	 * separate IDs.
	 */
	public record HudTogglePayload(String element, boolean hidden) implements class_8710 {
		public static final class_8710.class_9154<HudTogglePayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_toggle_payload"));
		public static final class_9139<class_9129, HudTogglePayload> CODEC = class_9139.method_56435(class_9135.field_48554, HudTogglePayload::element, class_9135.field_48547, HudTogglePayload::hidden, HudTogglePayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	public record HudVisiblePayload(String element, boolean visible) implements class_8710 {
		public static final class_8710.class_9154<HudVisiblePayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_visible_payload"));
		public static final class_9139<class_9129, HudVisiblePayload> CODEC = class_9139.method_56435(class_9135.field_48554, HudVisiblePayload::element, class_9135.field_48547, HudVisiblePayload::visible, HudVisiblePayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The offsets are two ints: for example, ("hotbar", -4, 10) encodes the element, then -4, then
	 * 10. Negative values pass through field_49675 unchanged.
	 */
	public record HudOffsetPayload(String element, int x, int y) implements class_8710 {
		public static final class_8710.class_9154<HudOffsetPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_offset_payload"));
		public static final class_9139<class_9129, HudOffsetPayload> CODEC = class_9139.method_56436(class_9135.field_48554, HudOffsetPayload::element, class_9135.field_49675, HudOffsetPayload::x, class_9135.field_49675, HudOffsetPayload::y, HudOffsetPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	public record HudScalePayload(String element, float factor) implements class_8710 {
		public static final class_8710.class_9154<HudScalePayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_scale_payload"));
		public static final class_9139<class_9129, HudScalePayload> CODEC = class_9139.method_56435(class_9135.field_48554, HudScalePayload::element, class_9135.field_48552, HudScalePayload::factor, HudScalePayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	public record HudRotationPayload(String element, float degrees) implements class_8710 {
		public static final class_8710.class_9154<HudRotationPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_rotation_payload"));
		public static final class_9139<class_9129, HudRotationPayload> CODEC = class_9139.method_56435(class_9135.field_48554, HudRotationPayload::element, class_9135.field_48552, HudRotationPayload::degrees, HudRotationPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * anchor is a free string; the codec places no limit on its values, so any check on it has to
	 * happen where the message is handled.
	 */
	public record HudAnchorPayload(String element, String anchor) implements class_8710 {
		public static final class_8710.class_9154<HudAnchorPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_anchor_payload"));
		public static final class_9139<class_9129, HudAnchorPayload> CODEC = class_9139.method_56435(class_9135.field_48554, HudAnchorPayload::element, class_9135.field_48554, HudAnchorPayload::anchor, HudAnchorPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	public record HudOpacityPayload(String element, float alpha) implements class_8710 {
		public static final class_8710.class_9154<HudOpacityPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_opacity_payload"));
		public static final class_9139<class_9129, HudOpacityPayload> CODEC = class_9139.method_56435(class_9135.field_48554, HudOpacityPayload::element, class_9135.field_48552, HudOpacityPayload::alpha, HudOpacityPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * rgb travels as a single int (for example 0xFF8800), followed by alpha as a float. Three
	 * pairs make this the method_56436 form.
	 */
	public record HudColorOverlayPayload(String element, int rgb, float alpha) implements class_8710 {
		public static final class_8710.class_9154<HudColorOverlayPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_color_overlay_payload"));
		public static final class_9139<class_9129, HudColorOverlayPayload> CODEC = class_9139.method_56436(class_9135.field_48554, HudColorOverlayPayload::element, class_9135.field_49675, HudColorOverlayPayload::rgb, class_9135.field_48552, HudColorOverlayPayload::alpha, HudColorOverlayPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * property is a free string, so one message type can name any property to reset; the codec
	 * fixes no set of allowed values.
	 */
	public record HudResetPayload(String element, String property) implements class_8710 {
		public static final class_8710.class_9154<HudResetPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_reset_payload"));
		public static final class_9139<class_9129, HudResetPayload> CODEC = class_9139.method_56435(class_9135.field_48554, HudResetPayload::element, class_9135.field_48554, HudResetPayload::property, HudResetPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * This int value is separate from HudXpBarValuePayload, which sends a float under its own ID.
	 */
	public record HudXpValuePayload(String element, int value) implements class_8710 {
		public static final class_8710.class_9154<HudXpValuePayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_xp_value_payload"));
		public static final class_9139<class_9129, HudXpValuePayload> CODEC = class_9139.method_56435(class_9135.field_48554, HudXpValuePayload::element, class_9135.field_49675, HudXpValuePayload::value, HudXpValuePayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * max is written with class_9135.field_48550, unlike every other int field here, which uses
	 * field_49675. Encode and decode both come from this CODEC, so they agree, but the two int
	 * codecs are not interchangeable.
	 */
	public record HudXpBarMaxPayload(String element, int max) implements class_8710 {
		public static final class_8710.class_9154<HudXpBarMaxPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_xpbar_max"));
		public static final class_9139<class_9129, HudXpBarMaxPayload> CODEC = class_9139.method_56435(class_9135.field_48554, HudXpBarMaxPayload::element, class_9135.field_48550, HudXpBarMaxPayload::max, HudXpBarMaxPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * Sends the bar value as a float under the ID path "hud_xpbar_value".
	 */
	public record HudXpBarValuePayload(String element, float value) implements class_8710 {
		public static final class_8710.class_9154<HudXpBarValuePayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_xpbar_value"));
		public static final class_9139<class_9129, HudXpBarValuePayload> CODEC = class_9139.method_56435(class_9135.field_48554, HudXpBarValuePayload::element, class_9135.field_48552, HudXpBarValuePayload::value, HudXpBarValuePayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * Three strings travel in the order element, type, path. HudTextureResetPayload sends the same
	 * first two strings but no path.
	 */
	public record HudTexturePayload(String element, String type, String path) implements class_8710 {
		public static final class_8710.class_9154<HudTexturePayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_texture_set"));
		public static final class_9139<class_9129, HudTexturePayload> CODEC = class_9139.method_56436(class_9135.field_48554, HudTexturePayload::element, class_9135.field_48554, HudTexturePayload::type, class_9135.field_48554, HudTexturePayload::path, HudTexturePayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * Carries element and type only, matching the first two fields of HudTexturePayload.
	 */
	public record HudTextureResetPayload(String element, String type) implements class_8710 {
		public static final class_8710.class_9154<HudTextureResetPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "hud_texture_reset"));
		public static final class_9139<class_9129, HudTextureResetPayload> CODEC = class_9139.method_56435(class_9135.field_48554, HudTextureResetPayload::element, class_9135.field_48554, HudTextureResetPayload::type, HudTextureResetPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * flags is a boxed Integer rather than int, and its field_49675 codec is wrapped by
	 * UtilityPacketCodecs.nullableCodec before use. playerUuid uses
	 * UtilityPacketCodecs.CODEC_UUID.
	 */
	public record SendAnimtionPayload(UUID playerUuid, Integer flags) implements class_8710 {
		public static final class_8710.class_9154<SendAnimtionPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "send_animations_payload"));
		public static final class_9139<class_9129, SendAnimtionPayload> CODEC = class_9139.method_56435(UtilityPacketCodecs.CODEC_UUID, SendAnimtionPayload::playerUuid, UtilityPacketCodecs.nullableCodec(class_9135.field_49675), SendAnimtionPayload::flags, SendAnimtionPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The UUID states which player the scale data is for, so a message is not tied to the player
	 * who receives it; the scale fields are laid out by PlayerScaleData.CODEC.
	 */
	public record ScaleDataPayload(UUID playerUuid, PlayerScaleData scaleData) implements class_8710 {
		public static final class_8710.class_9154<ScaleDataPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "scale_data_payload"));
		public static final class_9139<class_9129, ScaleDataPayload> CODEC = class_9139.method_56435(UtilityPacketCodecs.CODEC_UUID, ScaleDataPayload::playerUuid, PlayerScaleData.CODEC, ScaleDataPayload::scaleData, ScaleDataPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The layout is delegated to SoundRequest.CODEC; this record is server-to-client only.
	 */
	public record SoundRequestPayload(SoundRequest request) implements class_8710 {
		public static final class_8710.class_9154<SoundRequestPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "sound_request_payload"));
		public static final class_9139<class_9129, SoundRequestPayload> CODEC = class_9139.method_56434(SoundRequest.CODEC, SoundRequestPayload::request, SoundRequestPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The identifier is encoded with class_2960.field_48267, the codec held on the identifier type
	 * itself; the stat payloads use the same codec.
	 */
	public record LoadSoundPayload(class_2960 identifier) implements class_8710 {
		public static final class_8710.class_9154<LoadSoundPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "load_sound_payload"));
		public static final class_9139<class_9129, LoadSoundPayload> CODEC = class_9139.method_56434(class_2960.field_48267, LoadSoundPayload::identifier, LoadSoundPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * This is a generic string-keyed record like those above, but it is registered
	 * server-to-client only; the compound uses class_9135.field_48556.
	 */
	public record NbtCompoundPayload(String strId, class_2487 value) implements class_8710 {
		public static final class_8710.class_9154<NbtCompoundPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "nbt_compound_payload"));
		public static final class_9139<class_9129, NbtCompoundPayload> CODEC = class_9139.method_56435(class_9135.field_48554, NbtCompoundPayload::strId, class_9135.field_48556, NbtCompoundPayload::value, NbtCompoundPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * username is an Optional and may be empty on the wire through class_8824.field_48985.
	 * playerUuid and playerName are always present, in that order after it.
	 */
	public record RecordUsernamePayload(Optional<class_2561> username, UUID playerUuid, String playerName) implements class_8710 {
		public static final class_8710.class_9154<RecordUsernamePayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "record_username_payload"));
		public static final class_9139<class_9129, RecordUsernamePayload> CODEC = class_9139.method_56436(class_8824.field_48985, RecordUsernamePayload::username, UtilityPacketCodecs.CODEC_UUID, RecordUsernamePayload::playerUuid, class_9135.field_48554, RecordUsernamePayload::playerName, RecordUsernamePayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The boolean comes first, then the floats x and y. This record is server-to-client only.
	 */
	public record ForceRotationPayload(boolean rotateBody, float x, float y) implements class_8710 {
		public static final class_8710.class_9154<ForceRotationPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "force_rotation_payload"));
		public static final class_9139<class_9129, ForceRotationPayload> CODEC = class_9139.method_56436(class_9135.field_48547, ForceRotationPayload::rotateBody, class_9135.field_48552, ForceRotationPayload::x, class_9135.field_48552, ForceRotationPayload::y, ForceRotationPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The request half of a stat query, sent client to server. ProvideStatPayload answers with the
	 * same stat and playerName plus a value, so a receiver can tell which request a reply matches.
	 */
	public record AskForStatPayload(class_2960 stat, String playerName) implements class_8710 {
		public static final class_8710.class_9154<AskForStatPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "ask_stat_payload"));
		public static final class_9139<class_9129, AskForStatPayload> CODEC = class_9139.method_56435(class_2960.field_48267, AskForStatPayload::stat, class_9135.field_48554, AskForStatPayload::playerName, AskForStatPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The reply to AskForStatPayload: stat and playerName in the same order as the request, then
	 * an int value.
	 */
	public record ProvideStatPayload(class_2960 stat, String playerName, int value) implements class_8710 {
		public static final class_8710.class_9154<ProvideStatPayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "provide_stat_payload"));
		public static final class_9139<class_9129, ProvideStatPayload> CODEC = class_9139.method_56436(class_2960.field_48267, ProvideStatPayload::stat, class_9135.field_48554, ProvideStatPayload::playerName, class_9135.field_49675, ProvideStatPayload::value, ProvideStatPayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The request half of a score query, sent client to server. ProvideScorePayload repeats
	 * scoreboard and entry and adds the int value.
	 */
	public record AskForScorePayload(String scoreboard, String entry) implements class_8710 {
		public static final class_8710.class_9154<AskForScorePayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "ask_score_payload"));
		public static final class_9139<class_9129, AskForScorePayload> CODEC = class_9139.method_56435(class_9135.field_48554, AskForScorePayload::scoreboard, class_9135.field_48554, AskForScorePayload::entry, AskForScorePayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * The reply to AskForScorePayload, written as scoreboard, entry, value.
	 */
	public record ProvideScorePayload(String scoreboard, String entry, int value) implements class_8710 {
		public static final class_8710.class_9154<ProvideScorePayload> ID = new class_8710.class_9154(class_2960.method_60655("utility", "provide_score_payload"));
		public static final class_9139<class_9129, ProvideScorePayload> CODEC = class_9139.method_56436(class_9135.field_48554, ProvideScorePayload::scoreboard, class_9135.field_48554, ProvideScorePayload::entry, class_9135.field_49675, ProvideScorePayload::value, ProvideScorePayload::new);
		public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
	}

	/**
	 * A plain identifier in the same namespace. Unlike the record IDs it is not wrapped in
	 * class_8710.class_9154, and RegisterPayloads does not register it; any use happens outside
	 * this class.
	 */
	public static final class_2960 handshakeID = class_2960.method_60655("utility", "handshake_payload");

	/**
	 * Each call pairs a record's ID with its own CODEC under one direction. Keeping both on the
	 * same record is what ensures the ID and the codec's produced type match.
	 */
	public static void RegisterPayloads() {

		// Common
		PayloadTypeRegistry.playC2S().register(BooleanPayload.ID, BooleanPayload.CODEC);
		// The generic payloads may be sent by either side, which takes a separate playC2S and
		// playS2C call for each. Dropping one of a pair makes that direction unusable.
		PayloadTypeRegistry.playS2C().register(BooleanPayload.ID, BooleanPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(IntPayload.ID, IntPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(IntPayload.ID, IntPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(FloatPayload.ID, FloatPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(FloatPayload.ID, FloatPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(Vec3dPayload.ID, Vec3dPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(Vec3dPayload.ID, Vec3dPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(EmptyPayload.ID, EmptyPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(EmptyPayload.ID, EmptyPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(FloatIntPayload.ID, FloatIntPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(FloatIntPayload.ID, FloatIntPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(FloatCouplePayload.ID, FloatCouplePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(FloatCouplePayload.ID, FloatCouplePayload.CODEC);

		// Text box
		PayloadTypeRegistry.playS2C().register(TextBoxStylePayload.ID, TextBoxStylePayload.CODEC);
		// All four text-box payloads go server-to-client only.
		PayloadTypeRegistry.playS2C().register(RemoveStylePayload.ID, RemoveStylePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(DisplayTextPayload.ID, DisplayTextPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HideTextPayload.ID, HideTextPayload.CODEC);

		// Camera
		PayloadTypeRegistry.playS2C().register(CameraDataPayload.ID, CameraDataPayload.CODEC);

		// Movement changes
		PayloadTypeRegistry.playS2C().register(MovementTypePayload.ID, MovementTypePayload.CODEC);
		// Key and input presses are the only movement-group payloads a client may send; the rest
		// of that group flows server-to-client.
		PayloadTypeRegistry.playC2S().register(KeyDownPayload.ID, KeyDownPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(InputDownPayload.ID, InputDownPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(InputDataPayload.ID, InputDataPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(JumpDataPayload.ID, JumpDataPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(StepDataPayload.ID, StepDataPayload.CODEC);

		// HUD Modification
		PayloadTypeRegistry.playS2C().register(HudTogglePayload.ID, HudTogglePayload.CODEC);
		// The whole HUD group is server-to-client, so clients cannot send HUD changes back through
		// these IDs.
		PayloadTypeRegistry.playS2C().register(HudVisiblePayload.ID, HudVisiblePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HudOffsetPayload.ID, HudOffsetPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HudScalePayload.ID, HudScalePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HudRotationPayload.ID, HudRotationPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HudAnchorPayload.ID, HudAnchorPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HudOpacityPayload.ID, HudOpacityPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HudColorOverlayPayload.ID, HudColorOverlayPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HudResetPayload.ID, HudResetPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HudXpValuePayload.ID, HudXpValuePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HudXpBarMaxPayload.ID, HudXpBarMaxPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HudXpBarValuePayload.ID, HudXpBarValuePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HudTexturePayload.ID, HudTexturePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HudTextureResetPayload.ID, HudTextureResetPayload.CODEC);

		// Misc
		PayloadTypeRegistry.playS2C().register(SendAnimtionPayload.ID, SendAnimtionPayload.CODEC);
		// Player-targeted payloads, each keyed by a UUID, are server-to-client.
		PayloadTypeRegistry.playS2C().register(ScaleDataPayload.ID, ScaleDataPayload.CODEC);

		// Sound
		PayloadTypeRegistry.playS2C().register(SoundRequestPayload.ID, SoundRequestPayload.CODEC);
		// Both sound payloads are server-to-client only.
		PayloadTypeRegistry.playS2C().register(LoadSoundPayload.ID, LoadSoundPayload.CODEC);

		// NBT
		PayloadTypeRegistry.playS2C().register(NbtCompoundPayload.ID, NbtCompoundPayload.CODEC);
		// AttachmentSyncPayload exposes its codec as PACKET_CODEC rather than CODEC; it shares
		// this server-to-client group but is defined in the networking package.
		PayloadTypeRegistry.playS2C().register(AttachmentSyncPayload.ID, AttachmentSyncPayload.PACKET_CODEC);
		PayloadTypeRegistry.playS2C().register(RecordUsernamePayload.ID, RecordUsernamePayload.CODEC);

		// Rotation forcing is server-to-client only.
		PayloadTypeRegistry.playS2C().register(ForceRotationPayload.ID, ForceRotationPayload.CODEC);

		// Requests are registered client-to-server and replies server-to-client. Flipping either
		// registration would stop that side from sending its half of the exchange.
		PayloadTypeRegistry.playC2S().register(AskForStatPayload.ID, AskForStatPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(ProvideStatPayload.ID, ProvideStatPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(AskForScorePayload.ID, AskForScorePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(ProvideScorePayload.ID, ProvideScorePayload.CODEC);

		PayloadTypeRegistry.playS2C().register(RpgRotationPayload.ID, RpgRotationPayload.CODEC);
		// RpgRotationPayload needs both directions, so it gets a second registration here in
		// addition to the server-to-client one above.
		PayloadTypeRegistry.playC2S().register(RpgRotationPayload.ID, RpgRotationPayload.CODEC);

		// ExportObjPayload handles its own registration through its registerCodec method, which
		// runs last, after every payload above.
		ExportObjPayload.registerCodec();
	}
}
