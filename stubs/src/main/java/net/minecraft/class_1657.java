package net.minecraft;

import com.mojang.authlib.GameProfile;

// Stand-in for Minecraft's net.minecraft.entity.player.PlayerEntity.
public abstract class class_1657 extends class_1309 {
    private final GameProfile gameProfile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1702 hungerManager = new class_1702();
    private final class_1796 itemCooldownManager = new class_1796();
    private final class_1730 enderChestInventory = new class_1730();
    public class_1703 field_7512;
    public int field_7520;
    public int field_7495;
    public float field_7510;
    public int field_7489;
    public class_243 field_49989;
    private boolean ignoreFallDamageFromCurrentExplosion;

    public class_1657(class_1937 world, GameProfile gameProfile) {
        super(class_1299.field_6097, world);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        this.field_7512 = new PlayerScreenHandler(inventory);
    }

    public GameProfile method_7334() { return gameProfile; }
    @Override
    public class_2561 method_5477() { return class_2561.method_43470(gameProfile.getName()); }
    @Override
    public String method_5820() { return gameProfile.getName(); }

    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public class_1702 method_7344() { return hungerManager; }
    public class_1796 method_7357() { return itemCooldownManager; }
    public class_1730 method_7274() { return enderChestInventory; }
    public void method_7355() { }
    // shouldDismount: a riding player asks to leave its mount while sneaking.
    protected boolean method_21824() { return method_5715(); }

    // A killed player stays in its world (dead, with no health) instead of being removed.
    @Override
    public void method_5768() { method_6033(0.0F); }
    @Override
    public boolean method_5643(class_1282 source, float amount) { return super.method_5643(source, amount); }
    public boolean method_7337() { return abilities.field_7477; }
    @Override
    public boolean method_7325() { return false; }

    // the selected hotbar slot is the main hand, the inventory's off hand slot the off hand
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            case field_6166, field_6172, field_6174, field_6169 -> inventory.field_7548.get(slot.method_5927());
            default -> super.method_6118(slot);
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            case field_6166, field_6172, field_6174, field_6169 -> inventory.field_7548.set(slot.method_5927(), stack);
            default -> super.method_5673(slot, stack);
        }
    }

    @Override
    public class_5630 method_32318(int slot) {
        if (slot >= 0 && slot < 36) return class_5630.method_32328(inventory, slot);
        if (slot >= 200 && slot < 227) return class_5630.method_32328(enderChestInventory, slot - 200);
        return super.method_32318(slot);
    }

    // experience
    public int method_7349() {
        if (field_7520 >= 30) return 112 + (field_7520 - 30) * 9;
        return field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    // hunger
    public void method_7322(float exhaustion) { if (!abilities.field_7480) hungerManager.method_7583(exhaustion); }
    public boolean method_7332(boolean ignoreHunger) { return abilities.field_7480 || ignoreHunger || hungerManager.method_7586() < 20; }

    // stats go to the server player's stat handler
    public void method_7342(class_3445<?> stat, int amount) { }
    public void method_7259(class_3445<?> stat) { method_7342(stat, 1); }
    public void method_7266(class_3445<?> stat) { }
    public void method_7339(class_2960 id, int amount) { method_7342(class_3468.field_15419.method_14956(id), amount); }
    public void method_7281(class_2960 id) { method_7339(id, 1); }

    public void method_7353(class_2561 message, boolean overlay) { }

    public boolean method_23668() { return false; }
    public boolean method_52558(class_4050 pose) { return true; }
    public void method_60984(boolean ignore) { this.ignoreFallDamageFromCurrentExplosion = ignore; }

    @Override
    protected int getPermissionLevel() { return 0; }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10566("Inventory", inventory.writeNbt());
        class_2487 ender = new class_2487();
        for (int i = 0; i < enderChestInventory.method_5439(); i++)
            if (!enderChestInventory.method_5438(i).method_7960()) ender.method_10566(Integer.toString(i), enderChestInventory.method_5438(i).writeNbt());
        nbt.method_10566("EnderItems", ender);
        hungerManager.method_7582(nbt);
        nbt.method_10569("XpLevel", field_7520);
        nbt.method_10569("XpTotal", field_7495);
        nbt.method_10548("XpP", field_7510);
        class_2487 ab = new class_2487();
        ab.method_10556("flying", abilities.field_7479);
        ab.method_10556("mayfly", abilities.field_7478);
        ab.method_10556("instabuild", abilities.field_7477);
        ab.method_10556("invulnerable", abilities.field_7480);
        nbt.method_10566("abilities", ab);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.readNbt(nbt.method_10562("Inventory"));
        class_2487 ender = nbt.method_10562("EnderItems");
        for (int i = 0; i < enderChestInventory.method_5439(); i++)
            enderChestInventory.method_5447(i, ender.method_10545(Integer.toString(i)) ? class_1799.readNbt(ender.method_10562(Integer.toString(i))) : class_1799.field_8037);
        hungerManager.method_7584(nbt);
        field_7520 = nbt.method_10550("XpLevel");
        field_7495 = nbt.method_10550("XpTotal");
        field_7510 = nbt.method_10583("XpP");
        if (nbt.method_10545("abilities")) {
            class_2487 ab = nbt.method_10562("abilities");
            abilities.field_7479 = ab.method_10577("flying");
            abilities.field_7478 = ab.method_10577("mayfly");
            abilities.field_7477 = ab.method_10577("instabuild");
            abilities.field_7480 = ab.method_10577("invulnerable");
        }
    }

    // The player's own screen handler: the 41 inventory slots, in the inventory's order.
    private static final class PlayerScreenHandler extends class_1703 {
        PlayerScreenHandler(class_1661 inventory) {
            super(0);
            for (int i = 0; i < inventory.method_5439(); i++) method_7621(new class_1735(inventory, i, 0, 0));
        }
    }
    // Declared here as in the game: the mod's mixins @Shadow them on this class.
    @Override public boolean method_31747() { return true; }
    @Override public boolean method_5681() { return super.method_5681(); }
    @Override public void method_6043() { super.method_6043(); }
    @Override public boolean method_29920() { return super.method_29920(); }
    @Override public void method_6007() { super.method_6007(); }

    /** tick: the entity's tick, then updatePose, as the game's player tick ends. */
    @Override
    public void method_5773() {
        super.method_5773();
        method_7318();
    }

    /** updatePose: crouching while sneaking, otherwise standing. */
    protected void method_7318() {
        method_18380(method_5715() ? class_4050.field_18081 : class_4050.field_18076);
    }

    /** getDimensions: a player's dimensions are its base dimensions for the pose. */
    @Override
    public class_4048 method_18377(class_4050 pose) {
        return method_55694(pose);
    }

    /** getBaseDimensions: 0.6 wide, 1.8 high, eyes at 1.62; not fixed, so they can be scaled. */
    public class_4048 method_55694(class_4050 pose) {
        return class_4048.method_18384(0.6F, 1.8F).method_55685(1.62F);
    }
}
