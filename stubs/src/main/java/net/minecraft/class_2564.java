package net.minecraft;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.text.Texts.
public class class_2564 {
    public static class_2561 method_10883(Message message) {
        return message instanceof class_2561 t ? t : class_2561.method_43470(message.getString());
    }

    // Resolves selector and score contents (for the given entity) into plain texts, recursively.
    public static class_5250 method_10881(class_2168 source, class_2561 text, class_1297 sender, int depth) throws CommandSyntaxException {
        if (depth > 100) return text.method_27661();
        class_5250 result = resolveContent(source, text.method_10851(), sender, depth);
        for (class_2561 sibling : text.method_10855()) result.method_10852(method_10881(source, sibling, sender, depth + 1));
        return result.method_27694(style -> text.method_10866());
    }

    private static class_5250 resolveContent(class_2168 source, class_7417 content, class_1297 sender, int depth) throws CommandSyntaxException {
        if (content instanceof class_7417.Selector sel) {
            class_2186.Selector selector = class_2186.Selector.parse(new StringReader(sel.pattern()));
            List<? extends class_1297> entities = selector.getEntities(source);
            class_5250 out = class_2561.method_43473();
            class_2561 separator = sel.separator().orElse(class_2561.method_43470(", "));
            for (int i = 0; i < entities.size(); i++) {
                if (i > 0) out.method_10852(separator);
                out.method_10852(entities.get(i).method_5476());
            }
            return out;
        }
        if (content instanceof class_7417.Score score) {
            String name = score.name();
            if (name.equals("*")) {
                if (sender == null) return class_2561.method_43473();
                name = sender.method_5820();
            } else if (name.startsWith("@")) {
                List<? extends class_1297> entities = class_2186.Selector.parse(new StringReader(name)).getEntities(source);
                if (entities.size() != 1) return class_2561.method_43473();
                name = entities.get(0).method_5820();
            }
            if (source.method_9211() == null) return class_2561.method_43473();
            class_269 scoreboard = source.method_9211().method_3845();
            class_266 objective = scoreboard.method_1170(score.objective());
            if (objective == null) return class_2561.method_43473();
            class_9013 value = scoreboard.method_55430(class_9015.method_55422(name), objective);
            return value == null ? class_2561.method_43473() : class_2561.method_43470(Integer.toString(value.method_55397()));
        }
        if (content instanceof class_7417.Translatable t) {
            Object[] args = new Object[t.args().length];
            for (int i = 0; i < args.length; i++) {
                args[i] = t.args()[i] instanceof class_2561 a ? method_10881(source, a, sender, depth + 1) : t.args()[i];
            }
            return class_5250.method_43477(new class_7417.Translatable(t.key(), t.fallback(), args));
        }
        return class_5250.method_43477(content);
    }
}
