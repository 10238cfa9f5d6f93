package net.zenrolor.utility.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.class_1314;
import net.minecraft.class_1352;
import net.minecraft.class_243;

/**
 * Sends a class_1314 toward a fixed class_243 position at a set speed. method_6264 always returns
 * true. method_6269 issues one navigation request using the position's three fields. method_6266
 * keeps the goal running until method_6357 on the mob's navigation returns true. The path is never
 * requested again while the goal runs.
 */
public class NavigateToGoal extends class_1352 {
  private final class_1314 mob;
  private final double speed;
  private final class_243 targetPos;

  public NavigateToGoal(class_1314 mob, double speed, class_243 targetPos) {
    this.mob = mob;
    this.speed = speed;
    this.targetPos = targetPos;
    this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
  }

  public boolean method_6264() {
    return true;
  }
  public boolean method_6266() {
    return !this.mob.method_5942().method_6357();
  }
  public void method_6269() {
    this.mob.method_5942().method_6337(this.targetPos.field_1352, this.targetPos.field_1351, this.targetPos.field_1350, this.speed);
  }

  public double getSpeed() {
    return speed;
  }
  public class_243 getTargetPos() {
    return targetPos;
  }
}
