package net.zenrolor.utility.render.model.json;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.datafixers.util.Either;

import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1088;
import net.minecraft.class_1090;
import net.minecraft.class_1093;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3518;
import net.minecraft.class_3665;
import net.minecraft.class_4730;
import net.minecraft.class_777;
import net.minecraft.class_7775;
import net.minecraft.class_783;
import net.minecraft.class_785;
import net.minecraft.class_787;
import net.minecraft.class_793;
import net.minecraft.class_796;
import net.minecraft.class_799;
import net.minecraft.class_804;
import net.minecraft.class_806;
import net.minecraft.class_809;
import net.minecraft.class_8685;
import net.zenrolor.utility.mixin.client.model.ModelElementFaceDeserializerAccessor;
import net.zenrolor.utility.mixin.client.model.ModelElementTextureDeserializerAccessor;
import net.zenrolor.utility.mixin.client.model.ModelOverrideDeserializerAccessor;
import net.zenrolor.utility.mixin.client.model.ModelTransformationDeserializerAccessor;
import net.zenrolor.utility.mixin.client.model.TransformationDeserializerAccessor;
import net.zenrolor.utility.render.UtilityCurrentSkinManager;
import net.zenrolor.utility.render.model.UtilityBakedQuadFactory;
import net.zenrolor.utility.render.model.UtilityModelTransformation;
import net.zenrolor.utility.render.model.animated.AnimatedBakedModel;
import net.zenrolor.utility.render.model.animated.UnitBone;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector2i;
import org.joml.Vector3f;

/**
 * The famous JSON Model definition, extended. <br>
 * Supports faces defined in model elements, and faces separately defined as in {@link ModelMesh} objects.
 */
@Environment(EnvType.CLIENT)
public class UtilityJsonUnbakedModel extends class_793 {
	private static final class_796 QUAD_FACTORY = new class_796();
	private static final UtilityBakedQuadFactory UTILITY_QUAD_FACTORY = new UtilityBakedQuadFactory();

	/**
	 * Nested context.deserialize calls are resolved through these adapters. Every type parsed
	 * inside a model must therefore be registered here.
	 */
	static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(UtilityJsonUnbakedModel.class, new UtilityJsonUnbakedModel.Deserializer())
			.registerTypeAdapter(UtilityModelElement.class, new UtilityModelElement.Deserializer())
			.registerTypeAdapter(class_783.class, ModelElementFaceDeserializerAccessor.newDeserializer())
			.registerTypeAdapter(class_787.class, ModelElementTextureDeserializerAccessor.newDeserializer())
			.registerTypeAdapter(class_804.class, TransformationDeserializerAccessor.newDeserializer())
			.registerTypeAdapter(class_809.class, ModelTransformationDeserializerAccessor.newDeserializer())
			.registerTypeAdapter(class_799.class, ModelOverrideDeserializerAccessor.newDeserializer())
			.registerTypeAdapter(ModelMesh.class, new ModelMesh.Deserializer())
			.registerTypeAdapter(ModelMeshFace.class, new ModelMeshFace.Deserializer())
			.registerTypeAdapter(UtilityModelRotation.class, new UtilityModelRotation.Deserializer())
			.registerTypeAdapter(ModelBone.class, new ModelBone.Deserializer())
			.registerTypeAdapter(ModelStructure.class, new ModelStructure.Deserializer())
			.registerTypeAdapter(ModelAnimation.class, new ModelAnimation.Deserializer())
			.registerTypeAdapter(AnimationKeyframes.class, new AnimationKeyframes.Deserializer())
			.registerTypeAdapter(Keyframe.class, new Keyframe.Deserializer())
			.create();
	private final HashMap<UUID, ModelMesh> meshes;
	private final HashMap<UUID, class_785> elements;
	private final ModelStructure structure;
	private final HashMap<String, ModelAnimation> animations;

	@Nullable
	private final Vector2i textureSize;

