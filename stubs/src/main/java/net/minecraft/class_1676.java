package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.projectile.ProjectileEntity.
public abstract class class_1676 extends class_1297 implements class_8046 {
    private class_1297 owner;

    public class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 owner) { this.owner = owner; }

    @Override
    public class_1297 method_24921() { return owner; }

    // canHit: what the game asks before a projectile hits an entity; living, non-spectator entities other than the owner.
    public boolean method_26958(class_1297 entity) { return entity.method_5805() && !entity.method_7325() && entity != owner; }

    // onCollision: the game calls it with what the projectile ran into.
    public void method_7488(class_239 hitResult) { }
}
