/*
 * A snapshot of player state for named saves. Each constructor fills one group of fields
 * (position, rotation, experience, health and hunger, or one item list) and leaves the others
 * null. The last constructor fills them all. Boxed fields let null mark a value that was not
 * taken.
 */
package net.zenrolor.utility.data;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_5321;

public class SavedState {
    public class_243 position;
    public class_5321<class_1937> dimension;
    public Float yaw, pitch;
    public Integer xpLevel;
    public Float xpProgress;

    public Float health;
    public Integer hunger;

    public class_2371<class_1799> inventory, armor, hotbar;

    public SavedState(class_243 pos, class_5321<class_1937> dim) {
        position = pos;
        dimension = dim;
    }

    /**
     * Overloads are chosen by argument type: new SavedState(1f, 2) binds to health and hunger, and
     * new SavedState(3, 0.5f) binds to experience. Two int arguments match both of those
     * constructors equally, which the compiler rejects as ambiguous.
     */
    public SavedState(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public SavedState(int xpLevel, float xpProgress) {
        this.xpLevel = xpLevel;
        this.xpProgress = xpProgress;
    }

    public SavedState(float health, int hunger){
        this.health = health;
        this.hunger = hunger;
    }

    /**
     * A type other than "inventory", "armor" or "hotbar" leaves all three lists null. The list is
     * rebuilt from copies of the stacks, so later changes to the live stacks do not reach the save.
     */
    public SavedState(class_2371<class_1799> items, String type){
        switch(type){
            case "inventory" -> this.inventory = copyStacks(items);
            case "armor" -> this.armor = copyStacks(items);
            case "hotbar" -> this.hotbar = copyStacks(items);
        }
    }

    public SavedState(class_243 pos, class_5321<class_1937> dim, float yaw, float pitch, int xpLevel, float xpProgress, float health, int hunger, class_2371<class_1799> inventory, class_2371<class_1799> armor, class_2371<class_1799> hotbar) {
        position = pos;
        dimension = dim;
        this.yaw = yaw;
        this.pitch = pitch;
        this.xpLevel = xpLevel;
        this.xpProgress = xpProgress;
        this.health = health;
        this.hunger = hunger;

        this.inventory = copyStacks(inventory);
        this.armor = copyStacks(armor);
        this.hotbar = copyStacks(hotbar);
    }

    /**
     * A new list holding a copy of each stack.
     */
    private static class_2371<class_1799> copyStacks(class_2371<class_1799> items) {
        return class_2371.method_10212(class_1799.field_8037, items.stream().map(class_1799::method_7972).toArray(class_1799[]::new));
    }

    /**
     * Both parts must be present, since the rotation constructor always sets them together.
     */
    public boolean hasRotation(){
        return this.yaw != null && this.pitch != null;
    }
}
