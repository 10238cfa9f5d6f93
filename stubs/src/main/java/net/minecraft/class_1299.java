package net.minecraft;

import java.util.function.Function;

// Stand-in for Minecraft's net.minecraft.entity.EntityType: an id, a size and the factory that makes the entity.
public class class_1299<T extends class_1297> {
    public static final class_1299<class_3222> field_6097 = register("player", null, 0.6F, 1.8F);
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, 0.25F, 0.25F);
    public static final class_1299<class_1540> field_6089 = register("falling_block", class_1540::new, 0.98F, 0.98F);
    public static final class_1299<class_1541> field_6063 = register("tnt", class_1541::new, 0.98F, 0.98F);
    public static final class_1299<class_1701> field_6053 = register("tnt_minecart", class_1701::new, 0.98F, 0.7F);
    public static final class_1299<class_1671> field_6133 = register("firework_rocket", class_1671::new, 0.25F, 0.25F);
    public static final class_1299<class_8956> field_47243 = register("wind_charge", class_8956::new, 0.3125F, 0.3125F);
    public static final class_1299<class_1472> field_6115 = register("sheep", class_1472::new, 0.9F, 1.3F);
    public static final class_1299<class_4019> field_17943 = register("fox", class_4019::new, 0.6F, 0.7F);
    public static final class_1299<class_4985> field_23214 = register("strider", class_4985::new, 0.9F, 1.7F);
    public static final class_1299<class_1528> field_6119 = register("wither", class_1528::new, 0.9F, 3.5F);
    public static final class_1299<class_8113.class_8122> field_42457 = register("text_display", class_8113.class_8122::new, 0.0F, 0.0F);

    private final class_2960 id;
    private final class_4049<T> field_6101;
    private final class_4048 dimensions;

    private class_1299(class_2960 id, class_4049<T> factory, class_4048 dimensions) {
        this.id = id;
        this.field_6101 = factory;
        this.dimensions = dimensions;
    }

    private static <T extends class_1297> class_1299<T> register(String name, class_4049<T> factory, float width, float height) {
        class_1299<T> type = new class_1299<>(class_2960.method_60656(name), factory, class_4048.method_18384(width, height));
        return class_2378.method_10230(class_7923.field_41177, type.id, type);
    }

    public class_4048 getDimensions() { return dimensions; }
    public String method_5882() { return "entity." + id.method_12836() + "." + id.method_12832(); }
    public class_2561 method_5897() { return class_2561.method_43471(method_5882()); }

    public T method_5883(class_1937 world) { return field_6101 == null ? null : field_6101.create(this, world); }

    // Makes the entity named by "id", reads the compound into it, lets the callback place it, then does the
    // same for its passengers (under "Passengers"), which mount it.
    public static class_1297 method_17842(class_2487 nbt, class_1937 world, Function<class_1297, class_1297> entityProcessor) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_1299<?> type = id == null ? null : class_7923.field_41177.method_55841(id).map(class_6880::comp_349).orElse(null);
        if (type == null) return null;
        class_1297 entity = type.method_5883(world);
        if (entity == null) return null;
        entity.method_5651(nbt);
        entity = entityProcessor.apply(entity);
        if (entity != null && nbt.method_10545("Passengers")) {
            class_2487 riders = nbt.method_10562("Passengers");
            for (String key : riders.method_10541()) {
                class_1297 rider = method_17842(riders.method_10562(key), world, entityProcessor);
                if (rider != null) rider.method_5804(entity);
            }
        }
        return entity;
    }

    @Override
    public String toString() { return id.toString(); }

    // Stand-in for Minecraft's net.minecraft.entity.EntityType$EntityFactory.
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
