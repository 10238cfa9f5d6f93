/*
 * Registers /generate noise and /generate math. Both sample a scalar function at block positions
 * inside the box spanned by two corners and turn each sample into a block state. parseParams turns
 * the trailing options text into NoiseParams with defaults plus a KeyValues bag. ValueMap.parse
 * reads that bag's "value" list into half-open ranges mapped to block default states. sample
 * divides coordinates by scale and maps a function result in -1..1 onto 0..100, the scale the
 * ranges are written in. executeOnBox walks the box according to the mode, and the number of
 * blocks it changes becomes the command result.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2248;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.zenrolor.utility.util.noise.MathExpr;
import net.zenrolor.utility.util.noise.Noise;

/**
 * Commands to generate noise.
 *
 */
public final class GenerateNoiseCommand {

    /**
     * These are only tab-completion hints and do not limit input; run's switch decides which type
     * names are accepted.
     */
    private static final SuggestionProvider<class_2168> NOISE_TYPES = (ctx, b) ->
            class_2172.method_9265(List.of("perlin","simplex","fbm","fractal","math","worley","cellular"), b);

    /**
     * executeOnBox has an empty default branch, so any other mode is accepted but changes 0
     * blocks.
     */
    private static final SuggestionProvider<class_2168> MODES = (ctx, b) ->
            class_2172.method_9265(List.of("surface","caves","place","destroy"), b);

    // key=value (strict)
    private static final Pattern KV = Pattern.compile("(\\w+)=(.+)");

