/*
 * Declares the custom network payloads the mod exchanges between client and server. Each payload
 * is a record with a static ID in the "utility" namespace and a static CODEC that writes and reads
 * the record's components in the order listed. RegisterPayloads passes every ID and CODEC pair to
 * Fabric's PayloadTypeRegistry for client-to-server, server-to-client or both directions, and it
 * must run before any of these payloads is sent or received. The outer class also holds
 * hand-written codecs for vectors, identifiers and UUIDs, plus a generic list codec, which several
 * of the records build on.
 */
package net.zenrolor.utility;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_8702;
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
import net.zenrolor.utility.networking.AttachmentSyncPayload;

/**
 * Every member is static, so the class is only a namespace for the payload records, their
 * registration and the shared codecs.
 */
public class Payloads
{
	/**
	 * General-purpose payload carrying an identifying string and a boolean value
	 * @param strId use this to identify the contents (structure $modName:$purpose $contents)
	 * @param value the value you want sent
	 */
	public static record BooleanPayload(String strId, boolean value) implements class_8710
	{
		/**
		 * The path string must differ from every other payload's path, because the registry keys
		 * each CODEC by this ID and a receiver picks the record type from it.
		 */
		public static final class_8710.class_9154<BooleanPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "bool_payload"));
		/**
		 * method_56435 takes two pairs of field codec and getter, then the constructor. Encoding
		 * writes strId and then value, and decoding reads them back in that order into
		 * BooleanPayload::new, so the pair order must match the record's component order.
		 */
		public static final class_9139<class_9129, BooleanPayload> CODEC = class_9139.method_56435(
				class_9135.field_48554, BooleanPayload::strId,
				class_9135.field_48547, BooleanPayload::value,
				BooleanPayload::new);
		
		/**
		 * Returns this type's static ID, which is how the networking layer finds the CODEC
		 * registered for the payload. Every record in this class follows the same pattern, so
		 * returning another record's ID would encode the payload with the wrong codec.
		 */
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * General-purpose payload carrying an identifying string and an int value
	 * @param strId use this to identify the contents (structure $modName:$purpose $contents)
	 * @param value the value you want sent
	 */
	public static record IntPayload(String strId, int value) implements class_8710
	{
		public static final class_8710.class_9154<IntPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "int_payload"));
		/**
		 * Has the same two-pair layout as BooleanPayload, but the value goes through
		 * class_9135.field_49675, the same codec every other int component in this file uses.
		 */
		public static final class_9139<class_9129, IntPayload> CODEC = class_9139.method_56435(
				class_9135.field_48554, IntPayload::strId,
				class_9135.field_49675, IntPayload::value,
				IntPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * General-purpose payload carrying an identifying string and a float value
	 * @param strId use this to identify the contents (structure $modName:$purpose $contents)
	 * @param value the value you want sent
	 */
	public static record FloatPayload(String strId, float value) implements class_8710
	{
		public static final class_8710.class_9154<FloatPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "float_payload"));
		/**
		 * The string comes first and then a single float through class_9135.field_48552, which
		 * FloatIntPayload, FloatCouplePayload and ForceRotationPayload also use for their floats.
		 */
		public static final class_9139<class_9129, FloatPayload> CODEC = class_9139.method_56435(
				class_9135.field_48554, FloatPayload::strId,
				class_9135.field_48552, FloatPayload::value,
				FloatPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * General-purpose payload carrying an identifying string and a vector value
	 * @param strId use this to identify the contents (structure $modName:$purpose $contents)
	 * @param value the value you want sent
	 */
	public static record Vec3dPayload(String strId, class_243 value) implements class_8710
	{
		public static final class_8710.class_9154<Vec3dPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "vec3d_couple_payload"));
		/**
		 * Uses this class's own CODEC_VEC3D for the vector, so after the string the value always
		 * takes a fixed 24 bytes. CODEC_VEC3D is a static field of Payloads, and Java initializes
		 * Payloads when this CODEC first reads that field.
		 */
		public static final class_9139<class_9129, Vec3dPayload> CODEC = class_9139.method_56435(
				class_9135.field_48554, Vec3dPayload::strId,
				CODEC_VEC3D, Vec3dPayload::value,
				Vec3dPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * General-purpose payload carrying only an identifying string
	 * @param strId use this to identify the contents (structure $modName:$purpose $contents)
	 */
	public static record EmptyPayload(String strId) implements class_8710
	{
		public static final class_8710.class_9154<EmptyPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "empty_payload"));
		/**
		 * method_56434 is the one-pair form, so only strId goes on the wire and the payload's
		 * whole meaning rests on that string.
		 */
		public static final class_9139<class_9129, EmptyPayload> CODEC = class_9139.method_56434(
				class_9135.field_48554, EmptyPayload::strId,
				EmptyPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * General-purpose payload carrying an identifying string, a float and an int value
	 * @param strId use this to identify the contents (structure $modName:$purpose $contents)
	 * @param valueF the float value you want sent
	 * @param valueI the int value you want sent
	 */
	public static record FloatIntPayload(String strId, float valueF, int valueI) implements class_8710
	{
		public static final class_8710.class_9154<FloatIntPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "float_int_payload"));
		/**
		 * method_56436 is the three-pair form. The wire order is strId, then valueF, then valueI,
		 * the same as the record components.
		 */
		public static final class_9139<class_9129, FloatIntPayload> CODEC = class_9139.method_56436(
				class_9135.field_48554, FloatIntPayload::strId,
				class_9135.field_48552, FloatIntPayload::valueF,
				class_9135.field_49675, FloatIntPayload::valueI,
				FloatIntPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * General-purpose payload carrying an identifying string and two float values
	 * @param strId use this to identify the contents (structure $modName:$purpose $contents)
	 * @param value1 the first value you want sent
	 * @param value2 the second value you want sent
	 */
	public static record FloatCouplePayload(String strId, float value1, float value2) implements class_8710
	{
		public static final class_8710.class_9154<FloatCouplePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "float_couple_payload"));
		/**
		 * Both floats use the same codec, so swapping the value1 and value2 pairs would still
		 * compile but would deliver the two values transposed.
		 */
		public static final class_9139<class_9129, FloatCouplePayload> CODEC = class_9139.method_56436(
				class_9135.field_48554, FloatCouplePayload::strId,
				class_9135.field_48552, FloatCouplePayload::value1,
				class_9135.field_48552, FloatCouplePayload::value2,
				FloatCouplePayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * This packet is used for loading the current UI stylings
	 * 
	 * @param style
	 * @param id
	 */
	public static record TextBoxStylePayload(TextBoxStyle style, int id) implements class_8710
	{
		public static final class_8710.class_9154<TextBoxStylePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "textboxstyle_payload"));
		/**
		 * The style's wire layout comes entirely from TextBoxStyle.CODEC, followed by the int id.
		 * Both sides share that constant, so any change to it changes this payload's format on
		 * both ends.
		 */
		public static final class_9139<class_9129, TextBoxStylePayload> CODEC = class_9139.method_56435(
				TextBoxStyle.CODEC, TextBoxStylePayload::style,
				class_9135.field_49675, TextBoxStylePayload::id,
				TextBoxStylePayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * This packet is used for removing a UI style
	 * 
	 * @param id - the id of the element that is to be removed
	 */
	public static record RemoveStylePayload(int id) implements class_8710
	{
		public static final class_8710.class_9154<RemoveStylePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "removestyle_payload"));
		/**
		 * Only the int id goes on the wire, encoded with the same int codec as the id in
		 * TextBoxStylePayload, DisplayTextPayload and HideTextPayload.
		 */
		public static final class_9139<class_9129, RemoveStylePayload> CODEC = class_9139.method_56434(
				class_9135.field_49675, RemoveStylePayload::id,
				RemoveStylePayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * Used for updating the text of elements with already defined styles
	 * 
	 * @param id
	 * @param text
	 */
	public static record DisplayTextPayload(int id, class_2561 text) implements class_8710
	{
		public static final class_8710.class_9154<DisplayTextPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "display_text_payload"));
		/**
		 * The text goes through class_8824.field_49666, which receives the class_9129 buffer this
		 * CODEC is typed for. RecordUsernamePayload uses field_48985 instead, because its getter
		 * returns Optional<class_2561>.
		 */
		public static final class_9139<class_9129, DisplayTextPayload> CODEC = class_9139.method_56435(
				class_9135.field_49675, DisplayTextPayload::id,
				class_8824.field_49666, DisplayTextPayload::text,
				DisplayTextPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * Used for hiding text elements from the screen.
	 * 
	 * @param hideEveryting - whether all text elements are to be hidden
	 * @param id - the id of the element that is to be hidden
	 */
	public static record HideTextPayload(boolean hideEveryting, int id) implements class_8710
	{
		public static final class_8710.class_9154<HideTextPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "hide_text_payload"));
		/**
		 * Both components are always written, so id is sent even when hideEveryting is true.
		 */
		public static final class_9139<class_9129, HideTextPayload> CODEC = class_9139.method_56435(
				class_9135.field_48547, HideTextPayload::hideEveryting,
				class_9135.field_49675, HideTextPayload::id,
				HideTextPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * This payload will instruct the client to update the specified CameraData data
	 * 
	 * @param data
	 */
	public static record CameraDataPayload(CameraData data) implements class_8710
	{
		public static final class_8710.class_9154<CameraDataPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "camera_data_payload"));
		/**
		 * The wire bytes are exactly those of CameraData.CODEC; the record adds only the ID.
		 */
		public static final class_9139<class_9129, CameraDataPayload> CODEC = class_9139.method_56434(
				CameraData.CODEC, CameraDataPayload::data,
				CameraDataPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * Sets the movement type for the player on the clientside
	 * 
	 * @param movementType
	 */
	public static record MovementTypePayload(MovementType movementType) implements class_8710
	{
		public static final class_8710.class_9154<MovementTypePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "movement_type_payload"));
		/**
		 * As with CameraDataPayload, the bytes are whatever MovementType.CODEC writes. This type
		 * is registered only for server-to-client.
		 */
		public static final class_9139<class_9129, MovementTypePayload> CODEC = class_9139.method_56434(
				MovementType.CODEC, MovementTypePayload::movementType,
				MovementTypePayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * Registered only for client-to-server. It carries two ints, code and then state, in that wire
	 * order; this file gives no meaning to either value.
	 */
	public static record KeyDownPayload(int code, int state) implements class_8710
	{
		public static final class_8710.class_9154<KeyDownPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "key_down_payload"));
		public static final class_9139<class_9129, KeyDownPayload> CODEC = class_9139.method_56435(
				class_9135.field_49675, KeyDownPayload::code,
				class_9135.field_49675, KeyDownPayload::state,
				KeyDownPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	
	/**
	 * Has the same shape as KeyDownPayload, but code is a string and goes through the string
	 * codec. It is also registered only for client-to-server.
	 */
	public static record InputDownPayload(String code, int state) implements class_8710
	{
		public static final class_8710.class_9154<InputDownPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "input_down_payload"));
		public static final class_9139<class_9129, InputDownPayload> CODEC = class_9139.method_56435(
				class_9135.field_48554, InputDownPayload::code,
				class_9135.field_49675, InputDownPayload::state,
				InputDownPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	
	/**
	 * Sends the movement input data to the client
	 * 
	 * @param inputData
	 */
	public static record InputDataPayload(InputData inputData) implements class_8710
	{
		public static final class_8710.class_9154<InputDataPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "input_data_payload"));
		/**
		 * Wraps InputData without adding fields; its bytes are exactly those of InputData.CODEC.
		 */
		public static final class_9139<class_9129, InputDataPayload> CODEC = class_9139.method_56434(
				InputData.CODEC, InputDataPayload::inputData,
				InputDataPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * Sends the jump data to the client
	 * 
	 * @param jumpData
	 */
	public static record JumpDataPayload(JumpData jumpData) implements class_8710
	{
		public static final class_8710.class_9154<JumpDataPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "jump_data_payload"));
		/**
		 * Wraps JumpData the same way; it is registered for server-to-client only.
		 */
		public static final class_9139<class_9129, JumpDataPayload> CODEC = class_9139.method_56434(
				JumpData.CODEC, JumpDataPayload::jumpData,
				JumpDataPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * Wraps StepData for server-to-client use. Like the other single-component wrappers, its bytes
	 * are exactly those of StepData.CODEC.
	 */
	public static record StepDataPayload(StepData stepData) implements class_8710
	{
		public static final class_8710.class_9154<StepDataPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "step_data_payload"));
		public static final class_9139<class_9129, StepDataPayload> CODEC = class_9139.method_56434(
				StepData.CODEC, StepDataPayload::stepData,
				StepDataPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * This is the only type outside the first seven that is registered in both directions. The
	 * rotation takes a fixed 8 bytes through CODEC_VEC2F, followed by the boolean.
	 */
	public static record RpgRotationPayload(class_241 rotation, boolean smooth) implements class_8710
	{
		public static final class_8710.class_9154<RpgRotationPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "rpg_rotation_payload"));
		public static final class_9139<class_9129, RpgRotationPayload> CODEC = class_9139.method_56435(
				CODEC_VEC2F, RpgRotationPayload::rotation,
				class_9135.field_48547, RpgRotationPayload::smooth,
				RpgRotationPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * Used for toggling the visibility of individual HUD elements on the client-side
	 * 
	 * @param element - the name of the HUD element
	 * @param hidden - whether the element is hidden
	 */
	public static record HudTogglePayload(String element, boolean hidden) implements class_8710
	{
		public static final class_8710.class_9154<HudTogglePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "hud_toggle_payload"));
		/**
		 * The element name is sent as free text; nothing here checks it against a list of known
		 * names.
		 */
		public static final class_9139<class_9129, HudTogglePayload> CODEC = class_9139.method_56435(
				class_9135.field_48554, HudTogglePayload::element,
				class_9135.field_48547, HudTogglePayload::hidden,
				HudTogglePayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * A null playerUuid survives the round trip, because CODEC_UUID writes it as an empty string
	 * and reads that back as null. flags is a plain int whose bits this file does not interpret.
	 */
	public static record SendAnimtionPayload(UUID playerUuid, int flags) implements class_8710
	{
		public static final class_8710.class_9154<SendAnimtionPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "send_animations_payload"));
		public static final class_9139<class_9129, SendAnimtionPayload> CODEC = class_9139.method_56435(
				CODEC_UUID, SendAnimtionPayload::playerUuid,
				class_9135.field_49675, SendAnimtionPayload::flags,
				SendAnimtionPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * The UUID comes first and then the bytes of PlayerScaleData.CODEC. As in SendAnimtionPayload,
	 * a null UUID decodes as null.
	 */
	public static record ScaleDataPayload(UUID playerUuid, PlayerScaleData scaleData) implements class_8710
	{
		public static final class_8710.class_9154<ScaleDataPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "scale_data_payload"));
		public static final class_9139<class_9129, ScaleDataPayload> CODEC = class_9139.method_56435(
				CODEC_UUID, ScaleDataPayload::playerUuid,
				PlayerScaleData.CODEC, ScaleDataPayload::scaleData,
				ScaleDataPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * Sends a sound request to the client
	 * 
	 * @param request
	 */
	public static record SoundRequestPayload(SoundRequest request) implements class_8710
	{
		public static final class_8710.class_9154<SoundRequestPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "sound_request_payload"));
		public static final class_9139<class_9129, SoundRequestPayload> CODEC = class_9139.method_56434(
				SoundRequest.CODEC, SoundRequestPayload::request,
				SoundRequestPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * The identifier travels as its toString() text through CODEC_IDENTIFIER and is rebuilt with
	 * class_2960.method_60654 on receipt.
	 */
	public static record LoadSoundPayload(class_2960 identifier) implements class_8710
	{
		public static final class_8710.class_9154<LoadSoundPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "load_sound_payload"));
		public static final class_9139<class_9129, LoadSoundPayload> CODEC = class_9139.method_56434(
				CODEC_IDENTIFIER, LoadSoundPayload::identifier,
				LoadSoundPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * Like the general-purpose payloads, strId comes first so the receiver can tell messages
	 * apart, and the compound follows through class_9135.field_48556. Unlike those payloads, this
	 * one is registered for server-to-client only.
	 */
	public static record NbtCompoundPayload(String strId, class_2487 value) implements class_8710
	{
		public static final class_8710.class_9154<NbtCompoundPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "nbt_compound_payload"));
		public static final class_9139<class_9129, NbtCompoundPayload> CODEC = class_9139.method_56435(
				class_9135.field_48554, NbtCompoundPayload::strId,
				class_9135.field_48556, NbtCompoundPayload::value,
				NbtCompoundPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	
	/**
	 * Sends a player's username to the client
	 * 
	 * @param username
	 * @param playerUuid
	 * @param playerName
	 */
	public static record RecordUsernamePayload(Optional<class_2561> username, UUID playerUuid, String playerName) implements class_8710
	{
		public static final class_8710.class_9154<RecordUsernamePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "record_username_payload"));
		/**
		 * username is an Optional, so an absent display text goes through class_8824.field_48985
		 * instead of being written as null. playerUuid may be null through CODEC_UUID, and
		 * playerName is a plain string.
		 */
		public static final class_9139<class_9129, RecordUsernamePayload> CODEC = class_9139.method_56436(
				class_8824.field_48985, RecordUsernamePayload::username,
				CODEC_UUID, RecordUsernamePayload::playerUuid,
				class_9135.field_48554, RecordUsernamePayload::playerName,
				RecordUsernamePayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	/**
	 * rotateBody is written first, then x and y as floats. The order of the pairs in the CODEC
	 * below is the wire order.
	 */
	public static record ForceRotationPayload(boolean rotateBody, float x, float y) implements class_8710
	{
		public static final class_8710.class_9154<ForceRotationPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "force_rotation_payload"));
		public static final class_9139<class_9129, ForceRotationPayload> CODEC = class_9139.method_56436(
				class_9135.field_48547, ForceRotationPayload::rotateBody,
				class_9135.field_48552, ForceRotationPayload::x,
				class_9135.field_48552, ForceRotationPayload::y,
				ForceRotationPayload::new);
		
		@Override
		public class_8710.class_9154<? extends class_8710> method_56479()
		{
			return ID;
		}
	}
	
	/**
	 * Registers each type for the directions it may travel in, and a type can be sent only in a
	 * direction it is registered for. Any new record therefore needs its own register line here
	 * with the right direction or directions.
	 */
	public static void RegisterPayloads()
	{
		// The first seven general-purpose types are each registered twice, once for
		// client-to-server and once for server-to-client, so either side may send them.
		PayloadTypeRegistry.playC2S().register(BooleanPayload.ID, BooleanPayload.CODEC);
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
		
		// From this line on, each type is registered for one direction only, apart from
		// RpgRotationPayload at the end. Most of these go server-to-client.
		PayloadTypeRegistry.playS2C().register(TextBoxStylePayload.ID, TextBoxStylePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(RemoveStylePayload.ID, RemoveStylePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(DisplayTextPayload.ID, DisplayTextPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HideTextPayload.ID, HideTextPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(CameraDataPayload.ID, CameraDataPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(MovementTypePayload.ID, MovementTypePayload.CODEC);
		// KeyDownPayload and InputDownPayload are the two types registered only for
		// client-to-server.
		PayloadTypeRegistry.playC2S().register(KeyDownPayload.ID, KeyDownPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(InputDownPayload.ID, InputDownPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(InputDataPayload.ID, InputDataPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(JumpDataPayload.ID, JumpDataPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(StepDataPayload.ID, StepDataPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(HudTogglePayload.ID, HudTogglePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(SendAnimtionPayload.ID, SendAnimtionPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(ScaleDataPayload.ID, ScaleDataPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(SoundRequestPayload.ID, SoundRequestPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(LoadSoundPayload.ID, LoadSoundPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(NbtCompoundPayload.ID, NbtCompoundPayload.CODEC);
		// AttachmentSyncPayload comes from the networking package and names its codec PACKET_CODEC
		// rather than CODEC.
		PayloadTypeRegistry.playS2C().register(AttachmentSyncPayload.ID, AttachmentSyncPayload.PACKET_CODEC);
		PayloadTypeRegistry.playS2C().register(RecordUsernamePayload.ID, RecordUsernamePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(ForceRotationPayload.ID, ForceRotationPayload.CODEC);
		// RpgRotationPayload is registered in both directions here, so either side may send it.
		PayloadTypeRegistry.playS2C().register(RpgRotationPayload.ID, RpgRotationPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(RpgRotationPayload.ID, RpgRotationPayload.CODEC);
	}
	
	
	/**
	 * Built in the same "utility" namespace as the payload IDs, but no record or CODEC in this
	 * class is tied to it, and RegisterPayloads does not register it.
	 */
	public static final class_2960 handshakeID = class_2960.method_60655("utility", "handshake_payload");
	
	/**
	 * Writes the three components as raw doubles
	 */
	public static class_9139<ByteBuf, class_243> CODEC_VEC3D = new class_9139<ByteBuf, class_243>()
			{
				@Override
				public class_243 decode(ByteBuf byteBuf)
				{
					// Java evaluates constructor arguments left to right, so the three reads
					// consume the doubles in the order encode wrote them.
					return new class_243(byteBuf.readDouble(), byteBuf.readDouble(), byteBuf.readDouble());
				}
				
				@Override
				public void encode(ByteBuf byteBuf, class_243 vec3d)
				{
					// Each component is a raw 8-byte double with no length prefix or tag, so a
					// vector always takes 24 bytes. The three write lines must stay in the same
					// order as the constructor's arguments.
					byteBuf.writeDouble(vec3d.method_10216());
					byteBuf.writeDouble(vec3d.method_10214());
					byteBuf.writeDouble(vec3d.method_10215());
				}
			};
	public static class_9139<ByteBuf, class_241> CODEC_VEC2F = new class_9139<ByteBuf, class_241>()
	{
		@Override
		public class_241 decode(ByteBuf byteBuf)
		{
			// Reads two raw 4-byte floats, left to right, into the constructor's two arguments, so
			// a value always takes 8 bytes.
			return new class_241(byteBuf.readFloat(), byteBuf.readFloat());
		}
		
		@Override
		public void encode(ByteBuf byteBuf, class_241 vec2f)
		{
			// field_1343 is written first and comes back as the first constructor argument; keep
			// the two write lines in constructor-argument order.
			byteBuf.writeFloat(vec2f.field_1343);
			byteBuf.writeFloat(vec2f.field_1342);
		}
	};
	
	public static class_9139<ByteBuf, class_2960> CODEC_IDENTIFIER = new class_9139<>()
	{
		@Override
		public void encode(ByteBuf byteBuf, class_2960 identifier)
		{
			// Writes the identifier's string form. decode passes the same 32767 argument to the
			// matching read call, and the two values must be changed together.
			class_8702.method_53013(byteBuf, identifier.toString(), 32767);
		}
		
		@Override
		public class_2960 decode(ByteBuf byteBuf)
		{
			// method_60654 parses the string that was read back, so the text must have the form
			// that toString produced on the sending side.
			return class_2960.method_60654(class_8702.method_53012(byteBuf, 32767));
		}
	};
	
	/**
	 * Encodes a UUID as a string; null is written as an empty string and decoded back to null
	 */
	public static class_9139<ByteBuf, UUID> CODEC_UUID = new class_9139<>()
	{
		@Override
		public void encode(ByteBuf byteBuf, UUID uuid)
		{
			if (uuid != null)
			{
				// A non-null UUID is sent as its standard 36-character text form, so it can never
				// be empty, and an empty string is free to stand for null.
				class_8702.method_53013(byteBuf, uuid.toString(), 32767);
			}
			else class_8702.method_53013(byteBuf, "", 32767);
		}
		
		@Override
		public UUID decode(ByteBuf byteBuf)
		{
			String strUuid = class_8702.method_53012(byteBuf, 32767);
			if (!strUuid.isEmpty())
			{
				// A non-empty string that is not a valid UUID makes UUID.fromString throw
				// IllegalArgumentException, which propagates out of decode.
				return UUID.fromString(strUuid);
			}
			else return null;
		}
		
	};
	
	/**
	 * Creates a codec for a list of elements using the provided element codec
	 *
	 * @param elementCodec the codec used to encode and decode each element in the list
	 * @param <T>          the type of elements in the list
	 * @return a codec for ByteBuf that handles lists of the specified element type
	 */
	public static <T> class_9139<ByteBuf, List<T>> listCodec(class_9139<ByteBuf, T> elementCodec)
	{
		return new class_9139<ByteBuf, List<T>>()
		{
			@Override
			public void encode(ByteBuf byteBuf, List<T> list)
			{
				// The count is a fixed 4-byte int. For example, a list of two UUIDs is written as
				// the int 2, followed by two strings through CODEC_UUID.
				byteBuf.writeInt(list.size());
				for (T el : list)
				{
					elementCodec.encode(byteBuf, el);
				}
			}
			
			@Override
			public List<T> decode(ByteBuf byteBuf)
			{
				// The count is read first. A count of 0 or any negative value leaves the loop
				// unrun, and decode returns an empty list.
				int size = byteBuf.readInt();
				List<T> res = new ArrayList<>();
				for (int i = 0; i < size; i++)
				{
					// Elements come back in the order they were written. A null element survives
					// only if elementCodec supports null, as CODEC_UUID does.
					res.add(elementCodec.decode(byteBuf));
				}
				return res;
			}
		};
	}

		/**
		 * Built by calling listCodec(CODEC_UUID) during class initialization, so it must stay
		 * declared after CODEC_UUID. Declared earlier, it would capture a null element codec.
		 */
		public static class_9139<ByteBuf, List<UUID>> CODEC_UUID_LIST = listCodec(CODEC_UUID);
	
}