	public UtilityJsonUnbakedModel(@Nullable class_2960 parentId, HashMap<UUID, class_785> elements, HashMap<UUID, ModelMesh> meshes, Map<String, Either<class_4730, String>> textureMap, @Nullable Boolean ambientOcclusion, @Nullable class_4751 guiLight, class_809 transformations, List<class_799> overrides, ModelStructure structure, HashMap<String, ModelAnimation> animations, @Nullable Vector2i textureSize) {
		// The parent class receives the elements in HashMap iteration order, which need not match
		// their order in the JSON file.
		super(parentId, elements.values().stream().toList(), textureMap, ambientOcclusion, guiLight, transformations, overrides);
		this.meshes = meshes;
		this.elements = elements;
		this.structure = structure;
		this.animations = animations;
		// Vector2i is mutable, so a copy keeps later changes to the caller's vector out of this
		// model.
		this.textureSize = textureSize == null ? null : new Vector2i(textureSize);
	}

	/**
	 * Deserialize a reader as a JSON model.
	 *
	 * @param reader The reader
	 * @return The deserialized model
	 */
	public static UtilityJsonUnbakedModel deserialize(Reader reader) {
		return class_3518.method_15276(GSON, reader, UtilityJsonUnbakedModel.class);
	}

	/**
	 * Deserializes a JSON model from a String. <br>
	 * Simple wrapper around {@link UtilityJsonUnbakedModel#deserialize(Reader)} using a {@link java.io.StringReader}.
	 *
	 * @param json The string
	 * @return The deserialized model
	 */
	public static UtilityJsonUnbakedModel deserialize(String json) {
		return deserialize(new StringReader(json));
	}

	static boolean isTextureReference(String reference) {
		// An empty string throws StringIndexOutOfBoundsException here instead of being treated as
		// a direct id.
		return reference.charAt(0) == '#';
	}

	/**
	 * Bakes this model using itself as the parent and with depth enabled.
	 */
	public class_1087 method_4753(class_7775 baker, Function<class_4730, class_1058> textureGetter, class_3665 rotationContainer) {
		// Passing this as the parent means overrides are compiled against this model itself.
		return this.method_3446(baker, this, textureGetter, rotationContainer, true);
	}

	/**
	 * Returns a bakedModel similarly to class_793::method_3446, but the meshes are also handled.
	 *
	 * @param baker            the model baker, as in the normal way
	 * @param parent           the parent model of this model
	 * @param textureGetter    a function used to get the texture of the model
	 * @param rotationContainer a settings object used to apply rotation and other global settings
	 * @param hasDepth True if the bakedModel has a depth effect in GUIs.
	 * @return a baked model from this model
	 */
	public class_1087 method_3446(class_7775 baker, class_793 parent, Function<class_4730, class_1058> textureGetter, class_3665 rotationContainer, boolean hasDepth) {
		class_1058 particleSprite = textureGetter.apply(this.method_24077("particle"));

		HashMap<String, ModelAnimation> animations = this.getAnimations();

		// This branch is tested before the animation branch, so a model matching it becomes a
		// class_1090 even when it has animations.
		if (this.method_3431() == class_1088.field_5389) {
			return new class_1090(this.method_3443(), this.compileOverrides(baker, parent), particleSprite, this.method_24298().method_24299());
		} else if (!animations.isEmpty()) {
			return new AnimatedBakedModel(UnitBone.buildFromModel(this, textureGetter, rotationContainer.method_3512()), animations, this.method_3444(), this.method_24298().method_24299(), hasDepth, particleSprite, this.method_3443(), this.compileOverrides(baker, parent));
		} else {
			class_1093.class_1094 builder = new class_1093.class_1094(this, this.compileOverrides(baker, parent), hasDepth).method_4747(particleSprite);
			// Baking starts from the origin (0, 0, 0). Bone rotations are layered on from there in
			// bakeStructure.
			this.bakeStructure(this.getUtilityStructure(), builder, textureGetter, UtilityModelTransformation.buildFromOrigin(new Vector3f(0, 0, 0), rotationContainer));
			return builder.method_4746();
		}

	}

