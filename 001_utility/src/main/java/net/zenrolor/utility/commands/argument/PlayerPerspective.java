package net.zenrolor.utility.commands.argument;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

/**
 * The tag is the perspective_data code the client reads: 0 first person, 1 third person back,
 * 2 third person front, 3 the next perspective after the current one.
 */
public enum PlayerPerspective implements class_3542 {
    FIRST_PERSON("first_person", 0),
    THIRD_PERSON_BACK("third_person_back", 1),
    THIRD_PERSON_FRONT("third_person_front", 2),
    NEXT("next", 3);

    public static final Codec<PlayerPerspective> CODEC = class_3542.method_28140(PlayerPerspective::values);

    public final String id;
    public final int tag;

    PlayerPerspective(String id, int tag) {
        this.id = id;
        this.tag = tag;
    }

    @Override
    public String method_15434() {
        return id;
    }
}
