/*
 * Adds client-side members to class_442 through Mixin. Several static constants are built once
 * when the class loads: a styled header and a message from translation keys, a narration text that
 * joins them, a quit label, a boolean switch and a fixed list of player UUIDs. A hook is attached
 * to the end of the target's init method.
 */
package net.zenrolor.utility.mixin.client;

import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {
    /**
     * At("TAIL") places this call just before init returns, so its body runs after the target's
     * own setup has finished.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void onInit(CallbackInfo info) {
    }

    @Unique
    private static final class_2561 HEADER = class_2561.method_43471("utility.closedbeta.title").method_27692(class_124.field_1067);
    /**
     * Body text from the key "utility.closedbeta". It has no styling call, unlike HEADER.
     */
    @Unique
    private static final class_2561 MESSAGE = class_2561.method_43471("utility.closedbeta");
    /**
     * Static fields initialize in source order, so HEADER and MESSAGE must stay declared above
     * this line. If this line moved above them, it would read null and class loading would fail
     * with a NullPointerException. The result is the header, a newline, then the message, as one
     * text.
     */
    @Unique
    private static final class_2561 NARRATED_TEXT = HEADER.method_27661().method_27693("\n").method_10852(MESSAGE);
    /**
     * Label from the key "menu.quit".
     */
    @Unique
    private static final class_2561 CANCEL = class_2561.method_43471("menu.quit");
    /**
     * This is a static final boolean set to a constant, so javac folds its value into any
     * condition that reads it. Changing it needs a rebuild of every reader.
     */
    @Unique
    private static final boolean enableClosedbeta = false;
    /**
     * Parsed once in the static initializer. Each string must be a well-formed UUID, or
     * UUID.fromString throws IllegalArgumentException and the class fails to load. List.of returns
     * an unmodifiable list, so entries can only be changed here, and a contains check on it scans
     * the entries one by one.
     */
    @Unique
    private static final List<UUID> authorizedPlayers = List.of(
            UUID.fromString("8c2d02ff-b9ce-4118-8885-9421b7bb88e4"),
            UUID.fromString("14475fb1-a32e-4438-8032-8c5d42eab7f5"),
            UUID.fromString("2f18ec6a-809a-499f-ae41-b184ee3bd1bd"),
            UUID.fromString("10360b5a-27d5-480f-b335-4c58e679072b"),
            UUID.fromString("8777a700-1faf-4a9c-a740-7189dcbe0021"),
            UUID.fromString("52b5931c-d979-4e86-be09-2df60cddebf4"),
            UUID.fromString("6ea76d72-154d-4616-bdf4-5ca7f32a749a"),
            UUID.fromString("0849bc57-4d67-414b-a371-b71c45e02a14"),
            UUID.fromString("e005fe66-bbe9-46ad-bb95-1748deefe51f"),
            UUID.fromString("9498cb2c-7d4c-452b-971e-5549bd1bf8bb"),
            UUID.fromString("7e539471-8848-43bb-a0c1-8c7951ac4b90"),
            UUID.fromString("c87b8161-161b-4f24-a91f-7218aff23b5d"),
            UUID.fromString("626ba37d-871b-44c7-93ba-2d3023789799"),
            UUID.fromString("8bdf46b0-d4f6-43db-ac47-f27b66b1b9af"),
            UUID.fromString("1d200d60-c426-4bf6-9ea4-361466e8081a"),
            UUID.fromString("2c1fc847-70dd-4032-b8a1-a9a90753dd88"),
            UUID.fromString("5f4b32b9-dc78-4c34-b2b7-ced9e93c9597"),
            UUID.fromString("6b7733e7-fc20-493b-832d-e446004abbcb"),
            UUID.fromString("954fba16-5aa3-4261-b20b-065a8014f6bc"),
            UUID.fromString("623ef36f-7f74-4b8d-aedc-be87c8af619f"),
            UUID.fromString("2c18c6c2-057f-4a6f-856c-dad6b4c8d14e"),
            UUID.fromString("f16073df-c4f6-4c6b-9b8c-0a1ee42e9a39"),
            UUID.fromString("37dede2a-5ec3-4b0a-861e-6a61114a0a00"),
            UUID.fromString("e121e557-c074-43c1-9bce-7bcd46026a41"),
            UUID.fromString("ee72206b-dc8e-4f09-aa10-6911ecd8a299"),
            UUID.fromString("a55e3ad8-88e6-4911-a627-f49301c7de5d"),
            UUID.fromString("e5703fb7-fafa-47d7-b80e-07735562cdce"),
            UUID.fromString("5ec9d190-dbbe-437c-b4ff-c4a20fed6d18"),
            UUID.fromString("0048570f-e587-4761-b15c-b7ed4aca8970"),
            UUID.fromString("b99a2400-28a8-4288-92dc-924beafbf756"),
            UUID.fromString("81a30f95-7018-487f-95fe-d2566fc8e971"),
            UUID.fromString("426945b8-6cb4-4ced-b48b-3b6ceb7a3619"),
            UUID.fromString("582ed49e-d508-49b2-b6ef-a959667ac3f7"),
            UUID.fromString("0a201bf5-833f-460e-bd13-466260b1e40c"),
            UUID.fromString("37cb1cda-7d71-4f21-b8af-a72457b3ed3c"),
            UUID.fromString("0048570f-e587-4761-b15c-b7ed4aca8970"),
            UUID.fromString("4f7603cc-d4d8-4f97-9184-fb414acffc2e"),
            UUID.fromString("4f833923-25e9-4283-b98e-b392e82e9b87"),
            UUID.fromString("b9f24fe8-da5a-4b32-9c9e-8f3a04fa4068"),
            UUID.fromString("6c51aea4-9e50-4dd1-83da-c3cbefbc21cd"),
            UUID.fromString("d9f089dc-c94b-4b38-b84a-fecb53fa68cd"),
            UUID.fromString("013e6866-54af-4662-b67a-2e1d9e8c617c"),
            UUID.fromString("72ed461b-7668-4e94-83ff-83f9a86f0f85"),
            UUID.fromString("6a1f2887-5263-481d-8e01-18552de59b85"),
            UUID.fromString("3e4e0b88-207b-45f7-89b8-2fbeb7d65e11"),
            UUID.fromString("40ea934f-327c-41c3-aaed-b2ae51c6fc76"),
            UUID.fromString("769a85da-b4ac-4b9b-9a2a-018db284dad8"),
            UUID.fromString("b8b229d6-ee31-45de-8fde-4dbdd270ddcd"),
            UUID.fromString("f896abf5-b8dc-4dc2-9077-f4de13b0cb5d"),
            UUID.fromString("59f67acd-06f1-4122-9306-13a434eb852f"),
            UUID.fromString("0796bf64-9353-4382-959c-f029ca1d0d17"),
            UUID.fromString("82791687-0b14-4950-86a2-16ba367a9948"),
            UUID.fromString("02d9d7fb-bf11-46fc-a2aa-822d64fa9d23"),
            UUID.fromString("f7371a2b-f578-4fff-aa40-b3ebeb46cf95"),
            UUID.fromString("85c5e3d9-b036-4a43-93bb-e40d31aa6a94"),
            UUID.fromString("609154da-f9e8-485a-b1f8-9198e8ed2a29"),
            UUID.fromString("3e6bf17a-5376-427e-9e34-b3728642a002"),
            UUID.fromString("c026c981-ce9f-4a75-80ad-8c950bc02623"),
            UUID.fromString("001dda17-6dd9-446e-b8cd-57a674808b92"),
            UUID.fromString("0eb2702a-1fe3-48f0-8855-9d490a364590"),
            UUID.fromString("31c85cf8-c2fd-4617-afa9-c5c5b7cc6b11"),
            UUID.fromString("eb746546-4e82-4271-9ac5-ed6460a4d897"),
            UUID.fromString("29246463-dc1b-4988-ab8a-eae4b555b30f"),
            UUID.fromString("3dc8a84c-7a62-48a2-a90d-e5bf80479603"),
            UUID.fromString("c9911ea1-d9ac-4776-b66d-c10b825385cc"),
            UUID.fromString("2f3c52bb-b464-4085-a5f2-27c8b711db8d"),
            UUID.fromString("6fab8061-16e9-49f3-a2e0-92cc618da9b1"),
            UUID.fromString("0ea6b539-4d5d-4fa2-b866-bb739db6dd36")
    );

    /**
     * Java requires this constructor because class_437 is extended and its constructor takes a
     * class_2561. Mixin does not merge mixin constructors into the target, so this only satisfies
     * the compiler.
     */
    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }
}