    /** Register the root /generate subcommands. */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registries) {
        // Full form: /generate noise <type> <pos1> <pos2> minecraft:block <mode> [options], where
        // the literal minecraft:block must be typed and options take the rest of the line. The
        // math branch reads its expression with StringArgumentType.string(), so an expression
        // containing spaces must be quoted.
        dispatcher.register(
                class_2170.method_9247("generate")
                        .requires(s -> s.method_9259(2))

                        // noise...
                        .then(class_2170.method_9247("noise")
                                .then(class_2170.method_9244("noiseType", StringArgumentType.word())
                                        .suggests(NOISE_TYPES)
                                        .then(class_2170.method_9244("pos1", class_2262.method_9698())
                                                .then(class_2170.method_9244("pos2", class_2262.method_9698())
                                                        .then(class_2170.method_9247("minecraft:block")
                                                                .then(class_2170.method_9244("mode", StringArgumentType.word())
                                                                        .suggests(MODES)
                                                                        .executes(ctx -> run(ctx, null))
                                                                        .then(class_2170.method_9244("options", StringArgumentType.greedyString())
                                                                                .executes(ctx -> run(ctx, StringArgumentType.getString(ctx, "options")))
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )

                        // math <expression>...
                        .then(class_2170.method_9247("math")
                                .then(class_2170.method_9244("expression", StringArgumentType.string())
                                        .then(class_2170.method_9244("pos1", class_2262.method_9698())
                                                .then(class_2170.method_9244("pos2", class_2262.method_9698())
                                                        .then(class_2170.method_9247("minecraft:block")
                                                                .then(class_2170.method_9244("mode", StringArgumentType.word())
                                                                        .suggests(MODES)
                                                                        .executes(ctx -> runMath(ctx, null))
                                                                        .then(class_2170.method_9244("options", StringArgumentType.greedyString())
                                                                                .executes(ctx -> runMath(ctx, StringArgumentType.getString(ctx, "options")))
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
        );
    }

    /** Noise generation handler. */
    private static int run(CommandContext<class_2168> ctx, String options) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        try {
            String type = StringArgumentType.getString(ctx, "noiseType").toLowerCase(Locale.ROOT);
            class_2338 start = class_2262.method_9696(ctx, "pos1");
            class_2338 end = class_2262.method_9696(ctx, "pos2");
            String mode = StringArgumentType.getString(ctx, "mode").toLowerCase(Locale.ROOT);

            // Options and the value list are parsed before the type is checked. A non-numeric
            // range bound throws NumberFormatException, which the IllegalArgumentException handler
            // below reports by its message.
            NoiseParams params = parseParams(options);
            ValueMap valueMap = ValueMap.parse(params.kv.values);

            Noise.Function fn = switch (type) {
                case "perlin" -> Noise.perlin(params.seed);
                case "simplex" -> Noise.simplex(params.seed);
                // "fbm" and "fractal" are aliases, as are "worley" and "cellular"; only the fbm
                // branch uses octaves, gain and lacunarity.
                case "fbm", "fractal" -> Noise.fbm(params.seed, params.octaves, params.gain, params.lacunarity);
                case "worley", "cellular" -> Noise.worley(params.seed);
                default -> { fail(ctx.getSource(), "Unknown noise type: " + type); yield null; }
            };
            // fail already sent the error, so returning 0 just ends the command without editing
            // anything.
            if (fn == null) return 0;

            // wrap worley to FBm-like range (-1..1) before scaling
            if (type.equals("worley") || type.equals("cellular")) {
                // fn is reassigned next, so the lambda captures the previous function through this
                // effectively final copy. It maps 0 to -1 and 1 to 1; for example, 0.25 becomes
                // -0.5 and later samples to 25.
                var base = fn;
                fn = (x, y, z) -> 2.0 * base.sample(x, y, z) - 1.0;
            }

            int changed = executeOnBox(ctx.getSource().method_9225(), start, end, mode, params, fn, valueMap);

            ctx.getSource().method_9226(
                    () -> class_2561.method_43470("Generated noise: " + type + " mode=" + mode + " changed=" + changed),
                    true);
            // The command result is the number of blocks changed, not the number sampled.
            return changed;
        } catch (IllegalArgumentException ex) {
            fail(ctx.getSource(), ex.getMessage());
            return 0;
        } catch (Exception ex) {
            fail(ctx.getSource(), "Error: " + ex.getClass().getSimpleName() + (ex.getMessage() == null ? "" : ": " + ex.getMessage()));
            return 0;
        }
    }

    /** Handle math subcommand with an inline expression. */
    private static int runMath(CommandContext<class_2168> ctx, String options) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        try {
            String exprStr = null;
            // If the expression argument is absent, getString throws IllegalArgumentException;
            // exprStr then stays null and the expr= option fallback applies.
            try { exprStr = StringArgumentType.getString(ctx, "expression"); } catch (IllegalArgumentException ignored) {}

            NoiseParams params = parseParams(options);
            ValueMap valueMap = ValueMap.parse(params.kv.values);

            if (exprStr == null || exprStr.isBlank()) {
                // expr= takes priority over expression=. Since options are split on whitespace, an
                // expression given this way cannot contain spaces.
                exprStr = Optional.ofNullable(params.kv.get("expr")).orElse(params.kv.get("expression"));
            }
            if (exprStr == null || exprStr.isBlank()) {
                fail(ctx.getSource(), "math requires an expression. Quote it after 'math' or pass expr=...");
                return 0;
            }

            class_2338 start = class_2262.method_9696(ctx, "pos1");
            class_2338 end = class_2262.method_9696(ctx, "pos2");
            String mode = StringArgumentType.getString(ctx, "mode").toLowerCase(Locale.ROOT);

            // The expression is compiled once here instead of once per block. Any
            // IllegalArgumentException after this point, including bad range bounds, is reported
            // with the "Invalid math expression" prefix.
            MathExpr expr = MathExpr.compile(exprStr);

            // sample() hands on the coordinates already divided by the scale.
            Noise.Function fn = (nx, ny, nz) -> {
                // x, y and z recover world coordinates; with scale 32, block x=64 gives nx=2.0 and
                // x=64.0. r is the distance from the origin in scaled units.
                double x = nx * params.scale, y = ny * params.scale, z = nz * params.scale;
                double r = Math.sqrt(nx*nx + ny*ny + nz*nz);
                var vars = Map.of("x", x, "y", y, "z", z, "nx", nx, "ny", ny, "nz", nz, "r", r);
                // sample maps the result as 50+50*result, so 0 becomes 50, 1 becomes 100 and -1
                // becomes 0; a result of exactly 1 matches only a range whose high bound is above
                // 100.
                return expr.eval(vars);
            };

            int changed = executeOnBox(ctx.getSource().method_9225(), start, end, mode, params, fn, valueMap);

            ctx.getSource().method_9226(
                    () -> class_2561.method_43470("Generated noise: math" + " mode=" + mode + " changed=" + changed),
                    true);
            return changed;
        } catch (IllegalArgumentException ex) {
            fail(ctx.getSource(), "Invalid math expression: " + ex.getMessage());
            return 0;
        } catch (Exception ex) {
            fail(ctx.getSource(), "Error: " + ex.getClass().getSimpleName() + (ex.getMessage() == null ? "" : ": " + ex.getMessage()));
            return 0;
        }
    }

    /* Core executor */

    /**
     * Execute the requested mode on a region using a noise function and valueMap.
     */
    private static int executeOnBox(
            class_3218 world, class_2338 start, class_2338 end,
            String mode, NoiseParams params, Noise.Function fn, ValueMap vm) {

        // Normalising the corners lets the two positions come in any order; both bounds are
        // inclusive, so a 1x1x1 box has min equal to max.
        int minX = Math.min(start.method_10263(), end.method_10263());
        int minY = Math.min(start.method_10264(), end.method_10264());
        int minZ = Math.min(start.method_10260(), end.method_10260());
        int maxX = Math.max(start.method_10263(), end.method_10263());
        int maxY = Math.max(start.method_10264(), end.method_10264());
        int maxZ = Math.max(start.method_10260(), end.method_10260());

        // One mutable position is reused for every block, so the loops allocate no position
        // objects.
        class_2338.class_2339 pos = new class_2338.class_2339();
        int edits = 0;

        switch (mode) {
            case "place" -> {
                // Place only fills air cells with the picked state and never touches existing
                // blocks. Samples that fall in no range are skipped.
                for (int y = minY; y <= maxY; y++)
                    for (int z = minZ; z <= maxZ; z++)
                        for (int x = minX; x <= maxX; x++) {
                            double v = sample(fn, params, x, y, z);
                            class_2680 target = vm.pick(v);
                            if (target == null) continue;
                            pos.method_10103(x, y, z);
                            if (world.method_8320(pos).method_26215()) {
                                world.method_8652(pos, target, 2);
                                edits++;
                            }
                        }
            }
            // In destroy mode the picked state only acts as a mask: a sample inside any range
            // makes method_22352 remove a non-air block, whatever block the range names.
            case "destroy" -> {
                for (int y = minY; y <= maxY; y++)
                    for (int z = minZ; z <= maxZ; z++)
                        for (int x = minX; x <= maxX; x++) {
                            double v = sample(fn, params, x, y, z);
                            class_2680 target = vm.pick(v);
                            if (target == null) continue;
                            pos.method_10103(x, y, z);
                            if (!world.method_8320(pos).method_26215()) {
                                world.method_22352(pos, false);
                                edits++;
                            }
                        }
            }
            // Caves mode depends on the picked state. A range mapped to air, e.g.
            // value=0-40:minecraft:air, carves solid blocks into air, while a range mapped to a
            // solid block fills only air cells.
            case "caves" -> {
                for (int y = minY; y <= maxY; y++)
                    for (int z = minZ; z <= maxZ; z++)
                        for (int x = minX; x <= maxX; x++) {
                            double v = sample(fn, params, x, y, z);
                            class_2680 target = vm.pick(v);
                            if (target == null) continue;
                            pos.method_10103(x, y, z);
                            if (target.method_26215()) {
                                if (!world.method_8320(pos).method_26215()) {
                                    world.method_8652(pos, target, 2);
                                    edits++;
                                }
                            } else {
                                if (world.method_8320(pos).method_26215()) {
                                    world.method_8652(pos, target, 2);
                                    edits++;
                                }
                            }
                        }
            }
            // Surface mode samples once per column, at that column's surface height. It replaces
            // the surface block whenever it differs from the picked state, air included.
            case "surface" -> {
                for (int z = minZ; z <= maxZ; z++)
                    for (int x = minX; x <= maxX; x++) {
                        int surfaceY = findSurfaceY(world, x, minY, maxY, z);
                        // findSurfaceY returns Integer.MIN_VALUE for a column with no surface,
                        // which is always below minY, so such columns are skipped.
                        if (surfaceY < minY) continue;
                        double v = sample(fn, params, x, surfaceY, z);
                        class_2680 target = vm.pick(v);
                        if (target == null) continue;
                        pos.method_10103(x, surfaceY, z);
                        class_2680 curr = world.method_8320(pos);
                        if (!curr.equals(target)) {
                            world.method_8652(pos, target, 2);
                            edits++;
                        }
                    }
            }
            // Any unrecognised mode falls through here, so 0 edits are returned.
            default -> { }
        }

        return edits;
    }

    /** Find topmost non-air y with air above, else Integer.MIN_VALUE. */
    private static int findSurfaceY(class_3218 world, int x, int minY, int maxY, int z) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        // Scans down from the box top. At y=maxY the air check reads maxY+1, outside the box, so a
        // solid block just above the box keeps the top layer from counting as surface.
        for (int y = maxY; y >= minY; y--) {
            pos.method_10103(x, y, z);
            if (!world.method_8320(pos).method_26215()) {
                int ya = y + 1;
                // method_10103 returns the same mutable position, so the check moves pos up one
                // block. The next loop pass sets it again before reading.
                if (world.method_8320(pos.method_10103(x, ya, z)).method_26215()) return y;
            }
        }
        return Integer.MIN_VALUE;
    }

    /** Map world coords to the 0..100 domain expected by {@link ValueMap}. */
    private static double sample(Noise.Function fn, NoiseParams params, int x, int y, int z) {
        // With scale 32, block x=64 becomes 2.0. A function value of 0.3 then becomes 50+15 = 65,
        // and a value of -1 becomes 0.
        double nx = x / params.scale, ny = y / params.scale, nz = z / params.scale;
        return 50.0 + 50.0 * fn.sample(nx, ny, nz);
    }

    /* Utils */

    private static void fail(class_2168 s, String msg) {
        s.method_9213(class_2561.method_43470(msg));
    }

    private static NoiseParams parseParams(String options) {
        NoiseParams params = new NoiseParams();
        // Defaults apply when options are absent, blank or unparsable: scale 32, octaves 4, gain
        // 0.5, lacunarity 2, seed 0.
        params.scale = 32.0;
        params.octaves = 4;
        params.gain = 0.5f;
        params.lacunarity = 2.0f;
        params.seed = 0;
        params.kv = new KeyValues();

        if (options == null || options.isBlank()) return params;
        // The text is split on whitespace, so one option value can never contain a space.
        String[] toks = options.trim().split("\\s+");

        for (String t : toks) {
            Matcher m = KV.matcher(t);
            // A token without '=' is appended to the value list only if "value" is the last key.
            // "value=0-50:minecraft:stone 50-100:minecraft:dirt" becomes
            // "0-50:minecraft:stone,50-100:minecraft:dirt". A bare "value=" fails KV (.+ needs a
            // character) and stores an empty string, so later tokens give a leading comma that
            // ValueMap.parse skips.
            if (m.matches()) params.kv.put(m.group(1), m.group(2));
            else if (t.startsWith("value=")) params.kv.put("value", t.substring(6));
            else params.kv.appendToLastIfValueList(t);
        }

        // Each typed getter falls back to the current default when the text does not parse:
        // octaves=abc keeps 4, and seed=1.5 keeps 0 because Integer.parseInt rejects decimals.
        params.scale = params.kv.getDouble("scale", params.scale);
        params.octaves = params.kv.getInt("octaves", params.octaves);
        params.gain = (float) params.kv.getDouble("gain", params.gain);
        params.lacunarity = (float) params.kv.getDouble("lacunarity", params.lacunarity);
        params.seed = params.kv.getInt("seed", params.seed);
        return params;
    }

    /** Parsed command parameters. */
    private static class NoiseParams {
        double scale; int octaves; float gain; float lacunarity; int seed;
        KeyValues kv;
    }

    /** Minimal key/value storage for the inline options string. */
    private static class KeyValues {
        /**
         * Insertion order lets appendToLastIfValueList find the most recently added key. Putting
         * an existing key again keeps its original position instead of moving it to the end.
         */
        Map<String,String> values = new LinkedHashMap<>();
        /**
         * Keys are lowercased on put and get, so SCALE=8 and scale=8 are the same option; getInt
         * and getDouble skip lowercasing and depend on callers passing lowercase keys.
         */
        void put(String k, String v){ values.put(k.toLowerCase(Locale.ROOT), v); }
        void appendToLastIfValueList(String t){
            if (values.isEmpty()) return;
            // LinkedHashMap has no direct accessor for its last key here, so this walks every key
            // and keeps the last one.
            String lastK = null; for (var k : values.keySet()) lastK = k;
            if ("value".equals(lastK)) values.put(lastK, values.get(lastK) + "," + t);
        }
        String get(String k){ return values.get(k.toLowerCase(Locale.ROOT)); }
        int getInt(String k, int def){
            // The default goes through a string round trip, so a missing key and an unparsable
            // value both return def.
            try { return Integer.parseInt(values.getOrDefault(k, ""+def)); } catch(Exception e){ return def; }
        }
        double getDouble(String k, double def){
            try { return Double.parseDouble(values.getOrDefault(k, ""+def)); } catch(Exception e){ return def; }
        }
    }

    /** Domain [0..100) to BlockState mapping used after normalizing noise. */
    private static class ValueMap {
        /**
         * Entries stay sorted by low bound after parse, so where ranges overlap, pick returns the
         * one with the smallest low.
         */
        private final List<Entry> entries = new ArrayList<>();
        record Entry(double low, double high, class_2680 state) {}

        class_2680 pick(double v){
            // Ranges are half-open. With 0-50 and 50-100, v=50 picks the second entry, and a v in
            // no range gives null, which callers skip.
            for (var e : entries) if (v >= e.low && v < e.high) return e.state;
            return null;
        }

        static ValueMap parse(Map<String,String> kv){
            ValueMap vm = new ValueMap();
            String value = kv.get("value"); if (value == null) return vm;

            // Parts without a ':' or without exactly one '-' are skipped silently. "-10-20" splits
            // into three parts and is dropped, so negative bounds cannot be written.
            for (String part : value.split(",")) {
                // The limit of 2 keeps namespaced ids intact: "0-40:minecraft:air" splits into
                // "0-40" and "minecraft:air".
                String[] pair = part.split(":", 2); if (pair.length != 2) continue;
                String[] bounds = pair[0].split("-"); if (bounds.length != 2) continue;

                // A non-numeric bound throws NumberFormatException and aborts the whole command,
                // not just this part.
                double low = Double.parseDouble(bounds[0]);
                double high = Double.parseDouble(bounds[1]);

                class_2960 id = class_2960.method_60654(pair[1].trim());
                // Ids missing from the registry yield null and are dropped. Only the block's
                // default state is ever used, so block properties cannot be chosen.
                class_2248 block = class_7923.field_41175.method_10250(id) ? class_7923.field_41175.method_10223(id) : null;
                class_2680 state = block == null ? null : block.method_9564();

                if (state != null) vm.entries.add(new Entry(low, high, state));
            }
            vm.entries.sort(Comparator.comparingDouble(e -> e.low));
            return vm;
        }
    }
}
