/*
 * Describes where a stack goes in a tab's display and search lists, and places it there. CODEC
 * reads the placement from data with every field optional and visibility defaulting to DEFAULT's
 * field_40191. PACKET_CODEC writes and reads the same four fields in a fixed order. applyOn tries
 * the after anchor, then the before anchor, then the index, each on its own, and appends at the
 * end through the entries wrapper only when none of them placed the stack.
 */
package net.zenrolor.utility.datapacks;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedList;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9139;
import net.zenrolor.utility.util.CodecUtils;

public record TabEntryPlacement(Optional<Integer> insertIndex, Optional<class_2960> insertBefore,
                                Optional<class_2960> insertAfter, class_1761.class_7705 stackVisibility) {
	/**
	 * Placement with no anchors and no index, so applyOn falls through to the plain append.
	 */
	public static final TabEntryPlacement DEFAULT = new TabEntryPlacement(
		Optional.empty(), Optional.empty(), Optional.empty(),
		class_1761.class_7705.field_40191
	);
	public static final Codec<TabEntryPlacement> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.intRange(0, Integer.MAX_VALUE).optionalFieldOf("insert_index").forGetter(TabEntryPlacement::insertIndex),
		class_2960.field_25139.optionalFieldOf("insert_before").forGetter(TabEntryPlacement::insertBefore),
		class_2960.field_25139.optionalFieldOf("insert_after").forGetter(TabEntryPlacement::insertAfter),
		CodecUtils.enumCodec(class_1761.class_7705.class).optionalFieldOf(
			"stack_visibility", DEFAULT.stackVisibility
		).forGetter(TabEntryPlacement::stackVisibility)
	).apply(instance, TabEntryPlacement::new));
	public static final class_9139<class_2540, TabEntryPlacement> PACKET_CODEC = new class_9139<class_2540, TabEntryPlacement>() {
		@Override
		public TabEntryPlacement decode(class_2540 buf) {
			return new TabEntryPlacement(
				buf.method_37436(given -> given.readInt()),
				buf.method_37436(given -> given.method_10810()),
				buf.method_37436(given -> given.method_10810()),
				buf.method_10818(class_1761.class_7705.class)
			);
		}

		@Override
		public void encode(class_2540 buf, TabEntryPlacement value) {
			// Fields must be written in exactly decode's order, because the buffer carries no
			// field names; each Optional written here is read back by method_37436 above.
			buf.method_37435(value.insertIndex, (given, index) -> given.method_53002(index));
			buf.method_37435(value.insertBefore, (given, id) -> given.method_10812(id));
			buf.method_37435(value.insertAfter, (given, id) -> given.method_10812(id));
			buf.method_10817(value.stackVisibility);
		}
	};

	public void applyOn(class_1799 stack, LinkedList<class_1799> displayStacks, LinkedList<class_1799> searchTabStacks, class_1761.class_8128 context) {
		// An empty stack returns before the wrapper is built, so nothing is added anywhere.
		if (stack.method_7960()) {
			return;
		}
		var wrapper = new FabricItemGroupEntries(context, displayStacks, searchTabStacks);

		boolean insertedOnce = false;
		if (insertAfter.isPresent()) {
			// An id that method_10250 does not find gives a null anchor, and this option is
			// skipped instead of failing.
			class_1792 anchor = class_7923.field_41178.method_10250(insertAfter.get()) ? class_7923.field_41178.method_10223(insertAfter.get()) : null;
			if (anchor != null) {
				wrapper.addAfter(anchor, Set.of(stack), stackVisibility);
				insertedOnce = true;
			}
		}
		// This runs even if the after anchor already inserted the stack, so setting both anchors
		// means two insertions.
		if (insertBefore.isPresent()) {
			class_1792 anchor = class_7923.field_41178.method_10250(insertBefore.get()) ? class_7923.field_41178.method_10223(insertBefore.get()) : null;
			if (anchor != null) {
				wrapper.addBefore(anchor, Set.of(stack), stackVisibility);
				insertedOnce = true;
			}
		}

		// An index past the end of a list is clamped to that list's size, so the stack is
		// appended there. For field_40191 the same index is used in both lists. The
		// other two visibilities ignore the index and append.
		if (insertIndex.isPresent() && stack.method_7909().method_45382(context.comp_1251())) {
			if (stack.method_7960()) {
				throw new IllegalArgumentException("Cannot add empty stack");
			} else if (stack.method_7947() != 1) {
				throw new IllegalArgumentException("Stack size must be exactly 1 for stack: " + stack);
			} else {
				switch (stackVisibility) {
					case field_40191 -> {
						displayStacks.add(Math.min(insertIndex.get(), displayStacks.size()), stack);
						searchTabStacks.add(Math.min(insertIndex.get(), searchTabStacks.size()), stack);
					}
					case field_40192 -> displayStacks.add(stack);
					case field_40193 -> searchTabStacks.add(stack);
				}
				insertedOnce = true;
			}
		}

		if (!insertedOnce) {	// else as default: Add to end of tab
			wrapper.method_45417(stack, stackVisibility);
		}
	}
}
