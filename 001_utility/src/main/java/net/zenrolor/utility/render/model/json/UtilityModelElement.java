package net.zenrolor.utility.render.model.json;

import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_3518;
import net.minecraft.class_783;
import net.minecraft.class_785;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * A modded {@link net.minecraft.class_785} that uses a special rotation, and an UUID to identify this element. Only
 * one face per {@linkplain net.minecraft.class_2350 direction} is kept and baked into a quad.
 */
@Environment(EnvType.CLIENT)
public class UtilityModelElement extends class_785 {
	/**
	 * The unique identifier of this element.
	 */
	public final UUID uuid;

	/**
	 * Extended 'from to' rotation object.
	 */
	public final UtilityModelRotation modelRotation;

	/**
	 * Whether to enable backface culling for this element. Defaults to true.
	 */
	public final boolean enableCulling;
	/**
	 * Holds only Boolean, String and Number values. UtilityJsonUnbakedModel.createQuad reads
	 * "slim_skin_only" and "wide_skin_only" from it.
	 */
	public final Map<String, Object> metadata;


	public UtilityModelElement(Vector3f from, Vector3f to, Map<class_2350, class_783> faces, @Nullable UtilityModelRotation rotation, boolean shade, UUID uuid, boolean enableCulling, Map<String, Object> metadata) {
		// The rotation is kept in modelRotation, so none is passed to the parent class
		super(from, to, faces, null, shade);
		// May be null when built directly; the deserializer always supplies DEFAULT when
		// "rotation" is absent.
		this.modelRotation = rotation;
		this.uuid = uuid;
		this.enableCulling = enableCulling;
		this.metadata = metadata;
	}

	/**
	 * A couple of minor differences from {@link class_785.Deserializer}.
	 */
	@Environment(EnvType.CLIENT)
	public static class Deserializer implements JsonDeserializer<UtilityModelElement> {
		private static final boolean DEFAULT_SHADE = true;

		protected Deserializer() {
		}

		/**
		 * Deserialize the element. Some minor differences from {@link class_785.Deserializer#deserialize}:
		 * <ul>
		 *     <li>The rotation uses the custom class {@link UtilityModelRotation}</li>
		 *     <li>The UUID of the element is deserialized.</li>
		 *     <li>The metadata and the backface culling flag are deserialized.</li>
		 * </ul>
		 */
		public UtilityModelElement deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
			JsonObject jsonObject = jsonElement.getAsJsonObject();
			Vector3f from = this.deserializeVec3f(jsonObject, "from");
			Vector3f to = this.deserializeVec3f(jsonObject, "to");

			UtilityModelRotation modelRotation = this.deserializeRotation(jsonObject, jsonDeserializationContext);
			Map<class_2350, class_783> map = this.deserializeFacesValidating(jsonDeserializationContext, jsonObject);
			// A malformed uuid string makes UUID.fromString throw IllegalArgumentException, not
			// JsonParseException.
			UUID uuid = UUID.fromString(class_3518.method_15265(jsonObject, "uuid"));
			Map<String, Object> metadata = deserializeMetadata(jsonObject);

			// If shade is enabled
			boolean shade = class_3518.method_15258(jsonObject, "shade", DEFAULT_SHADE);
			// This key is camelCase, unlike the other keys. A missing key leaves culling enabled.
			boolean enableCulling = class_3518.method_15258(jsonObject, "enableBackfaceCulling", true);

			return new UtilityModelElement(from, to, map, modelRotation, shade, uuid, enableCulling, metadata);
		}

		/**
		 * Deserialize the special rotation of the element.
		 */
		private UtilityModelRotation deserializeRotation(JsonObject object, JsonDeserializationContext context) {
			if (object.has("rotation")) {
				return context.deserialize(object.get("rotation"), UtilityModelRotation.class);
			} else {
				return UtilityModelRotation.DEFAULT;
			}
		}

