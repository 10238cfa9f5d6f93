/*
 * Client-side placeholder that shows a scoreboard value for an entry, with the value supplied by
 * the server. getReplacementFor returns whatever is cached in results and, when a request is due,
 * sends an ask payload. The provide-payload receiver fills the cache later, so a value not yet
 * received shows as 0. A tick counter limits repeat requests for a known scoreboard, and the cache
 * is cleared on disconnect.
 */
package net.zenrolor.utility.fancymenu.placeholders;

import de.keksuccino.fancymenu.customization.placeholder.DeserializedPlaceholderString;
import de.keksuccino.fancymenu.customization.placeholder.Placeholder;
import de.keksuccino.fancymenu.util.LocalizationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1074;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.zenrolor.utility.Payloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ScorePlaceholder extends Placeholder {

    /**
     * Cycles 0 to 19, advancing at the start of each client tick. A request for a cached
     * scoreboard is sent only while it is 0.
     */
    private static int counter = 0;

    /**
     * Keyed by scoreboard, then by entry, holding the last value the server sent.
     */
    private static final Map<String, Map<String, Integer>> results = new HashMap<>();

    static {
        // The static block runs once when the class loads, so these handlers are registered once
        // however many instances exist. Each provide payload overwrites one entry's value.
        ClientPlayNetworking.registerGlobalReceiver(Payloads.ProvideScorePayload.ID, (payload, context) -> results.computeIfAbsent(payload.scoreboard(), id -> new HashMap<>()).put(payload.entry(), payload.value()));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> results.clear());
        ClientTickEvents.START_CLIENT_TICK.register(client -> counter = (counter + 1) % 20);
    }

    private static int getScore(String scoreboard, String entry){
        class_310 client = class_310.method_1551();
        // Sends only while a world is loaded. It sends on the counter's zero tick, or on any call
        // while the scoreboard has no cached map yet. An unseen entry in an already cached
        // scoreboard waits for the next zero tick.
        if (client.field_1687 != null && (counter == 0 || !results.containsKey(scoreboard))){
            ClientPlayNetworking.send(new Payloads.AskForScorePayload(scoreboard, entry));
        }
        return results.getOrDefault(scoreboard, Map.of()).getOrDefault(entry, 0);
    }

    public ScorePlaceholder() {
        super("utility-score");
    }

    @Override
    public String getReplacementFor(@NotNull DeserializedPlaceholderString dps) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null){
            return "0";
        }
        String scoreboard = dps.values.get("scoreboard");
        // Without an entry value, the result of method_5820 on the local player is used as the
        // entry.
        String entry = dps.values.containsKey("entry") ? dps.values.get("entry") : player.method_5820();
        int value = getScore(scoreboard, entry);

        return String.valueOf(value);
    }

    @Override
    @Nullable
    public List<String> getValueNames() {
        List<String> l = new ArrayList<>();
        l.add("scoreboard");
        l.add("entry");
        return l;
    }

    @Override
    @NotNull
    public String getDisplayName() {
        return class_1074.method_4662("utility.fancymenu.placeholders.score");
    }

    @Override
    public List<String> getDescription() {
        return Arrays.asList(LocalizationUtils.splitLocalizedStringLines("utility.fancymenu.placeholders.score.desc"));
    }

    @Override
    public String getCategory() {
        return class_1074.method_4662("fancymenu.fancymenu.editor.dynamicvariabletextfield.categories.player");
    }

    @Override
    @NotNull
    public DeserializedPlaceholderString getDefaultPlaceholderString() {

        HashMap<String, String> values = new HashMap<>();
        values.put("scoreboard", "some_scoreboard");
        values.put("entry", "Optional_Name");

        return new DeserializedPlaceholderString(this.getIdentifier(), values, "");
    }
}
