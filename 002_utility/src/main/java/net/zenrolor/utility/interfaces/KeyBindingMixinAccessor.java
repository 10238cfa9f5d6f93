/*
 * Client-only contract with one method, utility$toggleRecord, which receives a boolean.
 */
package net.zenrolor.utility.interfaces;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface KeyBindingMixinAccessor {
	void utility$toggleRecord(boolean newVal);
}
