/*
 * Holds the full settings of one data-driven custom item as public fields and converts them to and
 * from a compound. toNbt writes the fields into a new compound under keys that match the field
 * names, leaving out null identifiers, null command strings and null array elements. fromNbt reads
 * the same keys back into a fresh object. The two methods must therefore keep their key names and
 * the string list type in step. The class extends the compound type, but its settings live in
 * plain Java fields that only take compound form through toNbt.
 */
package net.zenrolor.utility.item.custom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2960;

/**
 * Used as a value object: nothing here copies the fields into the inherited compound entries, so
 * code that needs the settings in compound form has to call toNbt.
 */
public class GenericItemData extends class_2487 {

    /**
     * Each initializer below is only the default for an object built with new. fromNbt assigns
     * every field from what it reads and does not fall back to these values.
     */
    public boolean canConsume = false;
    public boolean needHunger = false;
    /**
     * Identifier fields such as this one and model stay null when unset. toNbt then omits the key,
     * and fromNbt turns a missing key back into null, so null survives a round trip.
     */
    public class_2960 consumeSound = null;
    public float volume = 1.0F;
    public float pitch = 1.0F;
    public boolean canUse = false;
    public boolean useOnBlock = false;
    public boolean consumedOnUse = false;
    /**
     * Stored and read as a float, like volume and pitch, with no presence check on the way back
     * in.
     */
    public float cooldown = 0.0F;
    public class_2960 model = null;
    /**
     * Written unconditionally by toNbt. GenericItemObject.updateItemGroup copies it onto each
     * listed stack under class_9334.field_50071.
     */
    public int stackSize = 64;
    public boolean burnable = true;
    public boolean destroyable = true;
    public boolean explodable = true;
    /**
     * Identifier arrays may hold null elements, and toNbt drops them. For example, a three-element
     * array with a null in the middle is stored as a two-element list. It is read back as an array
     * of length 2, with the third element moved to index 1.
     */
    public class_2960[] tabs = null;
    public class_2960[] enchantmentsAllowed = null;
    public boolean wearableOnHead = false;
    public boolean wearableOnChest = false;
    public boolean wearableOnLegs = false;
    public boolean wearableOnFeet = false;
    public boolean wearableOnHorse = false;
    public boolean wearableOnWolf = false;
    public class_2960[] canBeEquippedByEntity = null;
    public class_2960[] canBeHeldByEntity = null;
    public boolean totem = false;
    public boolean totemConsumeOnUse = false;
    /**
     * Integer settings are always written, even when zero, unlike the optional command strings.
     */
    public int armor = 0;
    public int armorToughness = 0;
    public int heldKnockBackResistance = 0;
    public int durability = 0;
    public boolean durabilityFromAttackEntity = false;
    public boolean durabilityFromBreakBlock = false;
    public boolean durabilityFromUsed = false;
    public boolean durabilityFromConsumed = false;
    public boolean durabilityFromAttackWhileHolding = false;
    public boolean durabilityFromAttackWhileWearing = false;
    public boolean durabilityFromAttackedWhileNotHolding = false;
    public boolean durabilityFromTotem = false;
    public class_2960[] repairItems = null;
    public int amountHealed = 0;
    /**
     * These three flags have no initializer, so they start false like any boolean field, and toNbt
     * writes them all the same.
     */
    public boolean mergeEnchants;
    public boolean mergeItem;
    public boolean keepEnchants;
    /**
     * Command strings are optional. A null value leaves its key out of the compound, and fromNbt
     * maps an absent key back to null.
     */
    public String onConsumeCommand = null;
    public String onUseCommand = null;
    public String onDestroyBlockCommand = null;
    public String onJumpCommand = null;
    public String onHeldCommand = null;
    public String onUnHeldCommand = null;
    public String onPickupCommand = null;
    public String onDropCommand = null;
    public String onSwapCommand = null;
    public String onSwingCommand = null;
    public String onDeathCommand = null;
    public String onEquipCommand = null;
    public String onCrouchCommand = null;
    public String onUnCrouchCommand = null;
    public String onAttackCommand = null;
    public String onKillPlayerCommand = null;
    public String onKillEntityCommand = null;
    /**
     * Stored as a nested compound whose keys are the identifiers in string form and whose values
     * are the command strings. It is null in a new object, but fromNbt always builds a map for it.
     */
    public Map<class_2960, String> onKillEntityTypeCommand = null;
    public int onTick = 0;
    public String onTickCommand = null;
    public String onTotemCommand = null;
    /**
     * Starts true here, and toNbt always writes it. The true value therefore only comes back from
     * fromNbt when the key is present, because that read has no fallback.
     */
    public boolean onTotemSelf = true;
    public String onBreakCommand = null;
    public String onDamageWhileHoldingCommand = null;
    public String onDamageWhileNotHoldingCommand = null;

