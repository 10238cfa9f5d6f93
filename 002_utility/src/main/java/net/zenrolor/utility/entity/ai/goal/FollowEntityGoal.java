package net.zenrolor.utility.entity.ai.goal;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1314;
import net.minecraft.class_1352;
import net.minecraft.class_1408;
import net.minecraft.class_3218;
import net.minecraft.class_7;

import org.jetbrains.annotations.Nullable;

/**
 * Moves a class_1314 toward one entity identified by UUID, looking the entity up again each time
 * method_6264 runs. It starts only when that entity exists and is at least minDistance away.
 * method_6266 keeps it running while method_6357 on the navigation is false and the entity is
 * farther than maxDistance. method_6269 saves and zeroes the mob's class_7.field_18 penalty, and
 * method_6270 stops navigation and restores that penalty. method_6268 faces the entity every tick
 * and re-paths on a countdown.
 */
public class FollowEntityGoal extends class_1352 {
  private final class_1314 mob;
  private final UUID target;
  private final double speed;
  private final class_1408 navigation;
  /**
   * Ticks left before the next path request; reset to 0 in method_6269 so the first tick re-paths
   * at once.
   */
  private int updateCountdownTicks;
  private final float maxDistance;
  private final float minDistance;
  /**
   * Holds the value read in method_6269 so that method_6270 can put the mob's original penalty
   * back.
   */
  private float oldWaterPathfindingPenalty;
  @Nullable
  private class_1297 targetEntity;

  public FollowEntityGoal(class_1314 mob, UUID target, double speed, float minDistance, float maxDistance) {
    this.mob = mob;
    this.target = target;
    this.speed = speed;
    this.navigation = mob.method_5942();
    this.minDistance = minDistance;
    this.maxDistance = maxDistance;
    this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
  }

  public boolean method_6264() {
    this.targetEntity = ((class_3218)this.mob.method_5770()).method_14190(this.target);
    if (this.targetEntity == null) return false;
    // Squared values are compared to avoid a square root: a minDistance of 3 gives 9, so a squared
    // distance of 8 blocks the start and 9 allows it.
    return !(this.mob.method_5858(this.targetEntity) < this.minDistance * this.minDistance);
  }

  /**
   * Unlike method_6264, this keeps the cached entity rather than looking it up again. It stops
   * once the entity is within maxDistance inclusive: with maxDistance 2, a squared distance of
   * exactly 4 ends the goal.
   */
  public boolean method_6266() {
    if (this.targetEntity == null) return false;
    else if (this.navigation.method_6357()) return false;
    else return !(this.mob.method_5858(this.targetEntity) <= this.maxDistance * this.maxDistance);
  }

  public void method_6269() {
    this.updateCountdownTicks = 0;
    this.oldWaterPathfindingPenalty = this.mob.method_5944(class_7.field_18);
    this.mob.method_5941(class_7.field_18, 0.0F);
  }

  public void method_6270() {
    this.navigation.method_6340();
    this.mob.method_5941(class_7.field_18, this.oldWaterPathfindingPenalty);
  }

  public void method_6268() {
    this.mob.method_5988().method_6226(this.targetEntity, 10.0F, (float)this.mob.method_5978());
    // Decrements first, so the 0 set in method_6269 becomes -1 and triggers a path request
    // immediately; after that, method_38847(10) sets the gap.
    if (--this.updateCountdownTicks <= 0) {
      this.updateCountdownTicks = method_38847(10);
      this.navigation.method_6335(this.targetEntity, this.speed);
    }
  }

  public UUID getTarget() {
    return target;
  }
  public double getSpeed() {
    return speed;
  }
  public float getMinDistance() {
    return minDistance;
  }
  public float getMaxDistance() {
    return maxDistance;
  }
}