	/**
	 * Adds all the quads from a structure to the builder
	 *
	 * @param structure     the structure to bakeStructure
	 * @param builder       the Model builder
	 * @param textureGetter the texture getter function
	 * @param settings      the current settings object
	 */
	private void bakeStructure(ModelStructure structure, class_1093.class_1094 builder, Function<class_4730, class_1058> textureGetter, UtilityModelTransformation settings) {
		// Looked up through the inheriting getters, so a structure can refer to ids defined only
		// in a parent model.
		HashMap<UUID, class_785> elements = this.getUtilityElements();
		HashMap<UUID, ModelMesh> meshes = this.getUtilityMeshes();
		Vector2i textureSize = this.getTextureSize();

		for (UUID elementId : structure.elements()) {
			// An id listed in the structure with no matching element is skipped silently; the same
			// holds for meshes below.
			if (elements.containsKey(elementId)) {
				class_785 modelElement = elements.get(elementId);

				for (class_2350 direction : modelElement.field_4230.keySet()) {
					class_783 modelElementFace = modelElement.field_4230.get(direction);
					class_1058 sprite = textureGetter.apply(this.method_24077(modelElementFace.comp_2869()));
					class_777 bakedQuad = createQuad(modelElement, modelElementFace, sprite, direction, settings);
					// Null means the element was filtered out by its skin metadata.
					if (bakedQuad != null) {
						// Faces with no comp_2867 go through method_4748. The others are keyed by
						// a direction computed from the current settings matrix and comp_2867, so
						// the key follows the transformed orientation rather than the raw JSON
						// value.
						if (modelElementFace.comp_2867() == null) {
							builder.method_4748(bakedQuad);
						} else {
							builder.method_4745(class_2350.method_23225(settings.method_3509().method_22936(), modelElementFace.comp_2867()), bakedQuad);
						}

					}
				}
			}
		}

		// Mesh faces always go through method_4748 with no null check and no skin filtering,
		// unlike element faces.
		for (UUID meshId : structure.meshes()) {
			if (meshes.containsKey(meshId)) {
				ModelMesh modelMesh = meshes.get(meshId);

				for (ModelMeshFace face : modelMesh.faces().values()) {
					builder.method_4748(createQuad(face, modelMesh, textureGetter.apply(this.method_24077(face.textureId())), settings, textureSize));
				}
			}
		}

		// Each bone recurses with settings rotated around the bone's origin, so nested bones
		// compose their rotations on top of every enclosing bone. Recursion depth equals bone
		// nesting depth.
		for (ModelBone bone : structure.bones()) {
			bakeStructure(bone.children(), builder, textureGetter, settings.rotateAroundPoint(bone.rotation().origin(), bone.rotation().getRotatedQuat()));
		}
	}

	/**
	 * Creates a quad ({@link class_777}) with the specified parameters.
	 *
	 * @param face        the face of the mesh
	 * @param modelMesh   the mesh
	 * @param sprite      the sprite to use as texture
	 * @param settings    the settings used to apply global settings
	 * @param textureSize the mesh's textureSize
	 * @return A new baked quad for the mesh face.
	 */
	public static class_777 createQuad(ModelMeshFace face, ModelMesh modelMesh, class_1058 sprite, class_3665 settings, Vector2i textureSize) {
		return UTILITY_QUAD_FACTORY.bakeMeshFace(face, modelMesh, sprite, settings, textureSize);
	}

	/**
	 * Creates a quad ({@link class_777}) with the specified parameters.
	 *
	 * @param element     the element to bakeStructure
	 * @param elementFace the face to use in the element
	 * @param sprite      the sprite to use as texture
	 * @param side        the side of the element ({@code north, east...})
	 * @param settings    the settings used to apply global settings
	 * @return A new baked quad for the element face, or {@code null} if the current configuration doesn't allow rendering this element.
	 */
	@Nullable
	public static class_777 createQuad(class_785 element, class_783 elementFace, class_1058 sprite, class_2350 side, class_3665 settings) {
		if (element instanceof UtilityModelElement utilityElement) {
			boolean allowedToRender = true;
			// A missing key counts as false, and only a real Boolean value is honoured: a string
			// "true" or the number 1 fails the instanceof test and leaves the element visible.
			// Both flags are checked independently, so an element with both set renders only if
			// the current model equals both constants.
			Object slimOnlyO = utilityElement.metadata.getOrDefault("slim_skin_only", false);
			Object wideOnlyO = utilityElement.metadata.getOrDefault("wide_skin_only", false);
			// The skin check runs when the quad is baked, not per frame, so the returned quad
			// reflects whatever UtilityCurrentSkinManager.getCurrentModel() gives at bake time.
			if (slimOnlyO instanceof Boolean slimOnly && (slimOnly && !class_8685.class_7920.field_41122.equals(UtilityCurrentSkinManager.getCurrentModel()))) {
				allowedToRender = false;
			}
			if (wideOnlyO instanceof Boolean wideOnly && (wideOnly && !class_8685.class_7920.field_41123.equals(UtilityCurrentSkinManager.getCurrentModel()))) {
				allowedToRender = false;
			}
			if (!allowedToRender) {
				return null;
			}
			// modelRotation is passed instead of field_4232, because UtilityModelElement hands
			// null to the parent constructor.
			return UTILITY_QUAD_FACTORY.bake(utilityElement.field_4228, utilityElement.field_4231, elementFace, sprite, side, settings, utilityElement.modelRotation, utilityElement.field_4229, utilityElement.enableCulling);
		} else {
			return QUAD_FACTORY.method_3468(element.field_4228, element.field_4231, elementFace, sprite, side, settings, element.field_4232, element.field_4229);
		}
	}

