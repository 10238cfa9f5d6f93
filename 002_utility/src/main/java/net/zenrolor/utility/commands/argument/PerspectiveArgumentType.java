/*
 * Command argument for PlayerPerspective, built on class_7485 from PlayerPerspective.CODEC and
 * PlayerPerspective::values; playerPerspective() creates it for a command tree, and
 * getPlayerPerspective reads the parsed value back from a context by argument name, failing in
 * Brigadier if none was parsed.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_7485;

public class PerspectiveArgumentType extends class_7485<PlayerPerspective> {
    private PerspectiveArgumentType() {
        super(PlayerPerspective.CODEC, PlayerPerspective::values);
    }

    public static class_7485<PlayerPerspective> playerPerspective() {
        return new PerspectiveArgumentType();
    }
    public static PlayerPerspective getPlayerPerspective(CommandContext<class_2168> context, String id) {
        return context.getArgument(id, PlayerPerspective.class);
    }

    @Override
    public PlayerPerspective parse(StringReader reader) throws CommandSyntaxException {
        return super.method_44091(reader);
    }
}
