/*
 * Describes a creative tab that is read from JSON or from a class_2540 buffer, and turns it into a
 * class_1761 through the Fabric item group builder. CODEC handles the JSON form, with optional
 * fields and defaults. PACKET_CODEC reads and writes the record fields in a fixed order. build
 * maps each option that is set onto one builder call.
 */
package net.zenrolor.utility.datapacks;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_8824;
import net.minecraft.class_9139;

public record CustomCreativeTab(
        Optional<class_2561> displayName,
        Optional<class_2960> itemIcon,
        boolean special,
        boolean noScrollBar,
        List<TabEntry> content
) {
    /**
     * Only display_name and item_icon come back as Optionals. special and no_scroll_bar default to
     * false and content to an empty list, so "{}" decodes to a tab with no name, no icon and no
     * entries.
     */
    public static final Codec<CustomCreativeTab> CODEC = RecordCodecBuilder.create((instance) -> instance.group(
            class_8824.field_46597.optionalFieldOf("display_name").forGetter(CustomCreativeTab::displayName),
            class_2960.field_25139.optionalFieldOf("item_icon").forGetter(CustomCreativeTab::itemIcon),
            Codec.BOOL.optionalFieldOf("special", false).forGetter(CustomCreativeTab::special),
            Codec.BOOL.optionalFieldOf("no_scroll_bar", false).forGetter(CustomCreativeTab::noScrollBar),
            TabEntry.CODEC.listOf().optionalFieldOf("content", List.of()).forGetter(CustomCreativeTab::content)
    ).apply(instance, CustomCreativeTab::new));
    /**
     * Fields are read and written in record order. The two booleans are positional, so swapping
     * their lines in one method but not the other would swap their meaning.
     */
    public static final class_9139<class_2540, CustomCreativeTab> PACKET_CODEC = new class_9139<>() {
        @Override
        public CustomCreativeTab decode(class_2540 buf) {
            return new CustomCreativeTab(
                    buf.method_37436(class_8824.field_49668),
                    buf.method_37436(class_2540::method_10810),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.method_34066(TabEntry.PACKET_CODEC)
            );
        }

        @Override
        public void encode(class_2540 buf, CustomCreativeTab value) {
            buf.method_37435(value.displayName, class_8824.field_49668);
            buf.method_37435(value.itemIcon, class_2540::method_10812);
            buf.method_52964(value.special);
            buf.method_52964(value.noScrollBar);
            buf.method_34062(value.content, TabEntry.PACKET_CODEC);
        }
    };

    public class_1761 build() {
        class_1761.class_7913 builder = FabricItemGroup.builder();

        // Without a display name, the builder still receives method_43473's text, and method_47322
        // is also called.
        if (this.displayName.isPresent()) {
            builder.method_47321(this.displayName.get());
        } else {
            builder.method_47321(class_2561.method_43473());
            builder.method_47322();
        }

        // The icon id is captured now, but it is looked up in class_7923.field_41178 only when the
        // builder calls the supplier.
        this.itemIcon.ifPresent(icon -> builder.method_47320(() -> new class_1799(class_7923.field_41178.method_10223(icon))));

        if (special) {
            builder.method_47315();
        }

        if (noScrollBar) {
            builder.method_47323();
        }

        return builder.method_47324();
    }
}