	private class_806 compileOverrides(class_7775 baker, @Nullable class_793 parent) {
		// With no overrides, the shared field_4292 instance is used instead of building a new
		// class_806.
		return this.method_3434().isEmpty() ? class_806.field_4292 : new class_806(baker, parent, this.method_3434());
	}

	/**
	 * Retrieves the elements belonging to this model, or those of the parent model (recursively) if this model has
	 * none.
	 */
	public HashMap<UUID, class_785> getUtilityElements() {
		// Each collection falls back on its own: a model can inherit meshes while keeping its own
		// elements. Recursion stops at the first model whose map is non-empty or whose field_4253
		// is not a UtilityJsonUnbakedModel. The live map is returned, not a copy.
		return this.elements.isEmpty() && this.field_4253 instanceof UtilityJsonUnbakedModel utilityParent
				? utilityParent.getUtilityElements()
				: this.elements;
	}

	/**
	 * Retrieves the meshes belonging to this model, or those of the parent model (recursively) if this model has
	 * none.
	 */
	public HashMap<UUID, ModelMesh> getUtilityMeshes() {
		return this.meshes.isEmpty() && this.field_4253 instanceof UtilityJsonUnbakedModel utilityParent
				? utilityParent.getUtilityMeshes()
				: this.meshes;
	}

	/**
	 * Retrieves the structure belonging to this model, or that of the parent model (recursively) if this model's
	 * structure is empty.
	 */
	public ModelStructure getUtilityStructure() {
		return this.structure.isEmpty() && this.field_4253 instanceof UtilityJsonUnbakedModel utilityParent
				? utilityParent.getUtilityStructure()
				: this.structure;
	}

	/**
	 * Retrieves the animations belonging to this model, or those of the parent model (recursively) if this model has
	 * none.
	 */
	public HashMap<String, ModelAnimation> getAnimations() {
		return this.animations.isEmpty() && this.field_4253 instanceof UtilityJsonUnbakedModel utilityParent
				? utilityParent.getAnimations()
				: this.animations;
	}

	/**
	 * @return A copy of this model's texture map, without the added textures from the parents.
	 */
	public Map<String, Either<class_4730, String>> getTextureMap() {
		// A copy, so changes to the returned map do not reach the model.
		return new HashMap<>(this.field_4251);
	}

	/**
	 * Gets the texture size applied in the JSON file, if any. If there is none, it takes the texture size from the
	 * parent (recursively), and if there is none, a 16x16 texture size is assumed.
	 *
	 * @return The texture size applied in the JSON file, or 16x16 otherwise.
	 */
	public Vector2i getTextureSize() {
		if (this.textureSize == null) {
			if (this.field_4253 instanceof UtilityJsonUnbakedModel utilityParent) {
				return utilityParent.getTextureSize();
			} else {
				return new Vector2i(16, 16);
			}
		} else {
			// A fresh vector on each call, so callers can modify the result without affecting this
			// model. With no texture_size anywhere in the chain, the result is 16x16.
			return new Vector2i(this.textureSize);
		}
	}

