package net.minecraft;

import com.mojang.brigadier.suggestion.SuggestionProvider;

// Stand-in for Minecraft's net.minecraft.command.suggestion.SuggestionProviders.
public class class_2321 {
    public static final SuggestionProvider<class_2168> field_10934 = (context, builder) -> class_2172.method_9270(class_7923.field_41172.method_10235(), builder);
    public static final SuggestionProvider<class_2168> field_10935 = (context, builder) -> class_2172.method_9270(class_7923.field_41177.method_10235(), builder);
}
