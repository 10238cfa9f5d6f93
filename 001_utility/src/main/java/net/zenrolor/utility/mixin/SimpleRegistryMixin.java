/*
 * Adds a removal operation to class_2370 through SimpleRegistryMixinAccess and short-circuits its
 * freeze method. utility$remove deletes one key from each shadowed lookup map and drops the entry
 * from the ordered list. It then renumbers the integer ids of the entries after it and strips the
 * value from every named tag list while holding the shared lock. Freeze returns the registry
 * itself without running the original method.
 */
package net.zenrolor.utility.mixin;

import it.unimi.dsi.fastutil.objects.ObjectList;
import it.unimi.dsi.fastutil.objects.Reference2IntMap;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_9248;
import net.zenrolor.utility.interfaces.SimpleRegistryMixinAccess;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2370.class)
public abstract class SimpleRegistryMixin<T> implements SimpleRegistryMixinAccess<T> {
    @Shadow
    @Final
    private Map<class_5321<T>, class_6880.class_6883<T>> field_25067;
    @Shadow
    @Final
    private Map<class_2960, class_6880.class_6883<T>> field_11107;
    @Shadow
    @Final
    private Map<T, class_6880.class_6883<T>> field_36461;
    @Shadow
    @Final
    private Reference2IntMap<T> field_26683;
    @Shadow
    @Final
    private Map<class_5321<T>, class_9248> field_49135;
    @Shadow
    @Final
    private ObjectList<class_6880.class_6883<T>> field_26682;
    @Shadow
    @Final
    private Object field_51521;
    @Shadow
    private volatile Map<class_6862<T>, class_6885.class_6888<T>> field_36462;

    @Shadow
    protected abstract void method_45939();

    @Override
    public boolean utility$remove(class_5321<T> key) {
        // Runs before any map is touched.
        method_45939();
        class_6880.class_6883<T> reference = this.field_25067.remove(key);
        // An unknown key changes nothing and reports false.
        if (reference == null) {
            return false;
        }

        class_2960 id = key.method_29177();
        T value = reference.comp_349();

        this.field_11107.remove(id);
        this.field_36461.remove(value);
        this.field_26683.removeInt(value);
        this.field_49135.remove(key);

        // The list is searched by reference identity, not equals; -1 means the entry was not in
        // the list.
        int index = -1;
        for (int i = 0; i < this.field_26682.size(); i++) {
            if (this.field_26682.get(i) == reference) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            // Example: removing index 2 from a list of five moves the former entries 3 and 4 to
            // indices 2 and 3, and the loop below rewrites their values in field_26683 to match.
            this.field_26682.remove(index);
            // Shift the raw ids of the following entries down by one
            for (int i = index; i < this.field_26682.size(); i++) {
                T v = (this.field_26682.get(i)).comp_349();
                this.field_26683.put(v, i);
            }
        }

        // Holding field_51521 serializes this tag rebuild with any other code that locks the same
        // object.
        synchronized(this.field_51521) {
            // The copy keeps the same tag keys and the same named list objects, and it is
            // published to the volatile field in a single assignment at the end.
            Map<class_6862<T>, class_6885.class_6888<T>> newTagMap = new IdentityHashMap<>(this.field_36462);

            for (Map.Entry<class_6862<T>, class_6885.class_6888<T>> entry : newTagMap.entrySet()) {
                class_6885.class_6888<T> named = entry.getValue();
                // Entries are compared by value with equals, so any entry whose value equals the
                // removed one is dropped, not only the removed reference.
                List<class_6880<T>> updatedEntries = named.method_40239()
                        .filter(e -> !e.comp_349().equals(value))
                        .toList();

                RegistryEntryListNamedAccessor<T> namedAccessor = (RegistryEntryListNamedAccessor<T>) named;
                // The named lists are shared with the old map, so copyOf updates them in place for
                // readers of either map.
                namedAccessor.callCopyOf(updatedEntries);
            }

            this.field_36462 = newTagMap;
        }

        return true;
    }

    @Inject(method = "freeze", at = @At("HEAD"), cancellable = true)
    private void onFreeze(CallbackInfoReturnable<class_2378<T>> cir) {
        // Returning at HEAD skips the original freeze entirely and hands back this registry as the
        // result.
        cir.setReturnValue((class_2370<T>) (Object) this);
    }
}
