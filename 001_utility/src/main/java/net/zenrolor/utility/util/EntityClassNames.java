/*
 * Converts between entity classes and the names that refer to them. A name is a "#" tag from a
 * fixed table, "%" plus a Java class name, or an entity id checked against the registry.
 * getNameFromClass prefers a registry id, then a tag, then the "%" form. Registry entries become
 * classes by creating a throwaway entity, and that result is cached per id.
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
	 * Each tag maps to one class and each class to one tag, so putting a second tag for a class
	 * already present throws.
	 */
	private static final BiMap<String, Class<? extends class_1297>> additionnalTags = HashBiMap.create();
	private static final BiMap<Class<? extends class_1297>, String> classToTags;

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

		// classToTags is a live inverse view, so changes made through getAdditionnalTags also
		// appear here.
		classToTags = additionnalTags.inverse();
	}

	@Nullable
	public static Class<? extends class_1297> getClassFromName(String name) {
		// A "#" name is looked up only in the tag table, and an unknown tag gives null.
		if (name.startsWith("#"))
			return additionnalTags.get(name); // Tags
		// An unknown class name prints the stack trace and returns null; a class that is not an
		// entity also gives null.
		if (name.startsWith("%")) {
			try {
				Class<?> found = Class.forName(name.substring(1));
				return class_1297.class.isAssignableFrom(found) ? found.asSubclass(class_1297.class) : null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		}
		// Standard entity
		class_2960 entityId = class_2960.method_60654(name);
		if (!class_7923.field_41177.method_10250(entityId)) return null;

		return getClassFromType(entityId, class_7923.field_41177.method_10223(entityId));
	}

	@Nullable
	public static String getNameFromClass(Class<? extends class_1297> clazz) {

		// The first scan resolves and caches a class for every registry id. The first id whose
		// class equals clazz wins, so an id is preferred over a tag that also matches.
		for (class_6880.class_6883<class_1299<?>> ref : class_7923.field_41177.method_40270().toList()) {
			Class<? extends class_1297> entityClass = getClassFromType(ref.method_40237().method_29177(), ref.comp_349());
			if (clazz.equals(entityClass))
				return ref.method_40237().method_29177().toString();
		}
		if (classToTags.containsKey(clazz))
			return classToTags.get(clazz);
		// The "%" form is read back by getClassFromName through Class.forName.
		return "%" + clazz.getName();
	}

	/**
	 * Returns the live map, so entries added through it become valid "#" names.
	 */
	public static BiMap<String, Class<? extends class_1297>> getAdditionnalTags() {
		return additionnalTags;
	}

	public static Class<? extends class_1297> getClassFromType(class_2960 entityId, class_1299<?> type) {
		if (memorizedClasses.containsKey(entityId)) {
			return memorizedClasses.get(entityId);
		}

		class_1297 entity = null;
		try {
			// Utility.SERVER must be set. If it is null or creation throws, the exception is
			// printed and null is returned.
			entity = type.method_5883(Utility.SERVER.method_30002());
		} catch (Exception e) {
			System.err.println(e);
		}
		// A null result is not cached, so a failed id is tried again on the next call.
		if (entity == null) return null;

		Class<? extends class_1297> entityClass = entity.getClass();

		entity.method_31472();

		memorizedClasses.forcePut(entityId, entityClass);

		return entityClass;
	}

	/**
	 * Initialized after the static block, which does not use it. Storing a class already held
	 * under another id replaces that id's entry.
	 */
	private static final BiMap<class_2960, Class<? extends class_1297>> memorizedClasses = HashBiMap.create();
}
