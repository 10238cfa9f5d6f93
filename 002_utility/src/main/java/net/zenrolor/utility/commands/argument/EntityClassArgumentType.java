/*
 * Command argument that resolves to an entity Java class, limited to subtypes of a filter class.
 * Input is either a registry id or a '#' name. A registry id is looked up in
 * class_7923.field_41177 and turned into a class by EntityClassNames.getClassFromType; a '#' name
 * is looked up in EntityClassNames.getAdditionnalTags. Suggestions list the ids and tags whose
 * class passes the filter. The nested Serializer carries only the filter, by class name, so the
 * argument can be rebuilt with fresh registry access.
 */
package net.zenrolor.utility.commands.argument;

import com.google.gson.JsonObject;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2168;
import net.minecraft.class_2172;
import net.minecraft.class_2314;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7225;
import net.minecraft.class_7733;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.zenrolor.utility.util.EntityClassNames;

public class EntityClassArgumentType implements ArgumentType<Class<? extends class_1297>> {
	private static final Collection<String> EXAMPLES = Arrays.asList("minecraft:player", "cow", "#living_entity");
	/**
	 * Takes the rejected id or tag and the name of the filter class, and is thrown without reader
	 * context, so it carries no cursor position.
	 */
	public static final Dynamic2CommandExceptionType WRONG_SUBTYPE_EXCEPTION
			= new Dynamic2CommandExceptionType((arg1, arg2) -> class_2561.method_54159("utility.argument.entityclass.wrongsubtype", new Object[]{arg1, arg2}));
	/**
	 * Taken from the registry access at construction and used only to list entity keys for
	 * suggestions.
	 */
	private final class_7225<class_1299<?>> registryWrapper;
	private final Class<? extends class_1297> filter;

	public static EntityClassArgumentType entityClass(class_7157 registryAccess, Class<? extends class_1297> filter) {
		return new EntityClassArgumentType(registryAccess, filter);
	}

	public static EntityClassArgumentType entityClass(class_7157 registryAccess) {
		// With class_1297.class as the filter, any class EntityClassNames returns passes the
		// subtype check.
		return new EntityClassArgumentType(registryAccess, class_1297.class);
	}

	private EntityClassArgumentType(class_7157 registryAccess, Class<? extends class_1297> filter) {
		this.registryWrapper = registryAccess.method_46762(class_7924.field_41266);
		this.filter = filter;
	}

	public static Class<? extends class_1297> getEntityClass(final CommandContext<class_2168> context, final String name) {
		// The raw Class.class lookup is unchecked; the stored value is the class parse returned
		// after the filter check.
		return context.getArgument(name, Class.class);
	}

	public Class<? extends class_1297> parse(final StringReader reader) throws CommandSyntaxException {
		if (reader.canRead() && reader.peek() == '#') {
			reader.skip();
			// The '#' is skipped before readUnquotedString and then put back, so the lookup key is
			// the full text, such as "#living_entity".
			String tagId = "#" + reader.readUnquotedString();
			Class<? extends class_1297> c = EntityClassNames.getAdditionnalTags().get(tagId);
			if (c == null) {
				// An unknown tag is reported with the entity registry's key value as the second
				// argument.
				throw class_7733.field_40401.createWithContext(reader, tagId, class_7924.field_41266.method_29177());
			} else if (!this.filter.isAssignableFrom(c)) {
				throw WRONG_SUBTYPE_EXCEPTION.create(tagId, EntityClassNames.getNameFromClass(filter));
			} else {
				return c;
			}
		} else {
			// Anything not starting with '#' is read as an identifier; a null from
			// getClassFromType gives the same unknown-entry error as a bad tag.
			class_2960 id = class_2960.method_12835(reader);
			class_1299<?> entityType = (class_1299<?>) class_7923.field_41177.method_10223(id);
			Class<? extends class_1297> c = EntityClassNames.getClassFromType(id, entityType);
			if (c == null) {
				throw class_7733.field_40401.createWithContext(reader, id, class_7924.field_41266.method_29177());
			} else if (!this.filter.isAssignableFrom(c)) {
				throw WRONG_SUBTYPE_EXCEPTION.create(id, EntityClassNames.getNameFromClass(filter));
			} else {
				return c;
			}
		}
	}

	public <S> CompletableFuture<Suggestions> listSuggestions(final CommandContext<S> context, final SuggestionsBuilder builder) {
		return class_2172.method_9264(this.getEntitiesIds(), builder);
	}

	public Collection<String> getExamples() {
		return EXAMPLES;
	}

	private Stream<String> getEntitiesIds() {
		// Keys whose registry entry is null, or whose class is null or outside the filter, are
		// dropped before mapping to id strings.
		Stream<String> entityIds = this.registryWrapper.method_46754().filter((registryKey) -> {
			class_1299<?> entityType = (class_1299<?>) class_7923.field_41177.method_29107(registryKey);
			if (entityType == null) {
				return false;
			} else {
				Class<? extends class_1297> c = EntityClassNames.getClassFromType(registryKey.method_29177(), entityType);
				return c != null && this.filter.isAssignableFrom(c);
			}
		}).map(class_5321::method_29177).map(class_2960::toString);
		Stream<String> entityTags = EntityClassNames.getAdditionnalTags().entrySet().stream().filter((entry) -> this.filter.isAssignableFrom(entry.getValue())).map(Map.Entry::getKey);
		// Registry ids come first, then tag names.
		return Stream.concat(entityIds, entityTags);
	}

	/**
	 * Network writing and reading each move one string, the filter's class name, and must stay in
	 * step; the round trip relies on getClassFromName undoing getNameFromClass.
	 */
	public static class Serializer implements class_2314<EntityClassArgumentType, Serializer.Properties> {

		public void method_10007(Properties properties, class_2540 packetByteBuf) {
			packetByteBuf.method_10814(EntityClassNames.getNameFromClass(properties.filter));
		}

		public Properties method_10005(class_2540 packetByteBuf) {
			return new Properties(EntityClassNames.getClassFromName(packetByteBuf.method_19772()));
		}

		public void method_10006(Properties properties, JsonObject jsonObject) {
			jsonObject.addProperty("filter", EntityClassNames.getNameFromClass(properties.filter));
		}

		public Properties method_41726(EntityClassArgumentType entityClassArgumentType) {
			return new Properties(entityClassArgumentType.filter);
		}

		/**
		 * Holds just the filter; method_41730 builds a new argument from it with the given
		 * registry access, and method_41728 returns the enclosing Serializer.
		 */
		public final class Properties implements class_2314.class_7217<EntityClassArgumentType> {
			final Class<? extends class_1297> filter;

			Properties(final Class<? extends class_1297> filter) {
				this.filter = filter;
			}

			public EntityClassArgumentType method_41730(class_7157 commandRegistryAccess) {
				return new EntityClassArgumentType(commandRegistryAccess, this.filter);
			}

			public class_2314<EntityClassArgumentType, ?> method_41728() {
				return Serializer.this;
			}
		}
	}
}
