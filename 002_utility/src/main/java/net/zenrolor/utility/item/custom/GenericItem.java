/*
 * An item that runs a command string stored in its GenericItemData component when used. Use in the
 * air (method_7836) runs onUseCommand only if useOnBlock is false, and use on a block
 * (method_7884) only if it is true. Both also need canUse, and only run when the world's
 * field_9236 is false. The command runs with the user's command source, and the super handling
 * follows either way.
 */
package net.zenrolor.utility.item.custom;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.zenrolor.utility.item.component.UtilityComponents;

public class GenericItem extends class_1792 {

	public GenericItem(class_1792.class_1793 settings) {
        super(settings);
    }

	@Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!world.field_9236) {
			// Any exception while reading the component or running the command is printed and
			// swallowed, so use still falls through to super.
			try {
				if (!user.method_5998(hand).method_57824(UtilityComponents.GENERIC_ITEM_COMPONENT_TYPE).useOnBlock && user.method_5998(hand).method_57824(UtilityComponents.GENERIC_ITEM_COMPONENT_TYPE).canUse) {
					String command = user.method_5998(hand).method_57824(UtilityComponents.GENERIC_ITEM_COMPONENT_TYPE).onUseCommand;
					// A null onUseCommand simply skips execution.
					if (command != null) world.method_8503().method_3734().method_44252(user.method_5671().method_9217(), command);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        return super.method_7836(world, user, hand);
    }
	
    @Override
    public class_1269 method_7884(class_1838 context) {
        if (!context.method_8045().field_9236) {
            try {
            if (context.method_8041().method_57824(UtilityComponents.GENERIC_ITEM_COMPONENT_TYPE).useOnBlock && context.method_8041().method_57824(UtilityComponents.GENERIC_ITEM_COMPONENT_TYPE).canUse) {
            	String command = context.method_8041().method_57824(UtilityComponents.GENERIC_ITEM_COMPONENT_TYPE).onUseCommand;
        		// The command source comes from context.method_8036(), the same way the air-use
        		// path uses the user.
        		if (command != null) context.method_8045().method_8503().method_3734().method_44252(context.method_8036().method_5671(), command);
            }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        
        // The result is always super's, so running the command never changes the returned action
        // result.
        return super.method_7884(context);
    }
}