    /**
     * Builds a new compound on each call instead of writing into this object's inherited entries.
     * The result holds strings and primitives, not references to the arrays or the map. Scalars
     * are written unconditionally, identifiers and commands only when non-null, and each
     * identifier array as a list of strings.
     */
    public class_2487 toNbt() {
        class_2487 compound = new class_2487();
        compound.method_10556("canConsume", this.canConsume);
        compound.method_10556("needHunger", this.needHunger);
        // Stored as the identifier's string form, which fromNbt parses back with
        // class_2960.method_60654.
        if (this.consumeSound != null)
            compound.method_10582("consumeSound", this.consumeSound.toString());
        compound.method_10548("volume", this.volume);
        compound.method_10548("pitch", this.pitch);
        compound.method_10556("canUse", this.canUse);
        compound.method_10556("useOnBlock", this.useOnBlock);
        compound.method_10556("consumedOnUse", this.consumedOnUse);
        compound.method_10548("cooldown", this.cooldown);
        if (this.model != null)
            compound.method_10582("model", this.model.toString());
        compound.method_10569("stackSize", this.stackSize);
        compound.method_10556("burnable", this.burnable);
        compound.method_10556("destroyable", this.destroyable);
        compound.method_10556("explodable", this.explodable);
        // A null array writes no key at all. An array whose elements are all null writes an empty
        // list. fromNbt allocates a new array for this key on every successful read, so a null
        // field here does not come back as null.
        if (this.tabs != null) {
            class_2499 tabs = new class_2499();
            for (class_2960 tab : this.tabs) {
                // Null elements are skipped, so a list position can differ from the matching array
                // position once a null has been passed.
                if (tab != null)
                    tabs.add(class_2519.method_23256(tab.toString()));
            }
            compound.method_10566("tabs", tabs);
        }
        // Same pattern as tabs: one string per non-null identifier, in array order. It is repeated
        // below for the two entity arrays and for repairItems.
        if (this.enchantmentsAllowed != null) {
            class_2499 enchantmentsAllowed = new class_2499();
            for (class_2960 enchantment : this.enchantmentsAllowed) {
                if (enchantment != null)
                    enchantmentsAllowed.add(class_2519.method_23256(enchantment.toString()));
            }
            compound.method_10566("enchantmentsAllowed", enchantmentsAllowed);
        }
        compound.method_10556("wearableOnHead", this.wearableOnHead);
        compound.method_10556("wearableOnChest", this.wearableOnChest);
        compound.method_10556("wearableOnLegs", this.wearableOnLegs);
        compound.method_10556("wearableOnFeet", this.wearableOnFeet);
        compound.method_10556("wearableOnHorse", this.wearableOnHorse);
        compound.method_10556("wearableOnWolf", this.wearableOnWolf);
        if (this.canBeEquippedByEntity != null) {
            class_2499 canBeEquippedByEntity = new class_2499();
            for (class_2960 entity : this.canBeEquippedByEntity) {
                if (entity != null)
                    canBeEquippedByEntity.add(class_2519.method_23256(entity.toString()));
            }
            compound.method_10566("canBeEquippedByEntity", canBeEquippedByEntity);
        }
        if (this.canBeHeldByEntity != null) {
            class_2499 canBeHeldByEntity = new class_2499();
            for (class_2960 entity : this.canBeHeldByEntity) {
                if (entity != null)
                    canBeHeldByEntity.add(class_2519.method_23256(entity.toString()));
            }
            compound.method_10566("canBeHeldByEntity", canBeHeldByEntity);
        }
        // Totem and durability flags are plain booleans, written whatever their value.
        compound.method_10556("totem", this.totem);
        compound.method_10556("totemConsumeOnUse", this.totemConsumeOnUse);
        compound.method_10569("armor", this.armor);
        compound.method_10569("armorToughness", this.armorToughness);
        compound.method_10569("heldKnockBackResistance", this.heldKnockBackResistance);
        compound.method_10569("durability", this.durability);
        compound.method_10556("durabilityFromAttackEntity", this.durabilityFromAttackEntity);
        compound.method_10556("durabilityFromBreakBlock", this.durabilityFromBreakBlock);
        compound.method_10556("durabilityFromUsed", this.durabilityFromUsed);
        compound.method_10556("durabilityFromConsumed", this.durabilityFromConsumed);
        compound.method_10556("durabilityFromAttackWhileHolding", this.durabilityFromAttackWhileHolding);
        compound.method_10556("durabilityFromAttackWhileWearing", this.durabilityFromAttackWhileWearing);
        compound.method_10556("durabilityFromAttackedWhileNotHolding", this.durabilityFromAttackedWhileNotHolding);
        compound.method_10556("durabilityFromTotem", this.durabilityFromTotem);
        if (this.repairItems != null) {
            class_2499 repairItems = new class_2499();
            for (class_2960 item : this.repairItems) {
                if (item != null)
                    repairItems.add(class_2519.method_23256(item.toString()));
            }
            compound.method_10566("repairItems", repairItems);
        }
        compound.method_10569("amountHealed", this.amountHealed);
        compound.method_10556("mergeEnchants", this.mergeEnchants);
        compound.method_10556("mergeItem", this.mergeItem);
        compound.method_10556("keepEnchants", this.keepEnchants);
        // Each command is written only when set, so fromNbt's presence check is what tells an
        // unset command apart.
        if (this.onConsumeCommand != null)
            compound.method_10582("onConsumeCommand", this.onConsumeCommand);
        if (this.onUseCommand != null)
            compound.method_10582("onUseCommand", this.onUseCommand);
        if (this.onDestroyBlockCommand != null)
            compound.method_10582("onDestroyBlockCommand", this.onDestroyBlockCommand);
        if (this.onJumpCommand != null)
            compound.method_10582("onJumpCommand", this.onJumpCommand);
        if (this.onHeldCommand != null)
            compound.method_10582("onHeldCommand", this.onHeldCommand);
        if (this.onUnHeldCommand != null)
            compound.method_10582("onUnHeldCommand", this.onUnHeldCommand);
        if (this.onPickupCommand != null)
            compound.method_10582("onPickupCommand", this.onPickupCommand);
        if (this.onDropCommand != null)
            compound.method_10582("onDropCommand", this.onDropCommand);
        if (this.onSwapCommand != null)
            compound.method_10582("onSwapCommand", this.onSwapCommand);
        if (this.onSwingCommand != null)
            compound.method_10582("onSwingCommand", this.onSwingCommand);
        if (this.onDeathCommand != null)
            compound.method_10582("onDeathCommand", this.onDeathCommand);
        if (this.onEquipCommand != null)
            compound.method_10582("onEquipCommand", this.onEquipCommand);
        if (this.onCrouchCommand != null)
            compound.method_10582("onCrouchCommand", this.onCrouchCommand);
        if (this.onUnCrouchCommand != null)
            compound.method_10582("onUnCrouchCommand", this.onUnCrouchCommand);
        if (this.onAttackCommand != null)
            compound.method_10582("onAttackCommand", this.onAttackCommand);
        if (this.onKillPlayerCommand != null)
            compound.method_10582("onKillPlayerCommand", this.onKillPlayerCommand);
        if (this.onKillEntityCommand != null)
            compound.method_10582("onKillEntityCommand", this.onKillEntityCommand);
        // Each map entry becomes one string entry of a nested compound, keyed by the identifier's
        // string form. Entry order follows the map's iteration order, which a HashMap does not
        // fix.
        if (this.onKillEntityTypeCommand != null) {
            class_2487 onKillEntityTypeCommand = new class_2487();
            for (Map.Entry<class_2960, String> entry : this.onKillEntityTypeCommand.entrySet()) {
                onKillEntityTypeCommand.method_10582(entry.getKey().toString(), entry.getValue());
            }
            compound.method_10566("onKillEntityTypeCommand", onKillEntityTypeCommand);
        }
        // Written even when zero, so a read always finds the key for objects saved by this method.
        compound.method_10569("onTick", this.onTick);
        if (this.onTickCommand != null)
            compound.method_10582("onTickCommand", this.onTickCommand);
        if (this.onTotemCommand != null)
            compound.method_10582("onTotemCommand", this.onTotemCommand);
        // Written unconditionally, so the true default outlives a round trip even though fromNbt
        // reads it with no fallback.
        compound.method_10556("onTotemSelf", this.onTotemSelf);
        if (this.onBreakCommand != null)
            compound.method_10582("onBreakCommand", this.onBreakCommand);
        if (this.onDamageWhileHoldingCommand != null)
            compound.method_10582("onDamageWhileHoldingCommand", this.onDamageWhileHoldingCommand);
        if (this.onDamageWhileNotHoldingCommand != null)
            compound.method_10582("onDamageWhileNotHoldingCommand", this.onDamageWhileNotHoldingCommand);
        return compound;
    }

