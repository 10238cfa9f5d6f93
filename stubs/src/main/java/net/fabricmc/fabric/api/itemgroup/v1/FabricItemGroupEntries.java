package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.Collection;
import java.util.List;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

// Stand-in for Fabric API's net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries.
public class FabricItemGroupEntries implements class_1761.class_7704 {
    private final class_1761.class_8128 context;
    private final List<class_1799> displayStacks;
    private final List<class_1799> searchTabStacks;

    public FabricItemGroupEntries(class_1761.class_8128 context, List<class_1799> displayStacks, List<class_1799> searchTabStacks) {
        this.context = context;
        this.displayStacks = displayStacks;
        this.searchTabStacks = searchTabStacks;
    }

    @Override
    public void method_45417(class_1799 stack, class_1761.class_7705 visibility) {
        if (stack.method_7960()) throw new IllegalArgumentException("Cannot add empty stack");
        if (stack.method_7947() != 1) throw new IllegalArgumentException("Stack size must be exactly 1 for stack: " + stack);
        if (visibility != class_1761.class_7705.field_40193) displayStacks.add(stack);
        if (visibility != class_1761.class_7705.field_40192) searchTabStacks.add(stack);
    }

    /** Inserts after the last stack of the anchor item, or at the end when the anchor is absent. */
    public void addAfter(class_1935 afterLast, Collection<class_1799> newStacks, class_1761.class_7705 visibility) {
        if (visibility != class_1761.class_7705.field_40193) insert(displayStacks, afterLast, newStacks, true);
        if (visibility != class_1761.class_7705.field_40192) insert(searchTabStacks, afterLast, newStacks, true);
    }

    /** Inserts before the first stack of the anchor item, or at the end when the anchor is absent. */
    public void addBefore(class_1935 beforeFirst, Collection<class_1799> newStacks, class_1761.class_7705 visibility) {
        if (visibility != class_1761.class_7705.field_40193) insert(displayStacks, beforeFirst, newStacks, false);
        if (visibility != class_1761.class_7705.field_40192) insert(searchTabStacks, beforeFirst, newStacks, false);
    }

    private static void insert(List<class_1799> list, class_1935 anchor, Collection<class_1799> newStacks, boolean after) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).method_7909() == anchor) {
                index = i;
                if (!after) break;
            }
        }
        if (index < 0) list.addAll(newStacks);
        else list.addAll(after ? index + 1 : index, newStacks);
    }
}
