package gravity_changer.plating;

// Stand-in for Gravity Changer's gravity_changer.plating.GravityPlatingBlockEntity (gravity plates).
public class GravityPlatingBlockEntity {
	/** How long (ticks) a plate's effect lasts after the entity leaves it. */
	public static int resetTime = 2;
}
