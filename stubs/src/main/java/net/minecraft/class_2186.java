package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.command.argument.EntityArgumentType: parses a player name, a UUID or a
// selector (@a @p @r @s @e @n with [type=, name=, distance=, limit=, sort=, x=, y=, z=, dx=, dy=, dz=]).
public class class_2186 implements ArgumentType<class_2186.Selector> {
    public static final SimpleCommandExceptionType TOO_MANY_ENTITIES = new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.toomany"));
    public static final SimpleCommandExceptionType TOO_MANY_PLAYERS = new SimpleCommandExceptionType(class_2561.method_43471("argument.player.toomany"));
    public static final SimpleCommandExceptionType PLAYER_SELECTOR_HAS_ENTITIES = new SimpleCommandExceptionType(class_2561.method_43471("argument.player.entities"));
    public static final SimpleCommandExceptionType ENTITY_NOT_FOUND = new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.notfound.entity"));
    public static final SimpleCommandExceptionType PLAYER_NOT_FOUND = new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.notfound.player"));
    static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.invalid"));
    static final DynamicCommandExceptionType UNKNOWN_SELECTOR = new DynamicCommandExceptionType(s -> class_2561.method_54159("argument.entity.selector.unknown", s));
    static final DynamicCommandExceptionType UNKNOWN_OPTION = new DynamicCommandExceptionType(s -> class_2561.method_54159("argument.entity.options.unknown", s));

    private final boolean singleTarget;
    private final boolean playersOnly;

    protected class_2186(boolean singleTarget, boolean playersOnly) {
        this.singleTarget = singleTarget;
        this.playersOnly = playersOnly;
    }

    public static class_2186 method_9309() {
        return new class_2186(true, false);
    }

    public static class_2186 method_9306() {
        return new class_2186(false, false);
    }

    public static class_2186 method_9308() {
        return new class_2186(false, true);
    }

