package net.zenrolor.utility.client.tooltip;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Empty interface with no members.
 */
@Environment(EnvType.CLIENT)
public interface DrawContextExtension {
}
