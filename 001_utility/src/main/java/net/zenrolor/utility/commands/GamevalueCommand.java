/*
 * Stores named numeric values in a static map and persists them as a pretty-printed JSON object in
 * gamevalues.json in the game directory. The map loads lazily from that file on first use, and
 * every handler calls ensureLoaded before reading or changing it. Each handler that changes the
 * map writes the whole map back to the file straight away. getVal gives other code read access to
 * the same map. Command results are the stored value cut to an int.
 */
package net.zenrolor.utility.commands;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.JsonOps;

import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.zenrolor.utility.Utility;

import org.jetbrains.annotations.Nullable;

/**
 * Gamevalue command.
 *
 */
public class GamevalueCommand {
    /**
     * Stays null until ensureLoaded runs; after that it always holds a map, because load falls
     * back to an empty map on any failure.
     */
    private static HashMap<String, Double> data = null;

    private static final Path DATA_PATH = FabricLoader.getInstance().getGameDir().resolve("gamevalues.json");

    /**
     * Encodes and decodes the map as a flat JSON object of string keys and number values, e.g.
     * {"score": 3.5}.
     */
    private static final Codec<Map<String, Double>> CODEC =
            Codec.unboundedMap(Codec.STRING, Codec.DOUBLE);

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Register /gamevalue roots and subcommands. */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The tree is /gamevalue <name> set|add|remove <value>, /gamevalue <name> reset and
        // /gamevalue <name> get. Names use StringArgumentType.string(), so a name with spaces must
        // be quoted.
        dispatcher.register(class_2170.method_9247("gamevalue").requires((s) -> s.method_9259(2))
                .then(
                        class_2170.method_9244("name", StringArgumentType.string())
                                .then(
                                        class_2170.method_9247("set")
                                                .then(
                                                        class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                .executes(ctx -> setValue(ctx.getSource(),
                                                                        StringArgumentType.getString(ctx, "name"),
                                                                        DoubleArgumentType.getDouble(ctx, "value")))))
                                .then(
                                        class_2170.method_9247("add")
                                                .then(
                                                        class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                .executes(ctx -> addValue(ctx.getSource(),
                                                                        StringArgumentType.getString(ctx, "name"),
                                                                        DoubleArgumentType.getDouble(ctx, "value")))))
                                .then(
                                        class_2170.method_9247("remove")
                                                .then(
                                                        class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                .executes(ctx -> subValue(ctx.getSource(),
                                                                        StringArgumentType.getString(ctx, "name"),
                                                                        DoubleArgumentType.getDouble(ctx, "value")))))
                                .then(
                                        class_2170.method_9247("reset")
                                                .executes(ctx -> resetValue(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "name"))))
                                .then(
                                        class_2170.method_9247("get").executes(ctx -> getValue(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "name"))))));
    }

    /**
     * The (int) cast truncates toward zero, so 2.9 returns 2 and -2.9 returns -2, while the full
     * double is stored.
     */
    private static int setValue(class_2168 src, String name, double value) {
        ensureLoaded();
        data.put(name, value);
        save();
        return (int) value;
    }

    private static int addValue(class_2168 src, String name, double value) {
        ensureLoaded();
        // An absent name counts as 0, so "add 5" on a new name stores 5.0.
        double val = data.getOrDefault(name, 0.0d) + value;
        data.put(name, val);
        save();
        return (int) val;
    }

    /**
     * Backs the "remove" subcommand by subtracting; on an absent name, removing 3 stores -3.0
     * instead of deleting anything.
     */
    private static int subValue(class_2168 src, String name, double value) {
        ensureLoaded();
        double val = data.getOrDefault(name, 0.0d) - value;
        data.put(name, val);
        save();
        return (int) val;
    }

    private static int resetValue(class_2168 src, String name) {
        ensureLoaded();
        // Deleting the key makes get report "none" and getVal return null; the result is 0 whether
        // or not the key existed.
        data.remove(name);
        save();
        return 0;
    }

    private static int getValue(class_2168 src, String name) {
        ensureLoaded();
        String val;
        // Double.toString formats the value, so 2.5 shows as "2.5" and 3 shows as "3.0".
        if (data.containsKey(name)) val = data.get(name).toString();
        else val = "none";

        src.method_9226(
                () -> class_2561.method_43469("commands.gameValue.get", name, val),
                false);
        // A missing name gives 0, so the result cannot tell a missing value from a stored 0.
        return data.getOrDefault(name, 0.0d).intValue();
    }

    @Nullable
    public static Double getVal(String name) {
        ensureLoaded();
        // Returns null, not 0, when the name is absent, so callers can tell the two apart.
        return data.getOrDefault(name, null);
    }

    private static void save() {
        // Rewrites the entire file on every change. Any encode or write error is only logged, so
        // the in-memory map can then differ from the file.
        try (FileWriter writer = new FileWriter(DATA_PATH.toFile())) {
            DataResult<JsonElement> result = CODEC.encodeStart(JsonOps.INSTANCE, data);
            writer.write(GSON.toJson(result.getOrThrow()));
        } catch (Exception e) {
            Utility.LOGGER.error("gamevalues saving failed: {}", e.getMessage());
        }
    }

    private static void ensureLoaded() {
        // Loads at most once per run; after a failed load the empty map stays in place and the
        // file is not read again.
        if (data == null) load();
    }

    private static void load() {
        // A missing file is not an error: the store simply starts empty.
        if (!Files.exists(DATA_PATH)) {
            data = new HashMap<>();
            return;
        }

        try (FileReader reader = new FileReader(DATA_PATH.toFile())) {
            JsonElement elt = JsonParser.parseReader(reader);
            DataResult<Pair<Map<String, Double>, JsonElement>> result =
                    CODEC.decode(new Dynamic<>(JsonOps.INSTANCE, elt));
            // resultOrPartial accepts a partial decode result. Copying into a new HashMap ensures
            // later put and remove calls work on a mutable map.
            data = new HashMap<>(result.resultOrPartial().orElseThrow().getFirst());
        } catch (Exception e) {
            Utility.LOGGER.error("gamevalues loading failed: {}", e.getMessage());
            data = new HashMap<>();
        }
    }
}
