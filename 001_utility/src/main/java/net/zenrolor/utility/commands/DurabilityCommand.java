/*
 * Registers a "durability" command that changes the damage of one item. The item sits either in a
 * block container slot (pos, slot) or in an entity slot (source, sourceSlot), followed by a
 * SetAddOrRemoveArgumentType mode and a non-negative "value". Both executors copy the stack before
 * the change and then run modifyItemStackDurability. The size of the damage change is the command
 * result.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2240;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_5630;
import net.zenrolor.utility.commands.argument.SetAddOrRemoveArgumentType;
import net.zenrolor.utility.mixin.command.ItemCommandAccessor;

import org.jetbrains.annotations.Nullable;

public class DurabilityCommand {
	
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("durability")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9247("block")
						.then(class_2170.method_9244("pos", class_2262.method_9698())
								.then(class_2170.method_9244("slot", class_2240.method_9473())
										.then(class_2170.method_9244("setAddOrRemove", SetAddOrRemoveArgumentType.setAddOrRemove())
												.then(class_2170.method_9244("value", IntegerArgumentType.integer(0))
														.executes(DurabilityCommand::setDurabilityBlock))))))
				.then(class_2170.method_9247("entity")
						.then(class_2170.method_9244("source", class_2186.method_9309())
								.then(class_2170.method_9244("sourceSlot", class_2240.method_9473())
										.then(class_2170.method_9244("setAddOrRemove", SetAddOrRemoveArgumentType.setAddOrRemove())
												.then(class_2170.method_9244("value", IntegerArgumentType.integer(0))
														.executes(DurabilityCommand::setDurabilityEntity)))))));
	}
	
	/**
	 * The slot index is checked against method_5439() before anything changes. A copy is taken
	 * first because modifyItemStackDurability alters the stack it receives and returns that same
	 * object, so only the copy keeps the old damage; the returned stack is then put back with
	 * method_5447.
	 */
	private static int setDurabilityBlock(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_2338 targetPos = class_2262.method_9696(context, "pos");
		int slot = class_2240.method_9469(context, "slot");
		
		class_1263 targetInventory = ItemCommandAccessor.callGetInventoryAtPos(
				context.getSource(), targetPos, ItemCommandAccessor.getNOT_A_CONTAINER_TARGET_EXCEPTION());
		if (slot < 0 || slot >= targetInventory.method_5439())
			throw ItemCommandAccessor.getNO_SUCH_SLOT_TARGET_EXCEPTION().create(slot);
		
		class_1799 oldItemStack = targetInventory.method_5438(slot).method_7972();
		class_1799 changedItemStack = modifyItemStackDurability(targetInventory.method_5438(slot), context, null);
		targetInventory.method_5447(slot, changedItemStack);
		
		// Returns the absolute damage change: damage 10 with "add 5" becomes 5 and returns 5;
		// "set 0" from 10 also returns 10.
		return Math.abs(changedItemStack.method_7919() - oldItemStack.method_7919());
	}
	
	/**
	 * The stack is changed through the reference with no write-back call. The result compares a
	 * fresh method_32327() read against the copy taken beforehand.
	 */
	private static int setDurabilityEntity(CommandContext<class_2168> context) throws CommandSyntaxException {
		class_1297 sourceEntity = class_2186.method_9313(context, "source");
		int sourceSlot = class_2240.method_9469(context, "sourceSlot");
		
		class_5630 itemStackReference = sourceEntity.method_32318(sourceSlot);
		class_1799 oldItemStack = itemStackReference.method_32327().method_7972();
		modifyItemStackDurability(itemStackReference.method_32327(), context, sourceEntity);
		
		return Math.abs(itemStackReference.method_32327().method_7919() - oldItemStack.method_7919());
	}
	
	/**
	 * The mode and value are read from the context here, so every branch that calls this must
	 * define both "setAddOrRemove" and "value".
	 */
	private static class_1799 modifyItemStackDurability(
			class_1799 itemStack, CommandContext<class_2168> context, @Nullable class_1297 sourceEntity
	) {
		SetAddOrRemoveArgumentType.State setMode = SetAddOrRemoveArgumentType.get(context, "setAddOrRemove");
		// With damage 10 and ADD 4, the stack gets method_7974(6), which takes four points of
		// damage off.
		int value = IntegerArgumentType.getInteger(context, "value");
		
		// SET writes the damage value directly; ADD gives durability back by taking the value off the
		// current damage; REMOVE damages the item through a separate call with the world and an
		// empty callback.
		if (setMode == SetAddOrRemoveArgumentType.State.SET)
			itemStack.method_7974(value);
		else if (setMode == SetAddOrRemoveArgumentType.State.ADD)
			itemStack.method_7974(itemStack.method_7919() - value);
		else if (setMode == SetAddOrRemoveArgumentType.State.REMOVE)
			itemStack.method_7956(value, context.getSource().method_9225(), null, item -> {});
		
		return itemStack;
	}
	
	/**
	 * Walks class_1304.values() in order and returns the first entry whose method_5927() equals
	 * index, or null when none matches.
	 */
	private static class_1304 findEquipmentSlotByIndex(int index) {
		for (class_1304 slot : class_1304.values())
			if (slot.method_5927() == index)
				return slot;
		
		return null;
	}
	
}
