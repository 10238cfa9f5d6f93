package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.impl.attachment.AttachmentStore;
import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.entity.Entity.
public abstract class class_1297 implements class_2165, class_9015, AttachmentTarget {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final class_1299<?> type;
    private final int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    public class_1937 field_6002;
    public final class_2945 field_6011;
    private double x, y, z;
    public double field_6014, field_6036, field_5969;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    public float field_5982;
    private float bodyYaw;
    public boolean field_5952;
    public boolean field_5960;
    public boolean field_5976;
    public boolean field_5992;
    public boolean field_34927;
    public boolean field_6007;
    public boolean field_6037;
    public int field_6012;
    public float field_6017;
    public class_9787 field_51994;
    private int fireTicks;
    private int portalCooldown;
    private boolean noGravity;
    private boolean sneaking;
    private boolean sprinting;
    private class_4050 pose = class_4050.field_18076;
    private class_4048 dimensions;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new java.util.ArrayList<>();
    private class_2561 customName;
    private class_1297.class_5529 removalReason;
    private final class_5819 random = class_5819.method_43047();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.field_6002 = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.method_56911();
        this.dimensions = type != null ? type.getDimensions() : class_4048.method_18385(0.6F, 1.8F);
    }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public String method_5845() { return uuid.toString(); }
    public class_1299<?> method_5864() { return type; }

    public class_2561 method_5477() { return customName != null ? customName : type != null ? type.method_5897() : class_2561.method_43470("entity"); }
    public class_2561 method_5476() { return method_5477(); }
    public class_2561 method_5797() { return customName; }
    public void method_5665(class_2561 name) { this.customName = name; }
    // Scoreboard name: the UUID for entities, the name for players.
    public String method_5820() { return method_5845(); }

    public class_1937 method_37908() { return field_6002; }
    public class_1937 method_5770() { return field_6002; }
    public MinecraftServer method_5682() { return field_6002 == null ? null : field_6002.method_8503(); }
    public class_5819 method_59922() { return random; }

    // position and movement
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public int method_31478() { return (int) Math.floor(y); }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        field_6014 = x; field_6036 = y; field_5969 = z;
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        field_5982 = this.yaw;
    }
    public void method_5859(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { method_18799(new class_243(x, y, z)); }
    public boolean method_24828() { return field_5952; }
    public float method_49476() { return 0.6F; }
    public class_238 method_5829() {
        float w = method_17681() / 2;
        return new class_238(x - w, y, z - w, x + w, y + dimensions.comp_2186(), z + w);
    }
    public static class_243 method_20736(class_1297 entity, class_243 movement, class_238 box, class_1937 world, List<class_265> collisions) {
        return movement; // no block collisions are simulated
    }

    // rotation
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = Math.max(-90.0F, Math.min(90.0F, pitch)); }
    public void method_60608(float yaw, float pitch) { method_36456(yaw); method_36457(pitch); }
    public void method_5636(float bodyYaw) { this.bodyYaw = bodyYaw; }
    public float method_43078() { return bodyYaw; }
    public class_241 method_5802() { return new class_241(pitch, yaw); }
    public class_243 method_5720() { return method_5828(1.0F); }
    public class_243 method_5828(float tickDelta) { return class_243.method_1034(new class_241(pitch, yaw)); }

    // eyes and size
    public float method_17681() { return dimensions.comp_2185(); }
    public float method_5751() { return dimensions.comp_2187(); }
    public double method_23320() { return y + method_5751(); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public class_243 method_5836(float tickDelta) { return method_33571(); }
    public class_243 method_31166(float tickDelta) { return method_33571(); }
    public void method_18380(class_4050 pose) { this.pose = pose; }
    public class_4050 method_18376() { return pose; }
    public void method_18382() { this.dimensions = method_18377(pose); }
    public class_4048 method_18377(class_4050 pose) { return type != null ? type.getDimensions() : dimensions; }
    public class_9066 method_56072() { return dimensions.comp_2188(); }

    // state flags
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }
    public boolean method_5740() { return noGravity; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public boolean method_5681() { return false; }
    public boolean method_5799() { return false; }
    public boolean method_5869() { return false; }
    public boolean method_52535() { return false; }
    public boolean method_5777(class_6862<class_3611> fluid) { return false; }
    public boolean method_7325() { return false; }
    public int method_5748() { return 300; }
    public void method_33572(boolean onFire) { fireTicks = onFire ? Math.max(fireTicks, 1) : 0; }
    public void method_5639(float seconds) { fireTicks = Math.max(fireTicks, (int) (seconds * 20)); }
    public int method_20802() { return fireTicks; }
    public class_3419 method_5634() { return class_3419.field_15254; }

    // vehicles
    public class_1297 method_5854() { return vehicle; }
    public boolean method_5765() { return vehicle != null; }
    public boolean method_5804(class_1297 entity) {
        if (entity == this || entity == vehicle) return false;
        method_5848();
        this.vehicle = entity;
        entity.passengers.add(this);
        return true;
    }
    public void method_5848() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }
    // The first passenger drives when it is a living entity.
    public class_1309 method_5642() { return !passengers.isEmpty() && passengers.get(0) instanceof class_1309 l ? l : null; }

    // portals and teleport
    public void method_30229() { portalCooldown = 300; }
    public void method_5760() { if (portalCooldown > 0) portalCooldown--; }
    public boolean method_5822(boolean allowVehicles) { return allowVehicles || !method_5765(); }
    public boolean method_61113(class_1937 from, class_1937 to) { return true; }
    public class_1297 method_5731(class_5454 target) {
        class_3218 destination = target.comp_2820();
        if (destination != field_6002) {
            if (field_6002 != null) field_6002.removeEntity(this);
            this.field_6002 = destination;
            destination.method_8649(this);
        }
        method_33574(target.comp_2821());
        method_18799(target.comp_2822());
        method_60608(target.comp_2823(), target.comp_2824());
        return this;
    }

    // life
    public boolean method_5805() { return !method_31481(); }
    public boolean method_31481() { return removalReason != null; }
    public void method_5650(class_1297.class_5529 reason) {
        this.removalReason = reason;
        method_5848();
        for (class_1297 passenger : new java.util.ArrayList<>(passengers)) passenger.method_5848();
        if (field_6002 != null) field_6002.removeEntity(this);
    }
    public void method_31472() { method_5650(class_5529.field_26999); }
    public void method_5768() { method_5650(class_5529.field_26998); }
    public void method_56918(class_1297 windCharge) { }
    /** collidesWith: entities have no collision shapes here, so any two may collide. */
    public boolean method_30949(class_1297 other) { return true; }
    public void method_5773() { field_6012++; field_6014 = x; field_6036 = y; field_5969 = z; field_5982 = yaw; }

    public class_5630 method_32318(int slot) { return class_5630.field_27860; }
    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
    public void method_32876(class_6880<class_5712> event) { }
    public void method_32875(class_6880<class_5712> event, class_1297 entity) { }

    public class_2168 method_5671() {
        class_3218 sw = field_6002 instanceof class_3218 w ? w : null;
        return new class_2168(this, method_19538(), method_5802(), sw, getPermissionLevel(),
                method_5477().getString(), method_5476(), method_5682(), this);
    }
    protected int getPermissionLevel() { return 0; }
    public void method_43496(class_2561 message) { }

    // NBT: position, motion, rotation, uuid and flags, then the subclass data
    public class_2487 method_5647(class_2487 nbt) {
        class_2487 pos = new class_2487();
        pos.method_10549("x", x); pos.method_10549("y", y); pos.method_10549("z", z);
        nbt.method_10566("Pos", pos);
        class_2487 motion = new class_2487();
        motion.method_10549("x", velocity.field_1352); motion.method_10549("y", velocity.field_1351); motion.method_10549("z", velocity.field_1350);
        nbt.method_10566("Motion", motion);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10569("Fire", fireTicks);
        nbt.method_10556("OnGround", field_5952);
        nbt.method_10556("NoGravity", noGravity);
        nbt.method_25927("UUID", uuid);
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        if (!passengers.isEmpty()) {
            class_2487 riders = new class_2487();
            for (int i = 0; i < passengers.size(); i++) {
                class_1297 p = passengers.get(i);
                class_2487 pn = p.method_5647(new class_2487());
                pn.method_10582("id", String.valueOf(class_7923.field_41177.method_10221(p.method_5864())));
                riders.method_10566(Integer.toString(i), pn);
            }
            nbt.method_10566("Passengers", riders);
        }
        method_5652(nbt);
        AttachmentStore.writeNbt(this, nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        if (nbt.method_10545("Pos")) {
            class_2487 pos = nbt.method_10562("Pos");
            method_5814(pos.method_10574("x"), pos.method_10574("y"), pos.method_10574("z"));
        }
        if (nbt.method_10545("Motion")) {
            class_2487 m = nbt.method_10562("Motion");
            method_18800(m.method_10574("x"), m.method_10574("y"), m.method_10574("z"));
        }
        if (nbt.method_10545("Yaw")) method_36456(nbt.method_10583("Yaw"));
        if (nbt.method_10545("Pitch")) method_36457(nbt.method_10583("Pitch"));
        field_6017 = nbt.method_10583("FallDistance");
        fireTicks = nbt.method_10550("Fire");
        field_5952 = nbt.method_10577("OnGround");
        noGravity = nbt.method_10577("NoGravity");
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        if (nbt.method_10545("CustomName")) customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        method_5749(nbt);
        AttachmentStore.readNbt(this, nbt);
    }

    protected void method_5693(class_2945.class_9222 builder) { }
    protected void method_5652(class_2487 nbt) { }
    protected void method_5749(class_2487 nbt) { }

    // Stand-in for Minecraft's net.minecraft.entity.Entity$RemovalReason.
    public enum class_5529 {
        field_26998, field_26999, field_27000, field_27001, field_27002
    }
    // Declared here as in the game: the mod's mixins @Shadow it on this class.
    public boolean method_31747() { return false; }
}