	/**
	 * The JSON deserializer for runtime complex models. <br>
	 * We use a slightly beefed up version of {@link class_793 class_793.Deserializer}.
	 * This include the modded {@link UtilityModelElement} and {@link ModelMesh}.
	 */
	@Environment(EnvType.CLIENT)
	public static class Deserializer implements JsonDeserializer<UtilityJsonUnbakedModel> {
		/**
		 * Loads a classic model, with added heavy complexity.
		 *
		 * @param jsonElement               the JSON element of this model
		 * @param type                      the target type
		 * @param jsonDeserializationContext the deserialization context
		 * @return A {@link UtilityJsonUnbakedModel}
		 */
		@Override
		public UtilityJsonUnbakedModel deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
			JsonObject jsonObject = jsonElement.getAsJsonObject();
			Vector2i textureSize = this.deserializeTextureSize(jsonObject);
			HashMap<UUID, class_785> elements = this.elementsFromJson(jsonDeserializationContext, jsonObject);
			HashMap<UUID, ModelMesh> meshes = this.meshesFromJson(jsonDeserializationContext, jsonObject);
			HashMap<String, ModelAnimation> animations = this.animationsFromJson(jsonDeserializationContext, jsonObject);
			ModelStructure structure = this.structureFromJson(jsonDeserializationContext, jsonObject);
			String parentName = this.parentFromJson(jsonObject);
			Map<String, Either<class_4730, String>> map = this.texturesFromJson(jsonObject);
			Boolean ambientOcclusion = this.ambientOcclusionFromJson(jsonObject);
			// Used when the model has no "display" object.
			class_809 modelTransformation = class_809.field_4301;
			if (jsonObject.has("display")) {
				JsonObject display = class_3518.method_15296(jsonObject, "display");
				modelTransformation = jsonDeserializationContext.deserialize(display, class_809.class);
			}

			List<class_799> overrideList = this.overridesFromJson(jsonDeserializationContext, jsonObject);
			class_4751 guiLight = null;
			if (jsonObject.has("gui_light")) {
				guiLight = class_4751.method_24300(class_3518.method_15265(jsonObject, "gui_light"));
			}

			// An empty or absent "parent" both give a null parent id.
			class_2960 parentId = parentName.isEmpty() ? null : class_2960.method_60654(parentName);
			return new UtilityJsonUnbakedModel(parentId, elements, meshes, map, ambientOcclusion, guiLight, modelTransformation, overrideList, structure, animations, textureSize);
		}

		/**
		 * Deserializes the overrides of the model.
		 *
		 * @param deserializationContext the currently calling deserializer
		 * @param object                 the JSON object of this model
		 */
		protected List<class_799> overridesFromJson(JsonDeserializationContext deserializationContext, JsonObject object) {
			List<class_799> overrides = Lists.newArrayList();
			if (object.has("overrides")) {
				for (JsonElement jsonElement : class_3518.method_15261(object, "overrides")) {
					overrides.add(deserializationContext.deserialize(jsonElement, class_799.class));
				}
			}

			return overrides;
		}

		/**
		 * Deserializes the texture map.
		 *
		 * @param object the JSON object of this model
		 */
		private Map<String, Either<class_4730, String>> texturesFromJson(JsonObject object) {
			// Every direct texture in this model is bound to this single atlas.
			class_2960 atlasId = class_1059.field_5275;
			Map<String, Either<class_4730, String>> map = Maps.newHashMap();
			if (object.has("textures")) {
				JsonObject jsonObject = class_3518.method_15296(object, "textures");

				for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
					// A non-primitive value makes getAsString throw.
					map.put(entry.getKey(), resolveReference(atlasId, entry.getValue().getAsString()));
				}
			}

