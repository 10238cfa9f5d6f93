/*
 * Translates between string names and entity classes in both directions. A name starting with '#'
 * is looked up in a fixed tag table. One starting with '%' is loaded by its Java class name. Any
 * other name is read as a registry identifier, whose class is learned by creating one instance
 * through Utility.SERVER and caching it. The reverse lookup tries registry entries first, then the
 * tag table, and otherwise returns '%' plus the class name. Because of this, a first reverse
 * lookup may create an instance of every registered type.
 */
package net.zenrolor.utility.util;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1321;
import net.minecraft.class_1422;
import net.minecraft.class_1425;
import net.minecraft.class_1429;
import net.minecraft.class_1480;
import net.minecraft.class_1543;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3988;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_8836;
import net.zenrolor.utility.Utility;

import org.jetbrains.annotations.Nullable;

public class EntityClassNames {
	/**
	 * classToTags is a live inverse view of this map, so the two stay in sync and each class can
	 * back at most one tag.
	 */
	private static final BiMap<String, Class<? extends class_1297>> additionnalTags = HashBiMap.create();
	private static final BiMap<Class<? extends class_1297>, String> classToTags = additionnalTags.inverse();
	/**
	 * A BiMap rejects two ids with the same class. forcePut therefore replaces the earlier id, and
	 * that id is instantiated again on its next lookup.
	 */
	private static final BiMap<class_2960, Class<? extends class_1297>> memorizedClasses = HashBiMap.create();

	static {
		additionnalTags.put("#entity", class_1297.class);
		additionnalTags.put("#living_entity", class_1309.class);
		additionnalTags.put("#vehicle_entity", class_8836.class);
		additionnalTags.put("#mob_entity", class_1308.class);
		additionnalTags.put("#path_aware_entity", class_1314.class);
		additionnalTags.put("#hostile_entity", class_1588.class);
		additionnalTags.put("#animal_entity", class_1429.class);
		additionnalTags.put("#player", class_1657.class);
		additionnalTags.put("#fish_entity", class_1422.class);
		additionnalTags.put("#water_entity", class_1480.class);
		additionnalTags.put("#passive_entity", class_1296.class);
		additionnalTags.put("#merchant_entity", class_3988.class);
		additionnalTags.put("#schooling_fish", class_1425.class);
		additionnalTags.put("#tameable", class_1321.class);
		additionnalTags.put("#illager", class_1543.class);
	}

	@Nullable
	public static Class<? extends class_1297> getClassFromName(String name) {
		if (name.startsWith("#")) {
			return getAdditionnalTags().get(name);
		} else if (name.startsWith("%")) {
			try {
				// The text after '%' must be a fully qualified name. A class outside the entity
				// hierarchy yields null rather than an exception.
				Class<?> found = Class.forName(name.substring(1));
				return class_1297.class.isAssignableFrom(found) ? found.asSubclass(class_1297.class) : null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			class_2960 entityId = class_2960.method_60654(name);
			// Unknown ids return null before anything is instantiated.
			if (!class_7923.field_41177.method_10250(entityId)) return null;
			return getClassFromType(entityId, class_7923.field_41177.method_10223(entityId));
		}
	}

	@Nullable
	public static String getNameFromClass(Class<? extends class_1297> clazz) {
		// Registry ids take precedence over tags. When several ids share a class, the first one
		// iterated wins.
		for (class_6880.class_6883<class_1299<?>> e : class_7923.field_41177.method_40270()) {
			Class<? extends class_1297> elementClass = getClassFromType(e.method_40237().method_29177(), e.comp_349());
			if (clazz.equals(elementClass)) {
				return e.method_40237().method_29177().toString();
			}
		}

		if (classToTags.containsKey(clazz)) {
			return classToTags.get(clazz);
		} else {
			return "%" + clazz.getName();
		}
	}

	/**
	 * Returns the live map, so edits by callers also change name lookups and classToTags.
	 */
	public static BiMap<String, Class<? extends class_1297>> getAdditionnalTags() {
		return additionnalTags;
	}

	// Instantiates the entity type once to learn its concrete class, then caches the result
	public static Class<? extends class_1297> getClassFromType(class_2960 entityId, class_1299<?> type) {
		if (memorizedClasses.containsKey(entityId)) {
			return memorizedClasses.get(entityId);
		}

		// Requires Utility.SERVER to be set. If creation returns null nothing is cached, so that
		// type is tried again on every call.
		class_1297 entity = type.method_5883(Utility.SERVER.method_30002());
		if (entity == null) return null;
		Class<? extends class_1297> clazz = entity.getClass();
		// The probe entity is only needed for its runtime class.
		entity.method_31472();

		memorizedClasses.forcePut(entityId, clazz);

		return clazz;
	}
}
