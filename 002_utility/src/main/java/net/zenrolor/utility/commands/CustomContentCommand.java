/*
 * Registers the customContent command tree with Brigadier, which creates, deletes and edits
 * entries in the shared static map GenericItemObject.customItems, keyed by class_2960 ids. Most
 * modify handlers follow one pattern: read the id argument, look it up in customItems, write one
 * or more fields of that item's data object in place, send a feedback message, then call
 * GenericItemObject.updateItemGroup. Because the stored GenericItemData is changed in place, any
 * other code holding the same item sees the change at once. suggestId and suggestTriggers supply
 * tab completion, and setTrigger maps a free-form trigger word to one command field. Every
 * executes handler returns 0, whether or not the id was found.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2178;
import net.minecraft.class_2232;
import net.minecraft.class_2321;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7157;
import net.minecraft.class_7733;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.zenrolor.utility.commands.argument.ItemTypeArgumentType;
import net.zenrolor.utility.item.custom.GenericItemData;
import net.zenrolor.utility.item.custom.GenericItemObject;

/**
 * Holder of static methods only; it keeps no state of its own, and all mutable data lives in
 * GenericItemObject.customItems and the per-item data objects.
 */
public class CustomContentCommand {
	/**
	 * Builds the whole tree in one register call, so it must run with the dispatcher before any
	 * subcommand can be parsed; registryAccess is passed to the class_2178 and class_7733 argument
	 * factories that need it.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
		// Every subcommand hangs under this one root, so the requires predicate below gates all of
		// them: a source for which method_9259(2) is false cannot reach any child node.
		dispatcher.register(class_2170.method_9247("customContent")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9247("create")
						.then(class_2170.method_9247("item")
								.then(class_2170.method_9244("id", class_2232.method_9441())
										.then(class_2170.method_9244("name", class_2178.method_9281(registryAccess))
												.then(class_2170.method_9244("item_type", ItemTypeArgumentType.itemType())
														.executes(context -> {
															// The new object is not stored in a local, so any
															// lasting effect comes from the GenericItemObject
															// constructor, which receives a fresh default
															// GenericItemData along with the parsed name and id.
															new GenericItemObject(new GenericItemData(), class_2178.method_9280(context, "name"), class_2232.method_9443(context, "id"));
															// Every mutating handler in this tree ends with this
															// refresh, including the ones whose lookup fails.
															GenericItemObject.updateItemGroup();
															return 0;
														})
												)
										)
								)
						)
						.then(class_2170.method_9247("tab")
								.then(class_2170.method_9244("id", class_2232.method_9441())
										.then(class_2170.method_9244("name", class_2178.method_9281(registryAccess))
												.executes(context -> {
													FabricItemGroup.builder()
															.method_47321(class_2561.method_43470("deez"))
															.method_47320(() -> new class_1799(class_1802.field_8477))
															.method_47317((displayContext, entries) -> entries.method_45420(new class_1799(class_1802.field_8161)))
															.method_47324();
													return 0;
												})
										)
								)
						)
				)

				.then(class_2170.method_9247("delete")
						.then(class_2170.method_9247("item")
								.then(class_2170.method_9244("id", class_2232.method_9441())
										.executes(context -> {
											// No containsKey check is made before removal, so how
											// an unknown id is handled depends on
											// GenericItemObject.remove; the refresh still runs
											// afterward.
											GenericItemObject.remove(class_2232.method_9443(context, "id"));
											GenericItemObject.updateItemGroup();
											return 0;
										})
								)
						)
				)
				.then(class_2170.method_9247("list"))
				.then(class_2170.method_9247("info"))

				.then(class_2170.method_9247("modify")
						.then(class_2170.method_9247("item")
								.then(class_2170.method_9244("id", class_2232.method_9441())
										.suggests(CustomContentCommand::suggestId)

										.then(class_2170.method_9247("canConsume")
												.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
														.executes(context -> {
															// The canConsume branch is a chain of optional
															// trailing arguments, and each deeper node sets
															// every earlier field plus one more. For example,
															// "canConsume true false" sets canConsume=true and
															// needHunger=false, and leaves consumeSound, volume
															// and pitch as they were.
															class_2960 identifier = class_2232.method_9443(context, "id");
															// Membership is checked first so that get never
															// returns null in the success branch; on a miss,
															// only an error is sent and no data is touched.
															if (GenericItemObject.customItems.containsKey(identifier)) {
																GenericItemObject item = GenericItemObject.customItems.get(identifier);
																item.data.canConsume = BoolArgumentType.getBool(context, "enabled");
																context.getSource().method_45068(class_2561.method_43470("Set canConsume"));
															} else {
																// method_9213 is the error path used throughout; the
																// handler still falls through to updateItemGroup and
																// returns 0 instead of throwing.
																context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
															}
															GenericItemObject.updateItemGroup();
															return 0;
														})
														.then(class_2170.method_9244("needHunger", BoolArgumentType.bool())
																.executes(context -> {
																	// The enabled argument is re-read here because
																	// reaching this node means the user also typed it,
																	// and this handler replaces the shorter one rather
																	// than running after it.
																	class_2960 identifier = class_2232.method_9443(context, "id");
																	if (GenericItemObject.customItems.containsKey(identifier)) {
																		GenericItemObject item = GenericItemObject.customItems.get(identifier);
																		item.data.canConsume = BoolArgumentType.getBool(context, "enabled");
																		item.data.needHunger = BoolArgumentType.getBool(context, "needHunger");
																		context.getSource().method_45068(class_2561.method_43470("Set canConsume"));
																	} else {
																		context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																	}
																	GenericItemObject.updateItemGroup();
																	return 0;
																})
																.then(class_2170.method_9244("consumeSound", class_2232.method_9441())
																		.suggests(class_2321.field_10934)
																		.executes(context -> {
																			// consumeSound is parsed like any other id; the
																			// class_2321.field_10934 provider only offers
																			// completions, so any syntactically valid id is
																			// accepted and stored.
																			class_2960 identifier = class_2232.method_9443(context, "id");
																			if (GenericItemObject.customItems.containsKey(identifier)) {
																				GenericItemObject item = GenericItemObject.customItems.get(identifier);
																				item.data.canConsume = BoolArgumentType.getBool(context, "enabled");
																				item.data.needHunger = BoolArgumentType.getBool(context, "needHunger");
																				item.data.consumeSound = class_2232.method_9443(context, "consumeSound");
																				context.getSource().method_45068(class_2561.method_43470("Set canConsume"));
																			} else {
																				context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																			}
																			GenericItemObject.updateItemGroup();
																			return 0;
																		})
																		.then(class_2170.method_9244("volume", FloatArgumentType.floatArg())
																				.executes(context -> {
																					// FloatArgumentType.floatArg() is unbounded, so any
																					// float, including a negative one, is stored as
																					// volume.
																					class_2960 identifier = class_2232.method_9443(context, "id");
																					if (GenericItemObject.customItems.containsKey(identifier)) {
																						GenericItemObject item = GenericItemObject.customItems.get(identifier);
																						item.data.canConsume = BoolArgumentType.getBool(context, "enabled");
																						item.data.needHunger = BoolArgumentType.getBool(context, "needHunger");
																						item.data.consumeSound = class_2232.method_9443(context, "consumeSound");
																						item.data.volume = FloatArgumentType.getFloat(context, "volume");
																						context.getSource().method_45068(class_2561.method_43470("Set canConsume"));
																					} else {
																						context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																					}
																					GenericItemObject.updateItemGroup();
																					return 0;
																				})
																				.then(class_2170.method_9244("pitch", FloatArgumentType.floatArg())
																						.executes(context -> {
																							// This is the longest form of the chain: "canConsume
																							// true true <sound> 1.0 0.5" writes all five fields
																							// in the order canConsume, needHunger, consumeSound,
																							// volume, pitch.
																							class_2960 identifier = class_2232.method_9443(context, "id");
																							if (GenericItemObject.customItems.containsKey(identifier)) {
																								GenericItemObject item = GenericItemObject.customItems.get(identifier);
																								item.data.canConsume = BoolArgumentType.getBool(context, "enabled");
																								item.data.needHunger = BoolArgumentType.getBool(context, "needHunger");
																								item.data.consumeSound = class_2232.method_9443(context, "consumeSound");
																								item.data.volume = FloatArgumentType.getFloat(context, "volume");
																								item.data.pitch = FloatArgumentType.getFloat(context, "pitch");
																								context.getSource().method_45068(class_2561.method_43470("Set canConsume"));
																							} else {
																								context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																							}
																							GenericItemObject.updateItemGroup();
																							return 0;
																						})
																				)
																		)
																)
														)
												)
										)

										.then(class_2170.method_9247("canUse")
												.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
														.executes(context -> {
															// The canUse branch follows the same optional-suffix
															// scheme: with one boolean it sets only canUse, and
															// with two it also sets useOnBlock.
															class_2960 identifier = class_2232.method_9443(context, "id");
															if (GenericItemObject.customItems.containsKey(identifier)) {
																GenericItemObject item = GenericItemObject.customItems.get(identifier);
																item.data.canUse = BoolArgumentType.getBool(context, "enabled");
																context.getSource().method_45068(class_2561.method_43470("Set canUse"));
															} else {
																context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
															}
															GenericItemObject.updateItemGroup();
															return 0;
														})
														.then(class_2170.method_9244("useOnBlock", BoolArgumentType.bool())
																.executes(context -> {
																	// Both booleans are re-read, so "canUse false true"
																	// leaves canUse false even though useOnBlock becomes
																	// true; the two flags are stored independently.
																	class_2960 identifier = class_2232.method_9443(context, "id");
																	if (GenericItemObject.customItems.containsKey(identifier)) {
																		GenericItemObject item = GenericItemObject.customItems.get(identifier);
																		item.data.canUse = BoolArgumentType.getBool(context, "enabled");
																		item.data.useOnBlock = BoolArgumentType.getBool(context, "useOnBlock");
																		context.getSource().method_45068(class_2561.method_43470("Set canUse"));
																	} else {
																		context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																	}
																	GenericItemObject.updateItemGroup();
																	return 0;
																})
														)
												)
										)

										.then(class_2170.method_9247("consumedOnUse")
												.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
														.executes(context -> {
															// This is a single-flag toggle with no optional
															// suffix, so it sets consumedOnUse and nothing else.
															class_2960 identifier = class_2232.method_9443(context, "id");
															if (GenericItemObject.customItems.containsKey(identifier)) {
																GenericItemObject item = GenericItemObject.customItems.get(identifier);
																item.data.consumedOnUse = BoolArgumentType.getBool(context, "enabled");
																context.getSource().method_45068(class_2561.method_43470("Set consumedOnUse"));
															} else {
																context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
															}
															GenericItemObject.updateItemGroup();
															return 0;
														})
												)
										)

										.then(class_2170.method_9247("model")
												.then(class_2170.method_9244("identifier", class_2232.method_9441())
														.executes(context -> {
															// Two id arguments are in play: id selects the item
															// to edit, and the separately named identifier
															// argument supplies the new model value.
															class_2960 identifier = class_2232.method_9443(context, "id");
															if (GenericItemObject.customItems.containsKey(identifier)) {
																GenericItemObject item = GenericItemObject.customItems.get(identifier);
																item.data.model = class_2232.method_9443(context, "identifier");
																context.getSource().method_45068(class_2561.method_43470("Set model"));
															} else {
																context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
															}
															GenericItemObject.updateItemGroup();
															return 0;
														})
												)
										)

										.then(class_2170.method_9247("stackSize")
												.then(class_2170.method_9244("size", IntegerArgumentType.integer(1, 99))
														.executes(context -> {
															// IntegerArgumentType.integer(1, 99) makes the
															// parser reject values outside 1 through 99, so the
															// handler only ever stores a size in that range.
															class_2960 identifier = class_2232.method_9443(context, "id");
															if (GenericItemObject.customItems.containsKey(identifier)) {
																GenericItemObject item = GenericItemObject.customItems.get(identifier);
																item.data.stackSize = IntegerArgumentType.getInteger(context, "size");
																context.getSource().method_45068(class_2561.method_43470("Set stackSize"));
															} else {
																context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
															}
															GenericItemObject.updateItemGroup();
															return 0;
														})
												)
										)

										.then(class_2170.method_9247("burnable")
												.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
														.executes(context -> {
															// This is a one-field toggle of burnable that
															// follows the shared lookup pattern.
															class_2960 identifier = class_2232.method_9443(context, "id");
															if (GenericItemObject.customItems.containsKey(identifier)) {
																GenericItemObject item = GenericItemObject.customItems.get(identifier);
																item.data.burnable = BoolArgumentType.getBool(context, "enabled");
																context.getSource().method_45068(class_2561.method_43470("Set burnable"));
															} else {
																context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
															}
															GenericItemObject.updateItemGroup();
															return 0;
														})
												)
										)

										.then(class_2170.method_9247("destroyable")
												.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
														.executes(context -> {
															// This is a one-field toggle of destroyable that
															// follows the shared lookup pattern.
															class_2960 identifier = class_2232.method_9443(context, "id");
															if (GenericItemObject.customItems.containsKey(identifier)) {
																GenericItemObject item = GenericItemObject.customItems.get(identifier);
																item.data.destroyable = BoolArgumentType.getBool(context, "enabled");
																context.getSource().method_45068(class_2561.method_43470("Set destroyable"));
															} else {
																context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
															}
															GenericItemObject.updateItemGroup();
															return 0;
														})
												)
										)

										.then(class_2170.method_9247("explodable")
												.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
														.executes(context -> {
															// This is a one-field toggle of explodable that
															// follows the shared lookup pattern.
															class_2960 identifier = class_2232.method_9443(context, "id");
															if (GenericItemObject.customItems.containsKey(identifier)) {
																GenericItemObject item = GenericItemObject.customItems.get(identifier);
																item.data.explodable = BoolArgumentType.getBool(context, "enabled");
																context.getSource().method_45068(class_2561.method_43470("Set explodable"));
															} else {
																context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
															}
															GenericItemObject.updateItemGroup();
															return 0;
														})
												)
										)

										.then(class_2170.method_9247("enchantmentsAllowed")
												.then(class_2170.method_9247("add")
														.then(class_2170.method_9244("enchantment", class_7733.method_45603(registryAccess, class_7924.field_41265))
																.executes(context -> {
																	// The allowed list is stored as an array, and null
																	// means it has no entries; the add path keeps each
																	// id at most once.
																	class_2960 identifier = class_2232.method_9443(context, "id");
																	if (GenericItemObject.customItems.containsKey(identifier)) {
																		GenericItemObject item = GenericItemObject.customItems.get(identifier);
																		// The first add on an empty (null) list creates a
																		// one-element array directly, with no copy needed.
																		if (item.data.enchantmentsAllowed == null) {
																			// The stored id is built from the parsed enchantment
																			// holder through method_55840 and
																			// class_2960.method_60654, the same conversion the
																			// remove handler uses, so entries written here can
																			// be matched there.
																			item.data.enchantmentsAllowed = new class_2960[]{class_2960.method_60654(class_7733.method_45612(context, "enchantment").method_55840())};
																		} else {
																			// The array is copied into a mutable list because
																			// Arrays.asList is fixed-size and cannot grow.
																			ArrayList<class_2960> enchantsAllowed = new ArrayList<>(Arrays.asList(item.data.enchantmentsAllowed));
																			// Removing before adding drops an existing copy of
																			// the same id, so re-adding moves it to the end
																			// instead of duplicating it. For example, [a, b]
																			// plus a becomes [b] and then [b, a].
																			enchantsAllowed.remove(class_2960.method_60654(class_7733.method_45612(context, "enchantment").method_55840()));
																			enchantsAllowed.add(class_2960.method_60654(class_7733.method_45612(context, "enchantment").method_55840()));
																			// A new array sized to the list replaces the old
																			// one, and the loop copies the elements over in list
																			// order.
																			item.data.enchantmentsAllowed = new class_2960[enchantsAllowed.size()];
																			for (int i = 0; i < enchantsAllowed.size(); i++) {
																				item.data.enchantmentsAllowed[i] = (enchantsAllowed.get(i));
																			}
																		}
																		context.getSource().method_45068(class_2561.method_43470("Set enchantmentsAllowed"));
																	} else {
																		context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																	}
																	GenericItemObject.updateItemGroup();
																	return 0;
																})
														)
												)
												.then(class_2170.method_9247("remove")
														.then(class_2170.method_9244("enchantment", class_7733.method_45603(registryAccess, class_7924.field_41265))
																.suggests((context, builder) -> {
																	// The completions list the ids currently allowed on
																	// this item, read when completion is requested. Both
																	// the item lookup and the array are null-checked, so
																	// an unknown id or an empty list yields no
																	// suggestions instead of an exception.
																	if (GenericItemObject.customItems.get(class_2232.method_9443(context, "id")) != null && GenericItemObject.customItems.get(class_2232.method_9443(context, "id")).data.enchantmentsAllowed != null)
																		for (class_2960 identifier : GenericItemObject.customItems.get(class_2232.method_9443(context, "id")).data.enchantmentsAllowed)
																			builder.suggest(identifier.toString());
																	return builder.buildFuture();
																})
																.executes(context -> {
																	// When enchantmentsAllowed is already null there is
																	// nothing to remove, and the success message is
																	// still sent.
																	class_2960 identifier = class_2232.method_9443(context, "id");
																	if (GenericItemObject.customItems.containsKey(identifier)) {
																		GenericItemObject item = GenericItemObject.customItems.get(identifier);
																		if (item.data.enchantmentsAllowed != null) {
																			ArrayList<class_2960> enchantsAllowed = new ArrayList<>(Arrays.asList(item.data.enchantmentsAllowed));
																			// ArrayList.remove(Object) drops only the first
																			// equal entry; because the add path prevents
																			// duplicates, that is the only one.
																			enchantsAllowed.remove(class_2960.method_60654(class_7733.method_45612(context, "enchantment").method_55840()));
																			// An emptied list goes back to null, keeping the
																			// rule that null means no entries. For example,
																			// removing b from [b] stores null rather than a
																			// zero-length array.
																			if (enchantsAllowed.isEmpty()) {
																				item.data.enchantmentsAllowed = null;
																			} else {
																				item.data.enchantmentsAllowed = new class_2960[enchantsAllowed.size()];
																				for (int i = 0; i < enchantsAllowed.size(); i++) {
																					item.data.enchantmentsAllowed[i] = (enchantsAllowed.get(i));
																				}
																			}
																		}
																		context.getSource().method_45068(class_2561.method_43470("Set enchantmentsAllowed"));
																	} else {
																		context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																	}
																	GenericItemObject.updateItemGroup();
																	return 0;
																})
														)
												)
										)

										.then(class_2170.method_9247("equipable")
												.then(class_2170.method_9247("head")
														.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
																.executes(context -> {
																	// Each equipable sub-literal toggles exactly one
																	// slot flag; head maps to wearableOnHead.
																	class_2960 identifier = class_2232.method_9443(context, "id");
																	if (GenericItemObject.customItems.containsKey(identifier)) {
																		GenericItemObject item = GenericItemObject.customItems.get(identifier);
																		item.data.wearableOnHead = BoolArgumentType.getBool(context, "enabled");
																		context.getSource().method_45068(class_2561.method_43470("Set equipable"));
																	} else {
																		context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																	}
																	GenericItemObject.updateItemGroup();
																	return 0;
																})
														)
												)
												.then(class_2170.method_9247("body")
														.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
																.executes(context -> {
																	// The body literal writes wearableOnChest; the
																	// literal name and the field name differ here.
																	class_2960 identifier = class_2232.method_9443(context, "id");
																	if (GenericItemObject.customItems.containsKey(identifier)) {
																		GenericItemObject item = GenericItemObject.customItems.get(identifier);
																		item.data.wearableOnChest = BoolArgumentType.getBool(context, "enabled");
																		context.getSource().method_45068(class_2561.method_43470("Set equipable"));
																	} else {
																		context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																	}
																	GenericItemObject.updateItemGroup();
																	return 0;
																})
														)
												)
												.then(class_2170.method_9247("legs")
														.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
																.executes(context -> {
																	// The legs literal writes wearableOnLegs.
																	class_2960 identifier = class_2232.method_9443(context, "id");
																	if (GenericItemObject.customItems.containsKey(identifier)) {
																		GenericItemObject item = GenericItemObject.customItems.get(identifier);
																		item.data.wearableOnLegs = BoolArgumentType.getBool(context, "enabled");
																		context.getSource().method_45068(class_2561.method_43470("Set equipable"));
																	} else {
																		context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																	}
																	GenericItemObject.updateItemGroup();
																	return 0;
																})
														)
												)
												.then(class_2170.method_9247("feet")
														.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
																.executes(context -> {
																	// The feet literal writes wearableOnFeet.
																	class_2960 identifier = class_2232.method_9443(context, "id");
																	if (GenericItemObject.customItems.containsKey(identifier)) {
																		GenericItemObject item = GenericItemObject.customItems.get(identifier);
																		item.data.wearableOnFeet = BoolArgumentType.getBool(context, "enabled");
																		context.getSource().method_45068(class_2561.method_43470("Set equipable"));
																	} else {
																		context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																	}
																	GenericItemObject.updateItemGroup();
																	return 0;
																})
														)
												)
												.then(class_2170.method_9247("horse")
														.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
																.executes(context -> {
																	// The horse literal writes wearableOnHorse.
																	class_2960 identifier = class_2232.method_9443(context, "id");
																	if (GenericItemObject.customItems.containsKey(identifier)) {
																		GenericItemObject item = GenericItemObject.customItems.get(identifier);
																		item.data.wearableOnHorse = BoolArgumentType.getBool(context, "enabled");
																		context.getSource().method_45068(class_2561.method_43470("Set equipable"));
																	} else {
																		context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																	}
																	GenericItemObject.updateItemGroup();
																	return 0;
																})
														)
												)
												.then(class_2170.method_9247("wolf")
														.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
																.executes(context -> {
																	// The wolf literal writes wearableOnWolf.
																	class_2960 identifier = class_2232.method_9443(context, "id");
																	if (GenericItemObject.customItems.containsKey(identifier)) {
																		GenericItemObject item = GenericItemObject.customItems.get(identifier);
																		item.data.wearableOnWolf = BoolArgumentType.getBool(context, "enabled");
																		context.getSource().method_45068(class_2561.method_43470("Set equipable"));
																	} else {
																		context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																	}
																	GenericItemObject.updateItemGroup();
																	return 0;
																})
														)
												)
										)
										.then(class_2170.method_9247("canBeEquippedByEntity")
												.then(class_2170.method_9247("enableall")
														.executes(context -> {
															// enableall replaces the list with every id in
															// class_7923.field_41177 as it is at command time,
															// so entries added to that registry later are not
															// included until the command is run again.
															class_2960 identifier = class_2232.method_9443(context, "id");
															if (GenericItemObject.customItems.containsKey(identifier)) {
																GenericItemObject item = GenericItemObject.customItems.get(identifier);
																// The array is sized by method_10204() and filled by
																// index i, turning each raw entry from
																// method_10200(i) into its id through method_10221.
																class_2960[] entities = new class_2960[class_7923.field_41177.method_10204()];
																for (int i = 0; i < class_7923.field_41177.method_10204(); i++)
																	entities[i] = class_7923.field_41177.method_10221(class_7923.field_41177.method_10200(i));
																item.data.canBeEquippedByEntity = entities;
																context.getSource().method_45068(class_2561.method_43470("Set canBeEquippedByEntity"));
															} else {
																context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
															}
															GenericItemObject.updateItemGroup();
															return 0;
														})
												)
												.then(class_2170.method_9247("disableall")
														.executes(context -> {
															class_2960 identifier = class_2232.method_9443(context, "id");
															if (GenericItemObject.customItems.containsKey(identifier)) {
																GenericItemObject item = GenericItemObject.customItems.get(identifier);
																// disableall stores null; the edit handler below
																// treats null the same as an empty list.
																item.data.canBeEquippedByEntity = null;
																context.getSource().method_45068(class_2561.method_43470("Set canBeEquippedByEntity"));
															} else {
																context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
															}
															GenericItemObject.updateItemGroup();
															return 0;
														})
												)
												.then(class_2170.method_9247("edit")
														.then(class_2170.method_9244("entity", class_7733.method_45603(registryAccess, class_7924.field_41266))
																.suggests(class_2321.field_10935)
																.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
																		.executes(context -> {
																			// The edit path adds or removes one entity type,
																			// then rebuilds the array, so the order of the other
																			// entries is kept.
																			class_2960 identifier = class_2232.method_9443(context, "id");
																			if (GenericItemObject.customItems.containsKey(identifier)) {
																				GenericItemObject item = GenericItemObject.customItems.get(identifier);

																				// A null list starts out empty, so enabling a type
																				// on an item with no list yields a one-element
																				// array.
																				ArrayList<class_2960> entities = item.data.canBeEquippedByEntity != null ? new ArrayList<>(Arrays.asList(item.data.canBeEquippedByEntity)) : new ArrayList<>();
																				if (BoolArgumentType.getBool(context, "enabled")) {
																					// Enabling removes before adding, so the id appears
																					// at most once and moves to the end. For example,
																					// [x, y] with y enabled stays [x, y], and with x
																					// enabled it becomes [y, x].
																					entities.remove(class_7923.field_41177.method_10221(class_7733.method_45610(context, "entity").comp_349()));
																					entities.add(class_7923.field_41177.method_10221(class_7733.method_45610(context, "entity").comp_349()));
																				} else {
																					// Disabling an absent id leaves the list unchanged,
																					// which makes the operation idempotent.
																					entities.remove(class_7923.field_41177.method_10221(class_7733.method_45610(context, "entity").comp_349()));
																				}
																				// Unlike the enchantment remove handler, an emptied
																				// list is stored here as a zero-length array, not as
																				// null.
																				class_2960[] canBeEquippedByEntity = new class_2960[entities.size()];
																				for (int i = 0; i < entities.size(); i++)
																					canBeEquippedByEntity[i] = entities.get(i);
																				item.data.canBeEquippedByEntity = canBeEquippedByEntity;

																				context.getSource().method_45068(class_2561.method_43470("Set canBeEquippedByEntity"));
																			} else {
																				context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																			}
																			GenericItemObject.updateItemGroup();
																			return 0;
																		})
																)
														)
												)
										)

										.then(class_2170.method_9247("trigger")
												.then(class_2170.method_9244("trigger", StringArgumentType.word())
														.suggests(CustomContentCommand::suggestTriggers)
														.then(class_2170.method_9244("command", StringArgumentType.greedyString())
																.executes(context -> setTrigger(context, StringArgumentType.getString(context, "trigger")))
														)
												)
												.then(class_2170.method_9247("onKillEntityType")
														.then(class_2170.method_9244("entityType", class_7733.method_45603(registryAccess, class_7924.field_41266))
																.suggests(class_2321.field_10935)
																.then(class_2170.method_9244("command", StringArgumentType.greedyString())
																		.executes(context -> {
																			// Reached through the onKillEntityType literal,
																			// which Brigadier prefers over the sibling trigger
																			// word argument when the word matches exactly, so
																			// this name never reaches setTrigger.
																			class_2960 identifier = class_2232.method_9443(context, "id");
																			if (GenericItemObject.customItems.containsKey(identifier)) {
																				GenericItemObject item = GenericItemObject.customItems.get(identifier);
																				Map<class_2960, String> onKillEntityTypeCommand = item.data.onKillEntityTypeCommand != null ? item.data.onKillEntityTypeCommand : new HashMap<>();
																				class_6880.class_6883<class_1299<?>>
																						entity = class_7733.method_45610(context, "entityType");
																				// Keyed by the entity type's id from field_41177, so
																				// a second command for the same type replaces the
																				// first, and each type keeps exactly one command.
																				onKillEntityTypeCommand.put(class_7923.field_41177.method_10221(entity.comp_349()), StringArgumentType.getString(context, "command"));
																				item.data.onKillEntityTypeCommand = onKillEntityTypeCommand;

																				context.getSource().method_45068(class_2561.method_43470("Set custom trigger"));
																			} else {
																				context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																			}
																			GenericItemObject.updateItemGroup();
																			return 0;
																		})
																)
														)
												)
												.then(class_2170.method_9247("onTick")
														.then(class_2170.method_9244("tick", IntegerArgumentType.integer(0))
																.then(class_2170.method_9244("command", StringArgumentType.greedyString())
																		.executes(context -> {
																			// onTick holds a single tick value and a single
																			// command; running this again overwrites both, and
																			// the parser allows only ticks of 0 or more.
																			class_2960 identifier = class_2232.method_9443(context, "id");
																			if (GenericItemObject.customItems.containsKey(identifier)) {
																				GenericItemObject item = GenericItemObject.customItems.get(identifier);

																				// The tick and command are written as a pair, so
																				// both always come from the same invocation.
																				item.data.onTick = IntegerArgumentType.getInteger(context, "tick");
																				item.data.onTickCommand = StringArgumentType.getString(context, "command");

																				context.getSource().method_45068(class_2561.method_43470("Set custom trigger"));
																			} else {
																				context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																			}
																			GenericItemObject.updateItemGroup();
																			return 0;
																		})
																)
														)
												)
												.then(class_2170.method_9247("onTotem")
														.then(class_2170.method_9244("totemSelf", BoolArgumentType.bool())
																.then(class_2170.method_9244("command", StringArgumentType.greedyString())
																		.executes(context -> {
																			// onTotem likewise keeps one flag-and-command pair,
																			// so totemSelf and onTotemCommand are always
																			// replaced together.
																			class_2960 identifier = class_2232.method_9443(context, "id");
																			if (GenericItemObject.customItems.containsKey(identifier)) {
																				GenericItemObject item = GenericItemObject.customItems.get(identifier);

																				item.data.onTotemSelf = BoolArgumentType.getBool(context, "totemSelf");
																				item.data.onTotemCommand = StringArgumentType.getString(context, "command");

																				context.getSource().method_45068(class_2561.method_43470("Set custom trigger"));
																			} else {
																				context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
																			}
																			GenericItemObject.updateItemGroup();
																			return 0;
																		})
																)
														)
												)
										)


								)
						)
				)
		);
	}

	/**
	 * Completion reads the live key set each time it is requested, so newly created or deleted
	 * items appear without registering the tree again; an empty map gives no suggestions.
	 */
	public static CompletableFuture<Suggestions> suggestId(CommandContext<class_2168> context, SuggestionsBuilder builder) {
		for (class_2960 identifier : GenericItemObject.customItems.keySet()) {
			builder.suggest(identifier.toString());
		}
		return builder.buildFuture();
	}

