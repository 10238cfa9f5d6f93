package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.server.command.ServerCommandSource: who runs a command, where, and where its
// feedback goes (the output: the entity itself for an entity's source, the server console for the server's).
public class class_2168 implements class_8839<class_2168>, class_2172 {
    public static final SimpleCommandExceptionType field_9823 = new SimpleCommandExceptionType(class_2561.method_43471("permissions.requires.player"));
    public static final SimpleCommandExceptionType field_9824 = new SimpleCommandExceptionType(class_2561.method_43471("permissions.requires.entity"));

    private final class_2165 output;
    private final class_243 position;
    private final class_241 rotation;
    private final class_3218 world;
    private final int level;
    private final String name;
    private final class_2561 displayName;
    private final MinecraftServer server;
    private final class_1297 entity;
    private final boolean silent;
    private final class_8935 returnValueConsumer;

    public class_2168(class_2165 output, class_243 pos, class_241 rot, class_3218 world, int level, String name, class_2561 displayName, MinecraftServer server, class_1297 entity) {
        this(output, pos, rot, world, level, name, displayName, server, entity, false, class_8935.field_47158);
    }

    protected class_2168(class_2165 output, class_243 pos, class_241 rot, class_3218 world, int level, String name, class_2561 displayName, MinecraftServer server, class_1297 entity, boolean silent, class_8935 returnValueConsumer) {
        this.output = output;
        this.position = pos;
        this.rotation = rot;
        this.world = world;
        this.level = level;
        this.name = name;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
        this.returnValueConsumer = returnValueConsumer;
    }

    public class_2168 method_9232(class_1297 entity) {
        return new class_2168(output, position, rotation, world, level, entity.method_5477().getString(), entity.method_5476(), server, entity, silent, returnValueConsumer);
    }

    public class_2168 method_9208(class_243 pos) {
        return new class_2168(output, pos, rotation, world, level, name, displayName, server, entity, silent, returnValueConsumer);
    }

    public class_2168 method_9216(class_241 rot) {
        return new class_2168(output, position, rot, world, level, name, displayName, server, entity, silent, returnValueConsumer);
    }

    public class_2168 method_9227(class_3218 world) {
        return new class_2168(output, position, rotation, world, level, name, displayName, server, entity, silent, returnValueConsumer);
    }

    public class_2168 method_9206(int level) {
        return new class_2168(output, position, rotation, world, level, name, displayName, server, entity, silent, returnValueConsumer);
    }

    public class_2168 method_9217() {
        return new class_2168(output, position, rotation, world, level, name, displayName, server, entity, true, returnValueConsumer);
    }

    public class_2168 method_9231(class_8935 consumer) {
        return new class_2168(output, position, rotation, world, level, name, displayName, server, entity, silent, consumer);
    }

    // The consumer told when a command run by this source ends.
    public class_8935 returnValueConsumer() {
        return returnValueConsumer;
    }

    @Override
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_243 method_9222() {
        return position;
    }

    public class_241 method_9210() {
        return rotation;
    }

    public class_3218 method_9225() {
        return world;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_1297 method_9228() {
        return entity;
    }

    public class_1297 method_9229() throws CommandSyntaxException {
        if (entity == null) throw field_9824.create();
        return entity;
    }

    public class_3222 method_44023() {
        return entity instanceof class_3222 p ? p : null;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 p) return p;
        throw field_9823.create();
    }

    @Override
    public class_5455 method_30497() {
        return class_5455.STATIC;
    }

    public void method_45068(class_2561 message) {
        if (!silent) output.method_43496(message);
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (!silent) output.method_43496(feedback.get());
    }

    // Errors reach the output in red.
    public void method_9213(class_2561 message) {
        if (!silent) output.method_43496(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }
}
