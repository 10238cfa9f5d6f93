package net.minecraft;

import java.util.List;
import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.world.WorldAccess.
public interface class_1936 extends class_4538 {
    MinecraftServer method_8503();

    class_5217 method_8401();

    class_5819 method_8409();

    default void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { }

    default void method_33596(class_1297 entity, class_6880<class_5712> event, class_2338 pos) { }

    default void method_43276(class_6880<class_5712> event, class_2338 pos, class_5712.class_7397 emitter) { }

    List<? extends class_1657> method_18456();

    List<class_1657> method_18464(class_4051 predicate, class_1309 entity, class_238 box);

    void method_39280(class_2338 pos, class_2248 block, int delay, class_1953 priority);

    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    boolean method_8649(class_1297 entity);

    boolean method_22352(class_2338 pos, boolean drop);
}
