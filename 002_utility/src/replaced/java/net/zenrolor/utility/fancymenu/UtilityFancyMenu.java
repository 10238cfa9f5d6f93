/*
 * Holds the single shared CreateWorldFromTemplateAction and registers it with ActionRegistry. The
 * action is not registered until init is called.
 */
package net.zenrolor.utility.fancymenu;

import de.keksuccino.fancymenu.customization.action.ActionRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.zenrolor.utility.fancymenu.actions.CreateWorldFromTemplateAction;

@Environment(EnvType.CLIENT)
public class UtilityFancyMenu {
	public static final CreateWorldFromTemplateAction CREATE_WORLD_FROM_TEMPLATE = new CreateWorldFromTemplateAction();

	public static void init() {
		ActionRegistry.register(CREATE_WORLD_FROM_TEMPLATE);
	}
}
