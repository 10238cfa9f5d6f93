package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

// Stand-in for Minecraft's net.minecraft.command.CommandSource.
public interface class_2172 {
    boolean method_9259(int level);

    class_5455 method_30497();

    // True when candidate starts with remaining, or a word of it after '_', '.', '/' or ':' does.
    static boolean method_27136(String remaining, String candidate) {
        for (int i = 0; !candidate.startsWith(remaining, i); i++) {
            int next = indexOfSeparator(candidate, i);
            if (next < 0) return false;
            i = next;
        }
        return true;
    }

    private static int indexOfSeparator(String s, int from) {
        for (int i = from; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '_' || c == '.' || c == '/' || c == ':') return i;
        }
        return -1;
    }

    static CompletableFuture<Suggestions> method_9265(Iterable<String> candidates, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String c : candidates) {
            if (method_27136(remaining, c.toLowerCase(Locale.ROOT))) builder.suggest(c);
        }
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> method_9264(Stream<String> candidates, SuggestionsBuilder builder) {
        return method_9265(candidates::iterator, builder);
    }

    static CompletableFuture<Suggestions> method_9253(String[] candidates, SuggestionsBuilder builder) {
        return method_9265(java.util.Arrays.asList(candidates), builder);
    }

    static CompletableFuture<Suggestions> method_9270(Iterable<class_2960> ids, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        boolean hasColon = remaining.indexOf(':') > -1;
        for (class_2960 id : ids) {
            if (hasColon ? method_27136(remaining, id.toString())
                    : method_27136(remaining, id.method_12836()) || id.method_12836().equals("minecraft") && method_27136(remaining, id.method_12832())) {
                builder.suggest(id.toString());
            }
        }
        return builder.buildFuture();
    }
}
