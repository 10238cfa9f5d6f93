package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// Stand-in for Minecraft's net.minecraft.world.World: block states by position (air elsewhere),
// block entities, entities by id and UUID, time, and the game rules (the server's, or its own).
public abstract class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_end"));

    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    private final class_5321<class_1937> registryKey;
    private final class_6880<class_2874> dimensionEntry;
    private final Map<Long, class_2680> blockStates = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new HashMap<>();
    private final Map<Integer, class_1297> entitiesById = new LinkedHashMap<>();
    private final Map<UUID, class_1297> entitiesByUuid = new HashMap<>();
    private final Map<Integer, Object[]> blockBreakingInfos = new HashMap<>();
    private final class_1928 ownGameRules = new class_1928();
    private final List<Object[]> scheduledBlockTicks = new ArrayList<>();
    protected long time;

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.field_9236 = isClient;
        this.dimensionEntry = class_2874.entryFor(registryKey);
    }

    public class_5321<class_1937> method_27983() { return registryKey; }
    public class_6880<class_2874> method_40134() { return dimensionEntry; }
    public boolean method_8608() { return field_9236; }
    public class_5819 method_8409() { return field_9229; }
    public class_1928 method_8450() { return method_8503() != null ? method_8503().method_3767() : ownGameRules; }
    public class_5217 method_8401() { return this::method_8450; }
    public class_5455 method_30349() { return method_8503() != null ? method_8503().method_30611() : class_5455.STATIC; }

    // time
    public long method_8510() { return time; }
    // The time of day runs with the world's time: no daylight cycle rule, no /time set.
    public long method_8532() { return time; }
    public void tickTime() {
        time++;
        runScheduledBlockTicks();
    }

    // Runs the block ticks that are due, for blocks still in place.
    private void runScheduledBlockTicks() {
        List<Object[]> due = new ArrayList<>();
        scheduledBlockTicks.removeIf(t -> (long) t[2] <= time && due.add(t));
        for (Object[] t : due) {
            class_2338 pos = (class_2338) t[0];
            class_2680 state = method_8320(pos);
            if (state.method_26204() == t[1] && this instanceof class_3218 world) state.method_26204().method_9588(state, world, pos, field_9229);
        }
    }

    // blocks
    public int method_31607() { return -64; }
    public int method_31600() { return 320; }
    public class_2680 method_8320(class_2338 pos) { return blockStates.getOrDefault(pos.method_10063(), class_2246.field_10124.method_9564()); }
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos.method_10063()); }
    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.method_10264() < method_31607() || pos.method_10264() >= method_31600()) return false;
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        long key = pos.method_10063();
        if (state.method_26215()) blockStates.remove(key);
        else blockStates.put(key, state);
        if (old.method_26204() != state.method_26204()) blockEntities.remove(key);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 be = provider.method_10123(pos.method_10062(), state);
            if (be != null) { be.method_31662(this); blockEntities.put(key, be); }
        }
        return true;
    }
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        return method_8501(pos, class_2246.field_10124.method_9564());
    }
    public class_2818 method_8500(class_2338 pos) { return new class_2818(this, pos.method_10263() >> 4, pos.method_10260() >> 4); }
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) { }
    public void method_8517(int entityId, class_2338 pos, int progress) {
        if (progress < 0 || progress >= 10) blockBreakingInfos.remove(entityId);
        else blockBreakingInfos.put(entityId, new Object[] {pos, progress});
    }
    public void method_39280(class_2338 pos, class_2248 block, int delay, class_1953 priority) {
        scheduledBlockTicks.add(new Object[] {pos.method_10062(), block, time + delay});
    }
    public class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        for (int y = method_31600() - 1; y >= method_31607(); y--)
            if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215())
                return new class_2338(pos.method_10263(), y + 1, pos.method_10260());
        return new class_2338(pos.method_10263(), method_31607(), pos.method_10260());
    }

    // entities
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481()) return false;
        entity.field_6002 = this;
        entitiesById.put(entity.method_5628(), entity);
        entitiesByUuid.put(entity.method_5667(), entity);
        return true;
    }
    public void removeEntity(class_1297 entity) {
        entitiesById.remove(entity.method_5628());
        entitiesByUuid.remove(entity.method_5667(), entity);
    }
    public class_1297 method_8469(int id) { return entitiesById.get(id); }
    protected class_1297 entityByUuid(UUID uuid) { return entitiesByUuid.get(uuid); }
    protected Iterable<class_1297> allEntities() { return new ArrayList<>(entitiesById.values()); }
    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entitiesById.values()) if (e instanceof class_1657 p) players.add(p);
        return players;
    }
    public List<class_1657> method_18464(class_4051 predicate, class_1309 entity, class_238 box) {
        List<class_1657> players = new ArrayList<>();
        for (class_1657 p : method_18456()) if (box.method_1006(p.method_19538())) players.add(p);
        return players;
    }
    public List<class_265> method_20743(class_1297 entity, class_238 box) { return List.of(); }

    // effects: nothing is drawn or heard
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { }

    public class_1927 method_8454(class_1297 entity, class_1282 damageSource, class_5362 behavior, double x, double y, double z,
                                  float power, boolean createFire, class_1937.class_7867 sourceType, class_2394 particle,
                                  class_2394 emitterParticle, class_6880<class_3414> sound) {
        class_1927 explosion = new class_1927(this, entity, damageSource, behavior, x, y, z, power, createFire);
        explosion.method_8348();
        explosion.method_8350(sourceType != class_7867.field_40888);
        return explosion;
    }

    Iterable<class_1297> entitiesNear(class_243 center, double radius) {
        List<class_1297> list = new ArrayList<>();
        for (class_1297 e : entitiesById.values()) if (e.method_19538().method_1022(center) <= radius) list.add(e);
        return list;
    }

    @Override
    public void close() { }

    // Stand-in for Minecraft's net.minecraft.world.World$ExplosionSourceType.
    public enum class_7867 implements class_3542 {
        field_40888("none"), field_40889("block"), field_40890("mob"), field_40891("tnt"), field_51779("trigger");

        public static final Codec<class_1937.class_7867> field_51780 = class_3542.method_28140(class_7867::values);
        private final String id;

        class_7867(String id) {
            this.id = id;
        }

        @Override
        public String method_15434() { return id; }
    }
}
