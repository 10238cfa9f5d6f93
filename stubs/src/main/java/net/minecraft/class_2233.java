package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.command.argument.ScoreHolderArgumentType: a selector, a name, or "*" for
// every holder on the scoreboard.
public class class_2233 implements ArgumentType<class_2233.Holders> {
    public static class_2233 method_9451() {
        return new class_2233();
    }

    public static Collection<class_9015> method_9458(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        Collection<class_9015> holders = context.getArgument(name, Holders.class).resolve(context.getSource());
        if (holders.isEmpty()) throw class_2186.ENTITY_NOT_FOUND.create();
        return holders;
    }

    @Override
    public Holders parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') return new Holders(class_2186.Selector.parse(reader), null);
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return new Holders(null, reader.getString().substring(start, reader.getCursor()));
    }

    public record Holders(class_2186.Selector selector, String name) {
        Collection<class_9015> resolve(class_2168 source) {
            List<class_9015> out = new ArrayList<>();
            if (selector != null) {
                for (class_1297 e : selector.getEntities(source)) out.add(e);
            } else if (name.equals("*")) {
                out.addAll(source.method_9211().method_3845().method_1178());
            } else {
                out.add(class_9015.method_55422(name));
            }
            return out;
        }
    }
}
