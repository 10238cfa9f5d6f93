// Stand-in for Brigadier's com.mojang.brigadier.exceptions.Dynamic3CommandExceptionType.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.ImmutableStringReader;
import com.mojang.brigadier.Message;

public class Dynamic3CommandExceptionType implements CommandExceptionType {
    private final Function function;

    public Dynamic3CommandExceptionType(Function function) {
        this.function = function;
    }

    public CommandSyntaxException create(Object a, Object b, Object c) {
        return new CommandSyntaxException(this, function.apply(a, b, c));
    }

    public CommandSyntaxException createWithContext(ImmutableStringReader reader, Object a, Object b, Object c) {
        return new CommandSyntaxException(this, function.apply(a, b, c), reader.getString(), reader.getCursor());
    }

    // Stand-in for Brigadier's Dynamic3CommandExceptionType.Function.
    @FunctionalInterface
    public interface Function {
        Message apply(Object a, Object b, Object c);
    }
}
