package net.zenrolor.utility.commands.argument;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

public enum OpenCloseState implements class_3542 {
    OPEN("open"), CLOSE("close");

    public static final Codec<OpenCloseState> CODEC = class_3542.method_28140(OpenCloseState::values);

    public final String id;

    OpenCloseState(String id) {
        this.id = id;
    }

    @Override
    public String method_15434() {
        return id;
    }
}
