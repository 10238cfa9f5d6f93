/*
 * Registers six boolean game rules through Fabric's GameRuleRegistry when this class is
 * initialized, each kept in a static field for later lookup. Five rules default to true and
 * sendKeysInUi defaults to false. They are spread across three rule categories.
 */
package net.zenrolor.utility.gamerule;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.minecraft.class_1928;

public class UtilityGamerules {
	public static final class_1928.class_4313<class_1928.class_4310> BLOCK_GRAVITY
			= GameRuleRegistry.register("blockGravity", class_1928.class_5198.field_24100, GameRuleFactory.createBooleanRule(true));
	public static final class_1928.class_4313<class_1928.class_4310> TRAMPLE_FARMLAND
			= GameRuleRegistry.register("trampleFarmland", class_1928.class_5198.field_24100, GameRuleFactory.createBooleanRule(true));
	public static final class_1928.class_4313<class_1928.class_4310> BLOCK_DROPS
			= GameRuleRegistry.register("blockDrops", class_1928.class_5198.field_24100, GameRuleFactory.createBooleanRule(true));
	
	public static final class_1928.class_4313<class_1928.class_4310> DO_BLOCK_UPDATES_GAMERULE
			= GameRuleRegistry.register("doBlockUpdates", class_1928.class_5198.field_24098, GameRuleFactory.createBooleanRule(true));
	public static final class_1928.class_4313<class_1928.class_4310> SUFFOCATE_DAMAGE_GAMERULE
			= GameRuleRegistry.register("suffocateDamage", class_1928.class_5198.field_24094, GameRuleFactory.createBooleanRule(true));
	/**
	 * Unlike the others, this rule starts off and stays disabled until it is set.
	 */
	public static final class_1928.class_4313<class_1928.class_4310> SEND_KEYS_IN_UI_GAMERULE
			= GameRuleRegistry.register("sendKeysInUi", class_1928.class_5198.field_24094, GameRuleFactory.createBooleanRule(false));
	
	/**
	 * The empty body is enough: calling it loads the class, which runs the static registrations
	 * above exactly once.
	 */
	public static void register() {}
}