    public static class_1297 method_9313(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, Selector.class).getEntity(context.getSource());
    }

    public static Collection<? extends class_1297> method_9317(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        Collection<? extends class_1297> entities = context.getArgument(name, Selector.class).getEntities(context.getSource());
        if (entities.isEmpty()) throw ENTITY_NOT_FOUND.create();
        return entities;
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> players = context.getArgument(name, Selector.class).getPlayers(context.getSource());
        if (players.isEmpty()) throw PLAYER_NOT_FOUND.create();
        return players;
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        Selector selector = Selector.parse(reader);
        if (selector.limit > 1 && singleTarget) {
            reader.setCursor(start);
            throw (playersOnly ? TOO_MANY_PLAYERS : TOO_MANY_ENTITIES).createWithContext(reader);
        }
        if (playersOnly && !selector.playersOnly() && !selector.self) {
            reader.setCursor(start);
            throw PLAYER_SELECTOR_HAS_ENTITIES.createWithContext(reader);
        }
        return selector;
    }

    // Suggests the selectors and, for a server source, the online players' names.
    @Override
    public <S> java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> listSuggestions(CommandContext<S> context, com.mojang.brigadier.suggestion.SuggestionsBuilder builder) {
        List<String> candidates = new ArrayList<>(List.of("@a", "@p", "@r", "@s"));
        if (!playersOnly) {
            candidates.add("@e");
            candidates.add("@n");
        }
        if (context.getSource() instanceof class_2168 source && source.method_9211() != null) {
            for (class_3222 p : source.method_9211().method_3760().method_14571()) candidates.add(p.method_5477().getString());
        }
        return class_2172.method_9265(candidates, builder);
    }

    // Stand-in for Minecraft's net.minecraft.command.EntitySelector: the parsed target of an entity argument.
    public static final class Selector {
        private static final Random RANDOM = new Random();
        String playerName;
        UUID uuid;
        boolean self;
        boolean includesNonPlayers;
        int limit = Integer.MAX_VALUE;
        String sort = "arbitrary";
        final List<Predicate<class_1297>> filters = new ArrayList<>();
        Double x, y, z, dx, dy, dz;
        double minDist = -1, maxDist = -1;
        boolean typeIsPlayer;
        boolean aliveOnly; // @e and @n skip dead entities; names, UUIDs, @s and the player selectors do not

        static Selector parse(StringReader reader) throws CommandSyntaxException {
            Selector s = new Selector();
            if (reader.canRead() && reader.peek() == '@') {
                reader.skip();
                if (!reader.canRead()) throw UNKNOWN_SELECTOR.createWithContext(reader, "@");
                char c = reader.read();
                switch (c) {
                    case 'a' -> s.sort = "arbitrary";
                    case 'p' -> { s.limit = 1; s.sort = "nearest"; }
                    case 'r' -> { s.limit = 1; s.sort = "random"; }
                    case 's' -> { s.limit = 1; s.self = true; s.includesNonPlayers = true; }
                    case 'e' -> { s.includesNonPlayers = true; s.aliveOnly = true; }
                    case 'n' -> { s.limit = 1; s.sort = "nearest"; s.includesNonPlayers = true; s.aliveOnly = true; }
                    default -> {
                        reader.setCursor(reader.getCursor() - 1);
                        throw UNKNOWN_SELECTOR.createWithContext(reader, "@" + c);
                    }
                }
                if (reader.canRead() && reader.peek() == '[') {
                    reader.skip();
                    s.readOptions(reader);
                }
                return s;
            }
            int start = reader.getCursor();
            while (reader.canRead() && reader.peek() != ' ') reader.skip();
            String word = reader.getString().substring(start, reader.getCursor());
            if (word.isEmpty() || word.length() > 36) {
                reader.setCursor(start);
                throw INVALID.createWithContext(reader);
            }
            try {
                s.uuid = UUID.fromString(word);
                s.includesNonPlayers = true;
            } catch (IllegalArgumentException e) {
                s.playerName = word;
            }
            s.limit = 1;
            return s;
        }

        private void readOptions(StringReader reader) throws CommandSyntaxException {
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                reader.skipWhitespace();
                int optStart = reader.getCursor();
                String option = reader.readString();
                reader.skipWhitespace();
                reader.expect('=');
                reader.skipWhitespace();
                switch (option) {
                    case "type" -> {
                        boolean negate = readNegation(reader);
                        class_2960 id = class_2960.method_12835(reader);
                        if (!negate && id.equals(class_2960.method_60656("player"))) {
                            typeIsPlayer = true;
                            includesNonPlayers = false;
                        }
                        filters.add(e -> id.equals(class_7923.field_41177.method_10221(e.method_5864())) != negate);
                    }
                    case "name" -> {
                        boolean negate = readNegation(reader);
                        String name = reader.readString();
                        filters.add(e -> e.method_5477().getString().equals(name) != negate);
                    }
                    case "distance" -> {
                        int rangeStart = reader.getCursor();
                        class_2096.class_2099 range = class_2096.class_2099.parse(reader);
                        if (range.comp_1805().isPresent() && range.comp_1805().get() < 0 || range.comp_1806().isPresent() && range.comp_1806().get() < 0) {
                            reader.setCursor(rangeStart);
                            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.doubleTooLow().createWithContext(reader, 0, -1);
                        }
                        minDist = range.comp_1805().orElse(-1.0);
                        maxDist = range.comp_1806().orElse(-1.0);
                    }
                    case "limit" -> {
                        int l = reader.readInt();
                        if (l < 1) throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.integerTooLow().createWithContext(reader, l, 1);
                        limit = l;
                    }
                    case "sort" -> sort = reader.readUnquotedString();
                    case "x" -> x = reader.readDouble();
                    case "y" -> y = reader.readDouble();
                    case "z" -> z = reader.readDouble();
                    case "dx" -> dx = reader.readDouble();
                    case "dy" -> dy = reader.readDouble();
                    case "dz" -> dz = reader.readDouble();
                    default -> {
                        reader.setCursor(optStart);
                        throw UNKNOWN_OPTION.createWithContext(reader, option);
                    }
                }
                reader.skipWhitespace();
                if (reader.canRead() && reader.peek() == ',') reader.skip();
                reader.skipWhitespace();
            }
            reader.expect(']');
        }

        private static boolean readNegation(StringReader reader) {
            reader.skipWhitespace();
            if (reader.canRead() && reader.peek() == '!') {
                reader.skip();
                reader.skipWhitespace();
                return true;
            }
            return false;
        }

        boolean playersOnly() {
            return !includesNonPlayers || typeIsPlayer;
        }

        public List<? extends class_1297> getEntities(class_2168 source) {
            List<class_1297> candidates = new ArrayList<>();
            MinecraftServer server = source.method_9211();
            if (self) {
                if (source.method_9228() != null) candidates.add(source.method_9228());
            } else if (playerName != null) {
                if (server != null) for (class_3222 p : server.method_3760().method_14571()) {
                    if (p.method_5477().getString().equalsIgnoreCase(playerName)) candidates.add(p);
                }
            } else if (includesNonPlayers) {
                if (server != null) for (class_3218 world : server.method_3738()) for (class_1297 e : world.method_27909()) {
                    if (uuid == null || uuid.equals(e.method_5667())) candidates.add(e);
                }
            } else if (server != null) {
                candidates.addAll(server.method_3760().method_14571());
            }
            class_243 origin = source.method_9222();
            class_243 pos = new class_243(x != null ? x : origin.field_1352, y != null ? y : origin.field_1351, z != null ? z : origin.field_1350);
            List<class_1297> result = new ArrayList<>();
            for (class_1297 e : candidates) {
                if (aliveOnly && !e.method_5805()) continue;
                boolean ok = true;
                for (Predicate<class_1297> f : filters) ok &= f.test(e);
                double d2 = e.method_19538().method_1025(pos);
                if (minDist >= 0 && d2 < minDist * minDist || maxDist >= 0 && d2 > maxDist * maxDist) ok = false;
                if (dx != null || dy != null || dz != null) {
                    class_238 box = new class_238(pos, pos.method_1031(dx != null ? dx : 0, dy != null ? dy : 0, dz != null ? dz : 0));
                    class_243 p = e.method_19538();
                    ok &= p.field_1352 >= box.field_1323 && p.field_1352 <= box.field_1320 + 1 && p.field_1351 >= box.field_1322
                            && p.field_1351 <= box.field_1325 + 1 && p.field_1350 >= box.field_1321 && p.field_1350 <= box.field_1324 + 1;
                }
                if (ok) result.add(e);
            }
            switch (sort) {
                case "nearest" -> result.sort(Comparator.comparingDouble(e -> e.method_19538().method_1025(pos)));
                case "furthest" -> result.sort(Comparator.comparingDouble(e -> -e.method_19538().method_1025(pos)));
                case "random" -> Collections.shuffle(result, RANDOM);
                default -> {
                }
            }
            return result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
        }

        public class_1297 getEntity(class_2168 source) throws CommandSyntaxException {
            List<? extends class_1297> list = getEntities(source);
            if (list.isEmpty()) throw ENTITY_NOT_FOUND.create();
            if (list.size() > 1) throw TOO_MANY_ENTITIES.create();
            return list.get(0);
        }

        public List<class_3222> getPlayers(class_2168 source) {
            List<class_3222> players = new ArrayList<>();
            for (class_1297 e : getEntities(source)) if (e instanceof class_3222 p) players.add(p);
            return players;
        }
    }
}
