/*
 * Holds a player's EntityXRay state and turns it into an NBT compound under the "entityXRay" key;
 * createFromNbt reads that same key back, inverting getNbt.
 */
package net.zenrolor.utility.data;

import net.minecraft.class_2487;
import net.zenrolor.utility.playerdata.EntityXRay;

public class PlayerCommandData {
	public EntityXRay entityXRay = new EntityXRay();

	public class_2487 getNbt() {
		class_2487 compound = new class_2487();
		compound.method_10566("entityXRay", entityXRay.getNbt());
		return compound;
	}

	public static PlayerCommandData createFromNbt(class_2487 compound) {
		PlayerCommandData playerCommandData = new PlayerCommandData();

		playerCommandData.entityXRay = EntityXRay.createFromNbt(compound.method_10562("entityXRay"));

		return playerCommandData;
	}
}
