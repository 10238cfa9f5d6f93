package net.zenrolor.utility.mixin.client.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_793;
import net.zenrolor.utility.render.model.json.UtilityJsonUnbakedModel;

import org.spongepowered.asm.mixin.Mixin;

@Environment(EnvType.CLIENT)
@Mixin(class_793.class)
public abstract class JsonUnbakedModelMixin {
	/**
	 * The model files the baked model manager reads go through here. A file in the mod's own format
	 * (with meshes, a bone structure or animations, which only UtilityJsonUnbakedModel reads) is read
	 * by the mod's parser; every other file keeps the game's.
	 */
	@WrapMethod(method = "deserialize(Ljava/io/Reader;)Lnet/minecraft/client/render/model/json/JsonUnbakedModel;")
	private static class_793 readUtilityModel(Reader reader, Operation<class_793> original) {
		JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
		for (String key : List.of("meshes", "structure", "animations"))
			if (json.has(key))
				return UtilityJsonUnbakedModel.deserialize(json.toString());
		return original.call(new StringReader(json.toString()));
	}
}
