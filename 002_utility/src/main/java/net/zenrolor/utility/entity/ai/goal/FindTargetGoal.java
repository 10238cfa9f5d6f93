package net.zenrolor.utility.entity.ai.goal;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1405;
import net.minecraft.class_238;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * Makes a mob pick one entity, fixed by UUID, as its target, extending class_1405. method_6264
 * looks the UUID up in the mob's world, cast to class_3218, and caches the result in targetEntity
 * if it is a class_1309. It then applies a chance gate and a box test. method_6269 hands that
 * cached entity to the mob through method_5980 before deferring to the superclass. Both methods
 * share targetEntity, so method_6269 relies on an earlier method_6264 call having set it.
 */
public class FindTargetGoal extends class_1405
{
	/**
	 * Used by the constructors that take no chance argument; it still goes through method_38848
	 * like an explicit value.
	 */
	private static final int DEFAULT_RECIPROCAL_CHANCE = 10;
	protected final int reciprocalChance;
	protected final UUID target;
	@Nullable
	private class_1309 targetEntity;

	public FindTargetGoal(class_1308 mob, UUID target, boolean checkVisibility)
	{
		this(mob, target, DEFAULT_RECIPROCAL_CHANCE, checkVisibility, false);
	}

	public FindTargetGoal(class_1308 mob, UUID target, boolean checkVisibility, boolean checkCanNavigate)
	{
		this(mob, target, DEFAULT_RECIPROCAL_CHANCE, checkVisibility, checkCanNavigate);
	}

	public FindTargetGoal(class_1308 mob, UUID target, int reciprocalChance, boolean checkVisibility, boolean checkCanNavigate)
	{
		super(mob, checkVisibility, checkCanNavigate);
		this.target = target;
		// The stored chance is whatever method_38848 returns for the argument, so
		// getReciprocalChance may differ from the value the caller passed.
		this.reciprocalChance = method_38848(reciprocalChance);
		method_6265(EnumSet.of(class_1352.class_4134.field_18408));
	}

	public boolean method_6264()
	{
		class_1297 entity = ((class_3218) field_6660.method_5770()).method_14190(target);
		// A null lookup result fails the instanceof test too, so an absent entity rejects the goal
		// and leaves targetEntity as it was.
		if (!(entity instanceof class_1309 livingTarget)) return false;
		else
		{
			// Cached before the chance check, so it is updated even on a call where the goal then
			// declines.
			this.targetEntity = livingTarget;
			// A chance of 0 skips the gate entirely; otherwise only a zero result from
			// method_43048 passes, so larger values make the box test rarer.
			if (reciprocalChance > 0 && field_6660.method_59922().method_43048(reciprocalChance) != 0) return false;
			else return getSearchBox(method_6326()).method_1006(targetEntity.method_33571());
		}
	}

	/**
	 * Built from method_5829 with distance on the first and third axes and a fixed 4.0 on the
	 * second; subclasses can override it to reshape the search area.
	 */
	protected class_238 getSearchBox(double distance)
	{
		return field_6660.method_5829().method_1009(distance, 4.0, distance);
	}

	public void method_6269()
	{
		// Assigned before the superclass call so that the superclass start logic runs with the new
		// target already set on the mob.
		this.field_6660.method_5980(targetEntity);
		super.method_6269();
	}

	public UUID getTarget()
	{
		return target;
	}
	public int getReciprocalChance()
	{
		return reciprocalChance;
	}
}