	/**
	 * These 20 names match the 20 cases in setTrigger one-to-one. They are only suggestions:
	 * StringArgumentType.word() accepts any unquoted word, and setTrigger's default branch rejects
	 * any word that is not one of them.
	 */
	public static CompletableFuture<Suggestions> suggestTriggers(CommandContext<class_2168> context, SuggestionsBuilder builder) {
		builder.suggest("onConsume");
		builder.suggest("onUse");
		builder.suggest("onDestroyBlock");
		builder.suggest("onJump");
		builder.suggest("onHeld");
		builder.suggest("onUnHeld");
		builder.suggest("onPickup");
		builder.suggest("onDrop");
		builder.suggest("onSwap");
		builder.suggest("onSwing");
		builder.suggest("onDeath");
		builder.suggest("onEquip");
		builder.suggest("onCrouch");
		builder.suggest("onUnCrouch");
		builder.suggest("onAttack");
		builder.suggest("onKillPlayer");
		builder.suggest("onKillEntity");
		builder.suggest("onBreak");

		builder.suggest("onDamageWhileHolding");
		builder.suggest("onDamageWhileNotHolding");

		return builder.buildFuture();
	}

	/**
	 * Shared by the generic trigger node: the trigger word selects which command field receives
	 * the greedy command string, and the id is looked up as in the lambdas.
	 */
	public static int setTrigger(CommandContext<class_2168> context, String trigger) {
		class_2960 identifier = class_2232.method_9443(context, "id");
		if (GenericItemObject.customItems.containsKey(identifier)) {
			GenericItemObject item = GenericItemObject.customItems.get(identifier);
			// Each case assigns the full greedy remainder of the input. For example, "trigger
			// onJump say hi" stores "say hi" in onJumpCommand and leaves the other fields alone.
			switch (trigger) {
				case "onConsume" -> item.data.onConsumeCommand = StringArgumentType.getString(context, "command");
				case "onUse" -> item.data.onUseCommand = StringArgumentType.getString(context, "command");
				case "onDestroyBlock" -> item.data.onDestroyBlockCommand = StringArgumentType.getString(context, "command");
				case "onJump" -> item.data.onJumpCommand = StringArgumentType.getString(context, "command");
				case "onHeld" -> item.data.onHeldCommand = StringArgumentType.getString(context, "command");
				case "onUnHeld" -> item.data.onUnHeldCommand = StringArgumentType.getString(context, "command");
				case "onPickup" -> item.data.onPickupCommand = StringArgumentType.getString(context, "command");
				case "onDrop" -> item.data.onDropCommand = StringArgumentType.getString(context, "command");
				case "onSwap" -> item.data.onSwapCommand = StringArgumentType.getString(context, "command");
				case "onSwing" -> item.data.onSwingCommand = StringArgumentType.getString(context, "command");
				case "onDeath" -> item.data.onDeathCommand = StringArgumentType.getString(context, "command");
				case "onEquip" -> item.data.onEquipCommand = StringArgumentType.getString(context, "command");
				case "onCrouch" -> item.data.onCrouchCommand = StringArgumentType.getString(context, "command");
				case "onUnCrouch" -> item.data.onUnCrouchCommand = StringArgumentType.getString(context, "command");
				case "onAttack" -> item.data.onAttackCommand = StringArgumentType.getString(context, "command");
				case "onKillPlayer" -> item.data.onKillPlayerCommand = StringArgumentType.getString(context, "command");
				case "onKillEntity" -> item.data.onKillEntityCommand = StringArgumentType.getString(context, "command");
				case "onBreak" -> item.data.onBreakCommand = StringArgumentType.getString(context, "command");
				case "onDamageWhileHolding" -> item.data.onDamageWhileHoldingCommand = StringArgumentType.getString(context, "command");
				case "onDamageWhileNotHolding" -> item.data.onDamageWhileNotHoldingCommand = StringArgumentType.getString(context, "command");

				// An unknown word returns here, before the success message and before
				// updateItemGroup, so nothing is changed or refreshed.
				default -> {
					context.getSource().method_9213(class_2561.method_43470("Invalid trigger"));
					return 0;
				}
			}

			// This is reached only after one of the 20 named cases has written its field.
			context.getSource().method_45068(class_2561.method_43470("Set custom trigger"));
		} else {
			context.getSource().method_9213(class_2561.method_43470("No custom item with that id exists"));
		}
		// The refresh runs for both a found and a missing id, but not for the invalid-trigger
		// case, which returned early.
		GenericItemObject.updateItemGroup();
		return 0;
	}
}