    /**
     * Builds a fresh object from the given compound. Only identifier and command keys are checked
     * for presence, so those fields come back as null when toNbt left them out. Any other field
     * gets whatever the read of an absent key yields.
     */
    public static GenericItemData fromNbt(class_2487 compound) {
        // The object is created first, but its fields are filled only after every key has been
        // read into a local. If any read or parse throws, nothing partly filled is returned.
        GenericItemData item = new GenericItemData();
        boolean canConsume = compound.method_10577("canConsume");
        boolean needHunger = compound.method_10577("needHunger");
        // Parsed only when the key is present, otherwise left null. model below is handled the
        // same way.
        class_2960 consumeSound = compound.method_10545("consumeSound") ? class_2960.method_60654(compound.method_10558("consumeSound")) : null;
        float volume = compound.method_10583("volume");
        float pitch = compound.method_10583("pitch");
        boolean canUse = compound.method_10577("canUse");
        boolean useOnBlock = compound.method_10577("useOnBlock");
        boolean consumedOnUse = compound.method_10577("consumedOnUse");
        float cooldown = compound.method_10583("cooldown");
        class_2960 model = compound.method_10545("model") ? class_2960.method_60654(compound.method_10558("model")) : null;
        // The assignment below overwrites the initializer value of 64 with whatever this read
        // yields, even when the key is absent.
        int stackSize = compound.method_10550("stackSize");
        boolean burnable = compound.method_10577("burnable");
        boolean destroyable = compound.method_10577("destroyable");
        boolean explodable = compound.method_10577("explodable");
        // 8 is the NBT string tag type
        class_2499 tabList = compound.method_10554("tabs", 8);
        // The array length equals the list size, so list order is kept and the array gets no null
        // slots. A list written by toNbt never contains entries for null identifiers.
        class_2960[] tabs = new class_2960[tabList.size()];
        for (int i = 0; i < tabList.size(); i++) {
            // Each string is parsed back into an identifier in order. For a two-element list,
            // indices 0 and 1 fill the two slots of a length-2 array.
            tabs[i] = class_2960.method_60654(tabList.method_10608(i));
        }
        // Same list-to-array step as tabs, here for allowed enchantments and below for the two
        // entity lists and the repair items.
        class_2499 enchantsAllowed = compound.method_10554("enchantmentsAllowed", 8);
        class_2960[] enchantmentsAllowed = new class_2960[enchantsAllowed.size()];
        for (int i = 0; i < enchantsAllowed.size(); i++) {
            enchantmentsAllowed[i] = class_2960.method_60654(enchantsAllowed.method_10608(i));
        }
        boolean wearableOnHead = compound.method_10577("wearableOnHead");
        boolean wearableOnChest = compound.method_10577("wearableOnChest");
        boolean wearableOnLegs = compound.method_10577("wearableOnLegs");
        boolean wearableOnFeet = compound.method_10577("wearableOnFeet");
        boolean wearableOnHorse = compound.method_10577("wearableOnHorse");
        boolean wearableOnWolf = compound.method_10577("wearableOnWolf");
        // Equip and hold lists are read separately even though they share a layout. Each keeps its
        // own key so the two arrays never mix.
        class_2499 entitiesCanEquip = compound.method_10554("canBeEquippedByEntity", 8);
        class_2960[] canBeEquippedByEntity = new class_2960[entitiesCanEquip.size()];
        for (int i = 0; i < entitiesCanEquip.size(); i++) {
            canBeEquippedByEntity[i] = class_2960.method_60654(entitiesCanEquip.method_10608(i));
        }
        class_2499 entitiesCanHold = compound.method_10554("canBeHeldByEntity", 8);
        class_2960[] canBeHeldByEntity = new class_2960[entitiesCanHold.size()];
        for (int i = 0; i < entitiesCanHold.size(); i++) {
            canBeHeldByEntity[i] = class_2960.method_60654(entitiesCanHold.method_10608(i));
        }
        boolean totem = compound.method_10577("totem");
        boolean totemConsumeOnUse = compound.method_10577("totemConsumeOnUse");
        int armor = compound.method_10550("armor");
        int armorToughness = compound.method_10550("armorToughness");
        int heldKnockBackResistance = compound.method_10550("heldKnockBackResistance");
        int durability = compound.method_10550("durability");
        boolean durabilityFromAttackEntity = compound.method_10577("durabilityFromAttackEntity");
        boolean durabilityFromBreakBlock = compound.method_10577("durabilityFromBreakBlock");
        boolean durabilityFromUsed = compound.method_10577("durabilityFromUsed");
        boolean durabilityFromConsumed = compound.method_10577("durabilityFromConsumed");
        boolean durabilityFromAttackWhileHolding = compound.method_10577("durabilityFromAttackWhileHolding");
        boolean durabilityFromAttackWhileWearing = compound.method_10577("durabilityFromAttackWhileWearing");
        boolean durabilityFromAttackedWhileNotHolding = compound.method_10577("durabilityFromAttackedWhileNotHolding");
        boolean durabilityFromTotem = compound.method_10577("durabilityFromTotem");
        class_2499 repairList = compound.method_10554("repairItems", 8);
        class_2960[] repairItems = new class_2960[repairList.size()];
        for (int i = 0; i < repairList.size(); i++) {
            repairItems[i] = class_2960.method_60654(repairList.method_10608(i));
        }
        int amountHealed = compound.method_10550("amountHealed");
        boolean mergeEnchants = compound.method_10577("mergeEnchants");
        boolean mergeItem = compound.method_10577("mergeItem");
        boolean keepEnchants = compound.method_10577("keepEnchants");
        // Commands keep the presence check, so a key that toNbt left out becomes null here rather
        // than some string the read would give.
        String onConsumeCommand = compound.method_10545("onConsumeCommand") ? compound.method_10558("onConsumeCommand") : null;
        String onUseCommand = compound.method_10545("onUseCommand") ? compound.method_10558("onUseCommand") : null;
        String onDestroyBlockCommand = compound.method_10545("onDestroyBlockCommand") ? compound.method_10558("onDestroyBlockCommand") : null;
        String onJumpCommand = compound.method_10545("onJumpCommand") ? compound.method_10558("onJumpCommand") : null;
        String onHeldCommand = compound.method_10545("onHeldCommand") ? compound.method_10558("onHeldCommand") : null;
        String onUnHeldCommand = compound.method_10545("onUnHeldCommand") ? compound.method_10558("onUnHeldCommand") : null;
        String onPickupCommand = compound.method_10545("onPickupCommand") ? compound.method_10558("onPickupCommand") : null;
        String onDropCommand = compound.method_10545("onDropCommand") ? compound.method_10558("onDropCommand") : null;
        String onSwapCommand = compound.method_10545("onSwapCommand") ? compound.method_10558("onSwapCommand") : null;
        String onSwingCommand = compound.method_10545("onSwingCommand") ? compound.method_10558("onSwingCommand") : null;
        String onDeathCommand = compound.method_10545("onDeathCommand") ? compound.method_10558("onDeathCommand") : null;
        String onEquipCommand = compound.method_10545("onEquipCommand") ? compound.method_10558("onEquipCommand") : null;
        String onCrouchCommand = compound.method_10545("onCrouchCommand") ? compound.method_10558("onCrouchCommand") : null;
        String onUnCrouchCommand = compound.method_10545("onUnCrouchCommand") ? compound.method_10558("onUnCrouchCommand") : null;
        String onAttackCommand = compound.method_10545("onAttackCommand") ? compound.method_10558("onAttackCommand") : null;
        String onKillPlayerCommand = compound.method_10545("onKillPlayerCommand") ? compound.method_10558("onKillPlayerCommand") : null;
        String onKillEntityCommand = compound.method_10545("onKillEntityCommand") ? compound.method_10558("onKillEntityCommand") : null;
        // The map is always created, so after this method returns the field is never null, even
        // when the saved object had no map.
        Map<class_2960, String> onKillEntityTypeCommand = new HashMap<>();
        // Reads the nested compound and walks its keys. Each key is parsed as an identifier and
        // its value read as a string, mirroring the layout toNbt writes.
        class_2487 onKillEntityType = compound.method_10562("onKillEntityTypeCommand");
        for (String key : onKillEntityType.method_10541()) {
            onKillEntityTypeCommand.put(class_2960.method_60654(key), onKillEntityType.method_10558(key));
        }
        int onTick = compound.method_10550("onTick");
        String onTickCommand = compound.method_10545("onTickCommand") ? compound.method_10558("onTickCommand") : null;
        String onTotemCommand = compound.method_10545("onTotemCommand") ? compound.method_10558("onTotemCommand") : null;
        // Read like the other booleans with no presence check, so the true initializer does not
        // act as a fallback.
        boolean onTotemSelf = compound.method_10577("onTotemSelf");
        String onBreakCommand = compound.method_10545("onBreakCommand") ? compound.method_10558("onBreakCommand") : null;
        String onDamageWhileHoldingCommand = compound.method_10545("onDamageWhileHoldingCommand") ? compound.method_10558("onDamageWhileHoldingCommand") : null;
        String onDamageWhileNotHoldingCommand = compound.method_10545("onDamageWhileNotHoldingCommand") ? compound.method_10558("onDamageWhileNotHoldingCommand") : null;

        // The order of these assignments does not matter: each field is set from its own local,
        // and none depends on another.
        item.canConsume = canConsume;
        item.needHunger = needHunger;
        item.consumeSound = consumeSound;
        item.volume = volume;
        item.pitch = pitch;
        item.canUse = canUse;
        item.useOnBlock = useOnBlock;
        item.consumedOnUse = consumedOnUse;
        item.cooldown = cooldown;
        item.model = model;
        item.stackSize = stackSize;
        item.burnable = burnable;
        item.destroyable = destroyable;
        item.explodable = explodable;
        // The arrays built above are handed over as they are, with no further copy.
        item.tabs = tabs;
        item.enchantmentsAllowed = enchantmentsAllowed;
        item.wearableOnHead = wearableOnHead;
        item.wearableOnChest = wearableOnChest;
        item.wearableOnLegs = wearableOnLegs;
        item.wearableOnFeet = wearableOnFeet;
        item.wearableOnHorse = wearableOnHorse;
        item.wearableOnWolf = wearableOnWolf;
        item.canBeEquippedByEntity = canBeEquippedByEntity;
        item.canBeHeldByEntity = canBeHeldByEntity;
        item.totem = totem;
        item.totemConsumeOnUse = totemConsumeOnUse;
        item.armor = armor;
        item.armorToughness = armorToughness;
        item.heldKnockBackResistance = heldKnockBackResistance;
        item.durability = durability;
        item.durabilityFromAttackEntity = durabilityFromAttackEntity;
        item.durabilityFromBreakBlock = durabilityFromBreakBlock;
        item.durabilityFromUsed = durabilityFromUsed;
        item.durabilityFromConsumed = durabilityFromConsumed;
        item.durabilityFromAttackWhileHolding = durabilityFromAttackWhileHolding;
        item.durabilityFromAttackWhileWearing = durabilityFromAttackWhileWearing;
        item.durabilityFromAttackedWhileNotHolding = durabilityFromAttackedWhileNotHolding;
        item.durabilityFromTotem = durabilityFromTotem;
        item.repairItems = repairItems;
        item.amountHealed = amountHealed;
        item.mergeEnchants = mergeEnchants;
        item.mergeItem = mergeItem;
        item.keepEnchants = keepEnchants;
        item.onConsumeCommand = onConsumeCommand;
        item.onUseCommand = onUseCommand;
        item.onDestroyBlockCommand = onDestroyBlockCommand;
        item.onJumpCommand = onJumpCommand;
        item.onHeldCommand = onHeldCommand;
        item.onUnHeldCommand = onUnHeldCommand;
        item.onPickupCommand = onPickupCommand;
        item.onDropCommand = onDropCommand;
        item.onSwapCommand = onSwapCommand;
        item.onSwingCommand = onSwingCommand;
        item.onDeathCommand = onDeathCommand;
        item.onEquipCommand = onEquipCommand;
        item.onCrouchCommand = onCrouchCommand;
        item.onUnCrouchCommand = onUnCrouchCommand;
        item.onAttackCommand = onAttackCommand;
        item.onKillPlayerCommand = onKillPlayerCommand;
        item.onKillEntityCommand = onKillEntityCommand;
        item.onKillEntityTypeCommand = onKillEntityTypeCommand;
        item.onTick = onTick;
        item.onTickCommand = onTickCommand;
        item.onTotemCommand = onTotemCommand;
        item.onTotemSelf = onTotemSelf;
        item.onBreakCommand = onBreakCommand;
        item.onDamageWhileHoldingCommand = onDamageWhileHoldingCommand;
        item.onDamageWhileNotHoldingCommand = onDamageWhileNotHoldingCommand;
        return item;
    }

    /**
     * Returns the inherited method_10553 result for this object. The public fields live in Java
     * fields, and toNbt, not this method, turns them into compound entries.
     */
    public class_2520 method_10707() {
        return super.method_10553();
    }
}
