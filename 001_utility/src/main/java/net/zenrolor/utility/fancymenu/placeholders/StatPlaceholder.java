/*
 * Client-side placeholder that shows a statistic value for a player, fetched from the server
 * through an ask/provide payload pair and cached by stat id and player name. Requests are limited
 * by a counter that wraps every 20 client ticks, but a stat with no cached map is requested on
 * every call. The cache is emptied on disconnect. Until a reply arrives, and also when there is no
 * local player or no usable stat id, the text is 0.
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
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.zenrolor.utility.Payloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class StatPlaceholder extends Placeholder {
    /**
     * Counts 0 to 19 at the start of each client tick. For a stat that is already cached, a
     * request goes out only while this is 0.
     */
    private static int counter = 0;

    /**
     * Maps stat id to player name to the last value received.
     */
    private static final Map<class_2960, Map<String, Integer>> results = new HashMap<>();

    static {
        // Runs once when the class loads. Each provide payload creates the stat's inner map if
        // needed and overwrites that player's value.
        ClientPlayNetworking.registerGlobalReceiver(Payloads.ProvideStatPayload.ID, (payload, context) -> results.computeIfAbsent(payload.stat(), id -> new HashMap<>()).put(payload.playerName(), payload.value()));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> results.clear());
        ClientTickEvents.START_CLIENT_TICK.register(client -> counter = (counter + 1) % 20);
    }

    private static int getStat(@NotNull class_2960 stat, String playerName){
        class_310 client = class_310.method_1551();
        // With counter 3 and the stat already cached, nothing is sent and the cached value, or 0,
        // is returned. With no world loaded, nothing is ever sent.
        if (client.field_1687 != null && (counter == 0 || !results.containsKey(stat))){
            ClientPlayNetworking.send(new Payloads.AskForStatPayload(stat, playerName));
        }
        return results.getOrDefault(stat, Map.of()).getOrDefault(playerName, 0);
    }

    public StatPlaceholder() {
        super("utility-stat");
    }

    @Override
    public String getReplacementFor(@NotNull DeserializedPlaceholderString dps) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return "0";
        }
        String statText = dps.values.get("stat");
        // A missing stat value, or one the parse call turns into null, makes the method return 0
        // without sending any request.
        class_2960 statId = (statText == null) ? null : class_2960.method_12829(statText);
        if (statId == null) {
            return "0";
        }
        // Without a player value, the result of method_5820 on the local player is used as the
        // name.
        String playerName = dps.values.containsKey("player") ? dps.values.get("player") : player.method_5820();
        int value = getStat(statId, playerName);

        return String.valueOf(value);
    }

    @Override
    @Nullable
    public List<String> getValueNames() {
        List<String> l = new ArrayList<>();
        l.add("stat");
        l.add("player");
        return l;
    }

    @Override
    @NotNull
    public String getDisplayName() {
        return class_1074.method_4662("utility.fancymenu.placeholders.stat");
    }

    @Override
    public List<String> getDescription() {
        return Arrays.asList(LocalizationUtils.splitLocalizedStringLines("utility.fancymenu.placeholders.stat.desc"));
    }

    @Override
    public String getCategory() {
        return class_1074.method_4662("fancymenu.fancymenu.editor.dynamicvariabletextfield.categories.player");
    }

    @Override
    @NotNull
    public DeserializedPlaceholderString getDefaultPlaceholderString() {

        HashMap<String, String> values = new HashMap<>();
        values.put("stat", "minecraft:some_stat");
        values.put("player", "Optional_Player");

        return new DeserializedPlaceholderString(this.getIdentifier(), values, "");
    }
}
