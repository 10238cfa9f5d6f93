package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.server.network.ServerPlayerEntity.
public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3225 field_13974;
    public class_3244 field_13987;
    private final class_3442 statHandler = new class_3442();
    private final List<class_2561> receivedMessages = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
        this.field_13974 = new class_3225(this);
        this.field_13987 = new class_3244(server, this);
    }

    @Override
    public MinecraftServer method_5682() { return field_13995; }
    public class_3218 method_51469() { return (class_3218) method_37908(); }
    public class_3442 method_14248() { return statHandler; }

    // Every chat/feedback line sent to this player, oldest first.
    public List<class_2561> getReceivedMessages() { return receivedMessages; }

    @Override
    public void method_43496(class_2561 message) { method_7353(message, false); }
    @Override
    public void method_7353(class_2561 message, boolean overlay) { receivedMessages.add(message); }

    @Override
    public void method_7342(class_3445<?> stat, int amount) { statHandler.method_15022(this, stat, amount); }
    @Override
    public void method_7266(class_3445<?> stat) { statHandler.method_15023(this, stat, 0); }

    public void method_14252(int level) {
        this.field_7520 = level;
        this.field_7510 = 0.0F;
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        if (world != method_37908()) {
            method_60594();
            method_37908().removeEntity(this);
            this.field_6002 = world;
            world.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }

    public void method_60594() { }

    @Override
    public boolean method_7337() { return field_13974.method_14257() == class_1934.field_9220; }
    @Override
    public boolean method_7325() { return field_13974.method_14257() == class_1934.field_9219; }

    @Override
    protected int getPermissionLevel() { return field_13995 == null ? 0 : field_13995.getPermissionLevel(method_7334()); }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10582("playerGameType", field_13974.method_14257().method_8381());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("playerGameType"))
            field_13974.setGameMode(class_1934.method_8378(nbt.method_10558("playerGameType"), class_1934.field_9215));
    }
    // Declared here as in the game: the mod's mixins inject into this class's tick.
    @Override public void method_5773() { super.method_5773(); }
}