			return map;
		}

		/**
		 * Resolves an actual texture by following the direct reference or indirect reference.
		 *
		 * @param atlasId atlas of texture
		 * @param name    the string value of the reference
		 * @return either a direct reference to the texture or the direct reference to the texture it points to.
		 */
		private static Either<class_4730, String> resolveReference(class_2960 atlasId, String name) {
			if (isTextureReference(name)) {
				// "#side" becomes right("side"): the leading '#' is stripped and the rest is
				// looked up later as a texture variable.
				return Either.right(name.substring(1));
			} else {
				// A null result means the name is not a valid id; it is reported as a
				// JsonParseException.
				class_2960 id = class_2960.method_12829(name);
				if (id == null) {
					throw new JsonParseException(name + " is not valid resource location");
				} else {
					return Either.left(new class_4730(atlasId, id));
				}
			}
		}

		/**
		 * Deserializes the parent name of the model. Defaulted to the empty string.
		 *
		 * @param json the JSON object of this model
		 */
		private String parentFromJson(JsonObject json) {
			return class_3518.method_15253(json, "parent", "");
		}

		/**
		 * Deserializes the ambient occlusion effect (AO) caused by the model blocking light.
		 *
		 * @param json the JSON object of this model
		 */
		@Nullable
		protected Boolean ambientOcclusionFromJson(JsonObject json) {
			// Null, unlike false, means the key was absent.
			return json.has("ambientocclusion") ? class_3518.method_15270(json, "ambientocclusion") : null;
		}

		/**
		 * Deserializes a HashMap of {@link UtilityModelElement}s from the "elements" array of a JSON file.
		 * Return a HashMap of the elements with the uuids as keys
		 *
		 * @param deserializationContext the deserialization context to use
		 * @param json                   the JSON element containing the key
		 */
		protected HashMap<UUID, class_785> elementsFromJson(JsonDeserializationContext deserializationContext, JsonObject json) {
			HashMap<UUID, class_785> map = new HashMap<>();
			if (json.has("elements")) {
				for (JsonElement jsonElement : class_3518.method_15261(json, "elements")) {
					UtilityModelElement element = deserializationContext.deserialize(jsonElement, UtilityModelElement.class);
					// Elements are keyed by uuid, so a repeated uuid silently replaces the earlier
					// element.
					map.put(element.uuid, element);
				}
			}

			return map;
		}

		/**
		 * Deserializes the {@link ModelMesh}es from the "meshes" array of a JSON file.
		 * Return a HashMap of the meshes with the uuids as keys
		 *
		 * @param deserializationContext the deserialization context to use
		 * @param json                   the JSON element containing the key
		 */
		protected HashMap<UUID, ModelMesh> meshesFromJson(JsonDeserializationContext deserializationContext, JsonObject json) {
			HashMap<UUID, ModelMesh> map = new HashMap<>();
			if (json.has("meshes")) {
				for (JsonElement jsonElement : class_3518.method_15261(json, "meshes")) {
					ModelMesh mesh = deserializationContext.deserialize(jsonElement, ModelMesh.class);
					// A repeated mesh uuid replaces the earlier mesh.
					map.put(mesh.uuid(), mesh);
				}
			}

			return map;
		}

		protected ModelStructure structureFromJson(JsonDeserializationContext deserializationContext, JsonObject json) {
			if (json.has("structure")) {
				return deserializationContext.deserialize(json.get("structure"), ModelStructure.class);
			} else {
				// EMPTY makes getUtilityStructure fall back to the parent's structure.
				return ModelStructure.EMPTY;
			}
		}

		protected HashMap<String, ModelAnimation> animationsFromJson(JsonDeserializationContext deserializationContext, JsonObject json) {
			HashMap<String, ModelAnimation> map = new HashMap<>();
			if (json.has("animations")) {
				for (JsonElement jsonElement : class_3518.method_15261(json, "animations")) {
					ModelAnimation animation = deserializationContext.deserialize(jsonElement, ModelAnimation.class);
					// Animations are keyed by name; a repeated name keeps only the last one.
					map.put(animation.name(), animation);
				}
			}

			return map;
		}

		protected Vector2i deserializeTextureSize(JsonObject jsonObject) {
			if (!jsonObject.has("texture_size")) {
				// Null, not 16x16, so getTextureSize can still inherit from a parent.
				return null;
			}
			Vector2i textureSize = this.deserializeVec2i(jsonObject, "texture_size");
			// Zero or negative sizes are rejected, for example [0, 16] or [16, -1].
			if (textureSize.x <= 0 || textureSize.y <= 0)
				throw new JsonParseException("The texture size must be strictly positive!");
			return textureSize;
		}

		private Vector2i deserializeVec2i(JsonObject jsonObject, String name) {
			JsonArray jsonArray = class_3518.method_15261(jsonObject, name);
			// Exactly two entries are required: [16] and [16, 16, 1] both throw.
			if (jsonArray.size() != 2) {
				throw new JsonParseException("Expected 2 " + name + " values, found: " + jsonArray.size());
			} else {
				int[] values = new int[2];

				for (int i = 0; i < values.length; ++i) {
					values[i] = class_3518.method_15257(jsonArray.get(i), name + "[" + i + "]");
				}

				return new Vector2i(values[0], values[1]);
			}
		}
	}
}