		/**
		 * Deserializes the faces of the element, and returns a map of the unique faces, per direction, or throws a {@link JsonParseException} if there are none.
		 *
		 * @param jsonDeserializationContext the currently calling deserialization
		 * @param jsonObject                 the element which contains faces
		 * @return a map of the only faces from the "faces" section
		 */
		private Map<class_2350, class_783> deserializeFacesValidating(JsonDeserializationContext jsonDeserializationContext, JsonObject jsonObject) {
			Map<class_2350, class_783> map = this.deserializeFaces(jsonDeserializationContext, jsonObject);
			if (map.isEmpty()) {
				// Zero is the only count rejected. The EnumMap already limits the map to one face
				// per direction.
				throw new JsonParseException("Expected between 1 and 6 unique faces, got 0");
			} else {
				return map;
			}
		}

		/**
		 * Deserializes the faces of the element; a later face for an already present direction replaces the earlier one.
		 */
		private Map<class_2350, class_783> deserializeFaces(JsonDeserializationContext jsonDeserializationContext, JsonObject jsonObject) {
			// An EnumMap iterates in enum order whatever the JSON order, so quads are baked in the
			// same direction order every time. At most one face per direction is kept.
			Map<class_2350, class_783> map = Maps.newEnumMap(class_2350.class);
			JsonObject faces = class_3518.method_15296(jsonObject, "faces");

			for (Map.Entry<String, JsonElement> entry : faces.entrySet()) {
				class_2350 direction = this.getDirection(entry.getKey());
				class_783 modelElementFace = jsonDeserializationContext.deserialize(entry.getValue(), class_783.class);
				map.put(direction, modelElementFace);
			}

			return map;
		}

		/**
		 * Returns the direction from the name, or a {@link JsonParseException} if not found.
		 *
		 * @param name the name of the direction
		 * @return the direction ({@code down, up, south...})
		 */
		private class_2350 getDirection(String name) {
			class_2350 direction = class_2350.method_10168(name);
			if (direction == null) {
				throw new JsonParseException("Unknown facing: " + name);
			} else {
				return direction;
			}
		}

		/**
		 * Deserializes the 3D vector from the element.
		 */
		private Vector3f deserializeVec3f(JsonObject object, String name) {
			JsonArray jsonArray = class_3518.method_15261(object, name);
			if (jsonArray.size() != 3) {
				throw new JsonParseException("Expected 3 " + name + " values, found: " + jsonArray.size());
			} else {
				// Example: from [-8, 0, -8] becomes (0, 0, 0), and to [8, 16, 8] becomes (16, 16,
				// 16). Y is left unchanged.
				float[] values = new float[3];

				for (int i = 0; i < values.length; ++i) {
					values[i] = class_3518.method_15269(jsonArray.get(i), name + "[" + i + "]");
				}

				// Shifts the X and Z coordinates by 8
				return new Vector3f(values[0]+8, values[1], values[2]+8);
			}
		}

		private Map<String, Object> deserializeMetadata(JsonObject object) {
			Map<String, Object> map = new HashMap<>();
			if (object.has("metadata")) {
				// getAsJsonObject throws ClassCastException when "metadata" is not an object.
				JsonObject metadata = object.getAsJsonObject("metadata");
				for (Map.Entry<String, JsonElement> entry: metadata.entrySet()) {
					JsonElement el = entry.getValue();
					// Arrays, objects and JSON null are skipped silently. Numbers are stored as
					// Number, not as a specific boxed type.
					if (el instanceof JsonPrimitive jsonPrimitive) {
						if (jsonPrimitive.isBoolean()) {
							// Booleans are stored as Boolean so that the instanceof checks in
							// UtilityJsonUnbakedModel.createQuad match them.
							map.put(entry.getKey(), jsonPrimitive.getAsBoolean());
						} else if (jsonPrimitive.isString()) {
							map.put(entry.getKey(), jsonPrimitive.getAsString());
						} else if (jsonPrimitive.isNumber()) {
							map.put(entry.getKey(), jsonPrimitive.getAsNumber());
						}
					}
				}
			}
			return map;
		}
	}
}
