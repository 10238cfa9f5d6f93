/*
 * Four action kinds that CODEC serializes under their lower-cased constant names, for example TOOL
 * as "tool", which method_15434 returns.
 */
package net.zenrolor.utility.datapacks.item;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

public enum ActionType implements class_3542 {
	USE,
	ARMOR,
	FOOD,
	TOOL;
	
	public static final Codec<ActionType> CODEC = class_3542.method_53955(ActionType::values);
	private final String value;
	
	ActionType() {
		this.value = this.name().toLowerCase();
	}
	
	@Override
	public String method_15434() {
		return this.value;
	}
}
