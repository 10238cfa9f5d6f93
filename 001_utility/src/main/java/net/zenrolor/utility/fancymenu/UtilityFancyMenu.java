/*
 * Holds single client-side instances of the world-template action and of the stat and score
 * placeholders, and adds them to FancyMenu's action and placeholder registries. Nothing is
 * registered until init runs. The static fields keep the same instances reachable from other code.
 */
package net.zenrolor.utility.fancymenu;

import de.keksuccino.fancymenu.customization.action.ActionRegistry;
import de.keksuccino.fancymenu.customization.placeholder.PlaceholderRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.zenrolor.utility.fancymenu.actions.CreateWorldFromTemplateAction;
import net.zenrolor.utility.fancymenu.placeholders.ScorePlaceholder;
import net.zenrolor.utility.fancymenu.placeholders.StatPlaceholder;

@Environment(EnvType.CLIENT)
public class UtilityFancyMenu {
    public static final CreateWorldFromTemplateAction CREATE_WORLD_FROM_TEMPLATE = new CreateWorldFromTemplateAction();
    public static final StatPlaceholder STAT_PLACEHOLDER = new StatPlaceholder();
    public static final ScorePlaceholder SCORE_PLACEHOLDER = new ScorePlaceholder();

    public static void init() {
        ActionRegistry.register(CREATE_WORLD_FROM_TEMPLATE);
        PlaceholderRegistry.register(STAT_PLACEHOLDER);
        PlaceholderRegistry.register(SCORE_PLACEHOLDER);
    }
}
