/*
 * Describes one data-driven item as a tree of immutable records that can be read from structured
 * data through the Codec fields and sent over the network through the PACKET_CODEC fields. Each
 * nested record carries its own codec pair, and the outer codecs delegate to them in a fixed
 * order. buildSettings folds the present or non-default parts into a fresh class_1792.class_1793.
 * build calls buildSettings first, then chooses the item class: armor first, then tool, then a
 * generic fallback. build also adds translation, compost and fuel entries for the item it returns,
 * so calling it again for the same data registers those entries again.
 */
package net.zenrolor.utility.datapacks;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.registry.CompostingChanceRegistry;
import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_156;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1741;
import net.minecraft.class_1787;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_1819;
import net.minecraft.class_1820;
import net.minecraft.class_1832;
import net.minecraft.class_1834;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3902;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9139;
import net.minecraft.class_9280;
import net.minecraft.class_9285;
import net.minecraft.class_9290;
import net.minecraft.class_9300;
import net.minecraft.class_9334;
import net.minecraft.class_9791;
import net.minecraft.class_9792;
import net.zenrolor.utility.data.FoodExtra;
import net.zenrolor.utility.data.JukeboxExtra;
import net.zenrolor.utility.data.UseComponent;
import net.zenrolor.utility.datapacks.item.ActionType;
import net.zenrolor.utility.datapacks.item.BreakComponent;
import net.zenrolor.utility.datapacks.item.GenericArmorItem;
import net.zenrolor.utility.datapacks.item.GenericAxeItem;
import net.zenrolor.utility.datapacks.item.GenericHoeItem;
import net.zenrolor.utility.datapacks.item.GenericItem;
import net.zenrolor.utility.datapacks.item.GenericPickaxeItem;
import net.zenrolor.utility.datapacks.item.GenericShovelItem;
import net.zenrolor.utility.datapacks.item.GenericSwordItem;
import net.zenrolor.utility.datapacks.item.UtilityItemSettings;
import net.zenrolor.utility.datapacks.tooltip.TooltipRenderDetailType;
import net.zenrolor.utility.datapacks.tooltip.TooltipRenderDetails;
import net.zenrolor.utility.item.component.UtilityComponents;
import net.zenrolor.utility.util.CodecUtils;
import net.zenrolor.utility.util.ColorUtil;

/**
 * Only render and stats are required components; the rest are Optional, and an empty one leaves
 * the matching setting or branch untouched wherever buildSettings or build reads it.
 */
public record CustomItem(Optional<class_9285> attributes, Optional<UseComponent> use,
                         Optional<BreakData> breakComponent, RenderData render, StatData stats,
                         Optional<FoodData> food, Optional<class_2960> recipeReminder, Optional<DiscData> disc,
                         Optional<CustomArmorData> armor, Optional<Tab> tab,
                         Optional<EnchantmentData> enchantment, Optional<CustomToolData> tool,
                         Optional<WorldData> world) {

    /**
     * Every optional part is empty and render and stats hold their own DEFAULT values. CODEC uses
     * DEFAULT.render and DEFAULT.stats as fallbacks, so an input with no keys at all decodes to a
     * record equal to this one.
     */
    public static final CustomItem DEFAULT = new CustomItem(
            Optional.empty(),
            Optional.empty(),
            Optional.empty(),
            RenderData.DEFAULT,
            StatData.DEFAULT,
            Optional.empty(),
            Optional.empty(),
            Optional.empty(),
            Optional.empty(),
            Optional.empty(),
            Optional.empty(),
            Optional.empty(),
            Optional.empty());

    /**
     * apply hands the decoded values to the canonical constructor by position, so the order of the
     * group entries must match the order of the record components, or values land in the wrong
     * fields or fail to type-check.
     */
    public static final Codec<CustomItem> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                            class_9285.field_49327.optionalFieldOf("attribute_modifiers").forGetter(CustomItem::attributes),
                            UseComponent.CODEC.optionalFieldOf("use").forGetter(CustomItem::use),
                            BreakData.CODEC.optionalFieldOf("break").forGetter(CustomItem::breakComponent),
                            RenderData.CODEC.optionalFieldOf("render", DEFAULT.render).forGetter(CustomItem::render),
                            StatData.CODEC.optionalFieldOf("stats", DEFAULT.stats).forGetter(CustomItem::stats),
                            FoodData.CODEC.optionalFieldOf("food").forGetter(CustomItem::food),
                            class_2960.field_25139.optionalFieldOf("recipe_remainder").forGetter(CustomItem::recipeReminder),
                            DiscData.CODEC.optionalFieldOf("disc").forGetter(CustomItem::disc),
                            CustomArmorData.CODEC.optionalFieldOf("armor").forGetter(CustomItem::armor),
                            Tab.CODEC.optionalFieldOf("tab").forGetter(CustomItem::tab),
                            EnchantmentData.CODEC.optionalFieldOf("enchantment").forGetter(CustomItem::enchantment),
                            CustomToolData.CODEC.optionalFieldOf("tool").forGetter(CustomItem::tool),
                            WorldData.CODEC.optionalFieldOf("world").forGetter(CustomItem::world)
                    )
                    .apply(instance, CustomItem::new));

    /**
     * Writes all thirteen components in record order and reads them back in the same order.
     * Changing one method without mirroring it in the other shifts every later field onto the
     * wrong bytes.
     */
    public static final class_9139<class_2540, CustomItem> PACKET_CODEC = new class_9139<>() {
        public CustomItem decode(class_2540 buf) {
            return new CustomItem(
                    buf.method_37436(buffer -> buffer.method_49394(class_9285.field_49327)),
                    buf.method_37436(UseComponent.PACKET_CODEC),
                    buf.method_37436(BreakData.PACKET_CODEC),
                    RenderData.PACKET_CODEC.decode(buf),
                    StatData.PACKET_CODEC.decode(buf),
                    buf.method_37436(FoodData.PACKET_CODEC),
                    buf.method_37436(class_2540::method_10810),
                    buf.method_37436(DiscData.PACKET_CODEC),
                    buf.method_37436(CustomArmorData.PACKET_CODEC),
                    buf.method_37436(Tab.PACKET_CODEC),
                    buf.method_37436(EnchantmentData.PACKET_CODEC),
                    buf.method_37436(CustomToolData.PACKET_CODEC),
                    buf.method_37436(WorldData.PACKET_CODEC));
        }

        public void encode(class_2540 buf, CustomItem value) {
            buf.method_37435(value.attributes, (buffer, attribute) -> buffer.method_49395(class_9285.field_49327, attribute));
            buf.method_37435(value.use, UseComponent.PACKET_CODEC);
            buf.method_37435(value.breakComponent, BreakData.PACKET_CODEC);
            // render and stats always exist, so they are written directly and not through
            // method_37435; decode likewise reads them without method_37436, at the same fourth
            // and fifth positions.
            RenderData.PACKET_CODEC.encode(buf, value.render);
            StatData.PACKET_CODEC.encode(buf, value.stats);
            buf.method_37435(value.food, FoodData.PACKET_CODEC);
            buf.method_37435(value.recipeReminder, class_2540::method_10812);
            buf.method_37435(value.disc, DiscData.PACKET_CODEC);
            buf.method_37435(value.armor, CustomArmorData.PACKET_CODEC);
            buf.method_37435(value.tab, Tab.PACKET_CODEC);
            buf.method_37435(value.enchantment, EnchantmentData.PACKET_CODEC);
            buf.method_37435(value.tool, CustomToolData.PACKET_CODEC);
            buf.method_37435(value.world, WorldData.PACKET_CODEC);
        }
    };

    /**
     * The two int fields use 0 to mean "not set": buildSettings applies maxDurability or
     * maxStackSize only when the value is at least 1.
     */
    public record StatData(
            boolean fireproof,
            boolean unbreakable,
            int maxDurability,
            int maxStackSize,
            boolean stayInGrid,
            boolean cactusProof,
            boolean explosionProof,
            Optional<IngredientBuilder> repairIngredient,
            Optional<Integer> fuelTime
    ) {

        /**
         * With both sizes at 0, this default makes buildSettings pass 64 to method_7889, the same
         * call that otherwise receives maxStackSize.
         */
        public static final StatData DEFAULT = new StatData(false, false, 0, 0, false, false, false, Optional.empty(), Optional.empty());

        /**
         * Every key falls back to the matching DEFAULT value. repair_ingredient and fuel_time stay
         * Optional, so an absent key is different from an explicit 0.
         */
        public static final Codec<StatData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.BOOL.optionalFieldOf("fireproof", DEFAULT.fireproof).forGetter(StatData::fireproof),
                Codec.BOOL.optionalFieldOf("unbreakable", DEFAULT.unbreakable).forGetter(StatData::unbreakable),
                Codec.INT.optionalFieldOf("max_durability", DEFAULT.maxDurability).forGetter(StatData::maxDurability),
                Codec.INT.optionalFieldOf("max_stack_size", DEFAULT.maxStackSize).forGetter(StatData::maxStackSize),
                Codec.BOOL.optionalFieldOf("stay_in_grid", DEFAULT.stayInGrid).forGetter(StatData::stayInGrid),
                Codec.BOOL.optionalFieldOf("cactus_proof", DEFAULT.cactusProof).forGetter(StatData::cactusProof),
                Codec.BOOL.optionalFieldOf("explosion_proof", DEFAULT.explosionProof).forGetter(StatData::explosionProof),
                IngredientBuilder.CODEC.optionalFieldOf("repair_ingredient").forGetter(StatData::repairIngredient),
                Codec.INT.optionalFieldOf("fuel_time").forGetter(StatData::fuelTime)
        ).apply(instance, StatData::new));

        /**
         * Reads the seven scalar fields first and then the two Optional ones. This order matches
         * encode write for write: booleans pair with method_52964 and ints pair with method_53002.
         */
        public static final class_9139<class_2540, StatData> PACKET_CODEC = new class_9139<>() {
            public StatData decode(class_2540 buf) {
                return new StatData(
                        buf.readBoolean(),
                        buf.readBoolean(),
                        buf.readInt(),
                        buf.readInt(),
                        buf.readBoolean(),
                        buf.readBoolean(),
                        buf.readBoolean(),
                        buf.method_37436(IngredientBuilder.PACKET_CODEC),
                        buf.method_37436(class_2540::readInt));
            }

            public void encode(class_2540 buf, StatData value) {
                buf.method_52964(value.fireproof);
                buf.method_52964(value.unbreakable);
                buf.method_53002(value.maxDurability);
                buf.method_53002(value.maxStackSize);
                buf.method_52964(value.stayInGrid);
                buf.method_52964(value.cactusProof);
                buf.method_52964(value.explosionProof);
                buf.method_37435(value.repairIngredient, IngredientBuilder.PACKET_CODEC);
                buf.method_37435(value.fuelTime, class_2540::method_53002);
            }
        };
    }

    /**
     * customModelData, lore and rarity are compared by reference against the instances used in
     * DEFAULT, so buildSettings copies them only when they are not those exact objects.
     */
    public record RenderData(class_9280 customModelData,
                             class_9290 lore,
                             boolean noShadow,
                             Optional<Boolean> glintOverride,
                             class_1814 rarity,
                             Optional<Map<String, String>> lang,
                             Optional<TooltipRenderDetails> tooltip,
                             Optional<Map<Integer, Integer>> tint) {

        /**
         * These constant instances act as sentinels for the != checks in buildSettings. The codec
         * reuses them as fallbacks, so an omitted key yields the identical instance and is
         * skipped. A decoded value that only equals them in content is still copied.
         */
        public static final RenderData DEFAULT = new RenderData(
                class_9280.field_49307,
                class_9290.field_49340,
                false,
                Optional.empty(),
                class_1814.field_8906,
                Optional.empty(),
                Optional.empty(),
                Optional.empty());

        /**
         * no_shadow defaults to a literal false. glint_override stays Optional, so "not set"
         * leaves the glint component alone, while an explicit false is still written.
         */
        public static final Codec<RenderData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                class_9280.field_49308.optionalFieldOf("custom_model_data", DEFAULT.customModelData).forGetter(RenderData::customModelData),
                CodecUtils.LORE_COMPONENT_CODEC.optionalFieldOf("lore", DEFAULT.lore).forGetter(RenderData::lore),
                Codec.BOOL.optionalFieldOf("no_shadow", false).forGetter(RenderData::noShadow),
                Codec.BOOL.optionalFieldOf("glint_override").forGetter(RenderData::glintOverride),
                class_1814.field_50001.optionalFieldOf("rarity", DEFAULT.rarity).forGetter(RenderData::rarity),
                Codec.unboundedMap(Codec.STRING, Codec.STRING).optionalFieldOf("lang").forGetter(RenderData::lang),
                TooltipRenderDetailType.CODEC.optionalFieldOf("tooltip").forGetter(RenderData::tooltip),
                // Tint keys are written as "layer<N>" and stored by layer index
                Codec.unboundedMap(Codec.STRING.xmap(layerName -> Integer.parseInt(layerName.replace("layer", "")), num -> "layer" + num), ColorUtil.INT_COLOR_CODEC).optionalFieldOf("tint").forGetter(RenderData::tint)
        ).apply(instance, RenderData::new));

        /**
         * On the wire, tint keys travel as raw ints without the "layer" prefix. lang and tint go
         * through readOptionalMap and writeOptionalMap, so an empty Optional and an empty map stay
         * distinct only as far as those methods keep them apart.
         */
        public static final class_9139<class_2540, RenderData> PACKET_CODEC = new class_9139<>() {
            public RenderData decode(class_2540 buf) {
                return new RenderData(
                        buf.method_49394(class_9280.field_49308),
                        buf.method_49394(class_9290.field_49341),
                        buf.readBoolean(),
                        buf.method_37436(class_2540::readBoolean),
                        buf.method_10818(class_1814.class),
                        buf.readOptionalMap(class_2540::method_19772, class_2540::method_19772),
                        buf.method_37436(TooltipRenderDetailType.PACKET_CODEC),
                        buf.readOptionalMap(class_2540::readInt, class_2540::readInt)
                );
            }

            public void encode(class_2540 buf, RenderData value) {
                buf.method_49395(class_9280.field_49308, value.customModelData);
                buf.method_49395(class_9290.field_49341, value.lore);
                buf.method_52964(value.noShadow);
                buf.method_37435(value.glintOverride, class_2540::method_52964);
                buf.method_10817(value.rarity);
                buf.writeOptionalMap(value.lang, class_2540::method_10814, class_2540::method_10814);
                buf.method_37435(value.tooltip, TooltipRenderDetailType.PACKET_CODEC);
                buf.writeOptionalMap(value.tint, class_2540::method_53002, class_2540::method_53002);
            }
        };
    }

    /**
     * Both sub-codecs are attached with forGetter and no fieldOf, so they are MapCodecs. Their
     * keys therefore sit side by side in the same "food" object instead of being nested under
     * sub-keys.
     */
    public record FoodData(class_4174 component, FoodExtra extra) {

        public static final Codec<FoodData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                CodecUtils.FOOD_COMPONENT_CODEC.forGetter(FoodData::component),
                FoodExtra.CODEC.forGetter(FoodData::extra)).apply(instance, FoodData::new));

        /**
         * The class_4174 component is written first and FoodExtra follows it; decode reads them in
         * the same order.
         */
        public static final class_9139<class_2540, FoodData> PACKET_CODEC = new class_9139<>() {
            public FoodData decode(class_2540 buf) {
                return new FoodData(buf.method_49394(class_4174.field_49992),
                        FoodExtra.PACKET_CODEC.decode(buf));
            }

            public void encode(class_2540 buf, FoodData value) {
                buf.method_49395(class_4174.field_49992, value.component());
                FoodExtra.PACKET_CODEC.encode(buf, value.extra());
            }
        };
    }

    /**
     * Only song is required. Absent keys become showInTooltips true, volume 1.0, pitch 1.0, an
     * empty command list and comparatorOutput 0.
     */
    public record DiscData(class_2960 song, boolean showInTooltips, float volume, float pitch, List<String> command,
                           int comparatorOutput) {
        public static final Codec<DiscData> CODEC = RecordCodecBuilder.create(instance -> instance.group(class_2960.field_25139.fieldOf("song").forGetter(DiscData::song),
                Codec.BOOL.optionalFieldOf("show_in_tooltips", true).forGetter(DiscData::showInTooltips),
                Codec.FLOAT.optionalFieldOf("volume", 1f).forGetter(DiscData::volume),
                Codec.FLOAT.optionalFieldOf("pitch", 1f).forGetter(DiscData::pitch),
                Codec.STRING.listOf().optionalFieldOf("command", Collections.emptyList()).forGetter(DiscData::command),
                Codec.INT.optionalFieldOf("comparator_output", 0).forGetter(DiscData::comparatorOutput)
        ).apply(instance, DiscData::new));

        /**
         * song uses class_2960.field_48267 in both directions; the list of command strings pairs
         * method_34062 on write with method_34066 on read.
         */
        public static final class_9139<class_2540, DiscData> PACKET_CODEC = new class_9139<>() {
            public DiscData decode(class_2540 buf) {
                return new DiscData(
                        class_2960.field_48267.decode(buf),
                        buf.readBoolean(),
                        buf.readFloat(),
                        buf.readFloat(),
                        buf.method_34066(class_2540::method_19772),
                        buf.readInt());
            }

            public void encode(class_2540 buf, DiscData value) {
                class_2960.field_48267.encode(buf, value.song);
                buf.method_52964(value.showInTooltips);
                buf.method_52941(value.volume);
                buf.method_52941(value.pitch);
                buf.method_34062(value.command, class_2540::method_10814);
                buf.method_53002(value.comparatorOutput);
            }
        };

        /**
         * Called from buildSettings when disc data is present. It writes two components:
         * class_9334.field_52175 receives a class_9792 built from a class_5321 key (registry
         * class_7924.field_52176 plus song) together with showInTooltips, and JUKEBOX_EXTRA_TYPE
         * receives the rest. JukeboxExtra takes volume, pitch, comparatorOutput and command, an
         * order that differs from the order of this record's fields.
         */
        public void apply(class_1792.class_1793 settings) {
            settings.method_57349(class_9334.field_52175, new class_9792(new class_9791(class_5321.method_29179(class_7924.field_52176, this.song)), this.showInTooltips));
            settings.method_57349(UtilityComponents.JUKEBOX_EXTRA_TYPE, new JukeboxExtra(this.volume, this.pitch, this.comparatorOutput, this.command));
        }
    }

    /**
     * slot is required, and material and shiftToEquip are optional. build treats "no material"
     * combined with the slot class_1738.class_8051.field_41934 as a special case: it sets the
     * spawnEgg flag and builds no armor item.
     */
    public record CustomArmorData(class_1738.class_8051 type, Optional<class_2960> material,
                                  Optional<Boolean> shiftToEquip) {
        public static final Codec<CustomArmorData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                class_1738.class_8051.field_48839.fieldOf("slot").forGetter(CustomArmorData::type),
                class_2960.field_25139.optionalFieldOf("material").forGetter(CustomArmorData::material),
                Codec.BOOL.optionalFieldOf("shift_to_equip").forGetter(CustomArmorData::shiftToEquip)).apply(instance, CustomArmorData::new));

        /**
         * The slot is sent as an enum through method_10817 and method_10818, followed by the two
         * Optionals in record order.
         */
        public static final class_9139<class_2540, CustomArmorData> PACKET_CODEC = new class_9139<>() {
            public CustomArmorData decode(class_2540 buf) {
                return new CustomArmorData(buf.method_10818(class_1738.class_8051.class), buf.method_37436(class_2540::method_10810),
                        buf.method_37436(class_2540::readBoolean));
            }

            public void encode(class_2540 buf, CustomArmorData value) {
                buf.method_10817(value.type());
                buf.method_37435(value.material, class_2540::method_10812);
                buf.method_37435(value.shiftToEquip, class_2540::method_52964);
            }
        };
    }

    /**
     * type is a free string matched exactly in the switch in build, so unknown or differently
     * cased values end up as a GenericItem. The default material is an identifier made from the
     * lower-cased name of class_1834.field_8922, the same constant build falls back to when the
     * material lookup misses.
     */
    public record CustomToolData(String type, class_2960 material) {
        public static final Codec<CustomToolData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.STRING.fieldOf("type").forGetter(CustomToolData::type),
                class_2960.field_25139.optionalFieldOf("material",
                                class_2960.method_60656(class_1834.field_8922.name().toLowerCase()))
                        .forGetter(CustomToolData::material)).apply(instance, CustomToolData::new));

        /**
         * Both fields are always written because the codec always fills material with its default.
         */
        public static final class_9139<class_2540, CustomToolData> PACKET_CODEC = new class_9139<>() {
            public CustomToolData decode(class_2540 buf) {
                return new CustomToolData(buf.method_19772(), buf.method_10810());
            }

            public void encode(class_2540 buf, CustomToolData value) {
                buf.method_10814(value.type());
                buf.method_10812(value.material());
            }
        };
    }

    /**
     * Accepts either an object with tab_id and an optional placement, or a bare identifier.
     */
    public record Tab(class_2960 tabId, TabEntryPlacement placement) {
        private static final Codec<CustomItem.Tab> STRUCTURE_CODEC = RecordCodecBuilder.create(instance -> instance.group(
                class_2960.field_25139.fieldOf("tab_id").forGetter(CustomItem.Tab::tabId),
                TabEntryPlacement.CODEC.optionalFieldOf("placement", TabEntryPlacement.DEFAULT).forGetter(CustomItem.Tab::placement)
        ).apply(instance, CustomItem.Tab::new));

        /**
         * A bare identifier gets TabEntryPlacement.DEFAULT; in the other direction only tabId is
         * produced.
         */
        private static final Codec<CustomItem.Tab> STRING_CODEC = class_2960.field_25139.xmap(id -> new CustomItem.Tab(id, TabEntryPlacement.DEFAULT), Tab::tabId);

        /**
         * Decoding tries STRUCTURE_CODEC first and then STRING_CODEC; both sides hold a Tab, so
         * the Either collapses with identity functions. Encoding always wraps the value with
         * Either::right, so output always takes the bare-identifier form and carries only tabId.
         */
        public static final Codec<Tab> CODEC = Codec.either(STRUCTURE_CODEC, STRING_CODEC).xmap(
                (v) -> v.map(id -> id, id -> id),
                Either::right
        );

        /**
         * Unlike CODEC, the network form always carries placement along with the identifier.
         */
        public static final class_9139<class_2540, Tab> PACKET_CODEC = new class_9139<>() {
            public Tab decode(class_2540 buf) {
                return new Tab(buf.method_10810(), TabEntryPlacement.PACKET_CODEC.decode(buf));
            }

            public void encode(class_2540 buf, Tab value) {
                buf.method_10812(value.tabId);
                TabEntryPlacement.PACKET_CODEC.encode(buf, value.placement);
            }
        };
    }

    /**
     * Creates a new settings object on every call, so two items never share one instance. Each
     * part is applied only when it is present or differs from its default.
     */
    public class_1792.class_1793 buildSettings(class_2960 id) {
        class_1792.class_1793 settings = new class_1792.class_1793();

        if (stats.fireproof) settings.method_24359();
        if (stats.unbreakable) settings.method_57349(class_9334.field_49630, new class_9300(true));

        attributes.ifPresent(settings::method_57348);

        if (render.customModelData != class_9280.field_49307)
            settings.method_57349(class_9334.field_49637, render.customModelData);

        // The branches are exclusive. Example: maxDurability 250 passes 250 to method_7895 and
        // ignores maxStackSize; durability 0 with stack size 16 passes 16 to method_7889; both 0
        // passes 64.
        if (stats.maxDurability >= 1) settings.method_7895(stats.maxDurability);
        else if (stats.maxStackSize >= 1) settings.method_7889(stats.maxStackSize);
        else settings.method_7889(64);

        if (stats.cactusProof)
            settings.method_57349(UtilityComponents.CACTUS_RESISTANT, class_3902.field_17274);

        if (stats.explosionProof)
            settings.method_57349(UtilityComponents.EXPLOSION_RESISTANT, class_3902.field_17274);

        food.ifPresent(foodData -> settings.method_19265(foodData.component())
                .method_57349(UtilityComponents.FOOD_EXTRA_TYPE, foodData.extra()));

        if (render.noShadow)
            settings.method_57349(UtilityComponents.NO_SHADOW_COMPONENT, true);

        // The cast succeeds only if the runtime class of the settings object implements
        // UtilityItemSettings; otherwise it throws ClassCastException, here and in the
        // enchantability step below.
        stats.repairIngredient().ifPresent(repairIngredient ->
                ((UtilityItemSettings) settings).setRepairIngredient(repairIngredient.build()));

        // The remainder identifier is looked up in class_7923.field_41178 with method_10223, and
        // the result is passed to method_7896.
        recipeReminder.map(class_7923.field_41178::method_10223).ifPresent(settings::method_7896);

        if (render.lore != class_9290.field_49340)
            settings.method_57349(class_9334.field_49632, render.lore);

        if (render.rarity != class_1814.field_8906)
            settings.method_7894(render.rarity);

        render.glintOverride.ifPresent(bl -> settings.method_57349(class_9334.field_49641, bl));

        disc.ifPresent(discData -> discData.apply(settings));

        use.ifPresent(useComponent -> settings.method_57349(UtilityComponents.USE, useComponent));

        // BreakComponent takes breaks, disable and command in that order, which differs from the
        // order of the BreakData fields.
        breakComponent.ifPresent(breakData -> settings.method_57349(UtilityComponents.BREAK,
                new BreakComponent(breakData.breaks, breakData.disable, breakData.command)));

        // Only enchantability is passed on; the enchantments map is not read here.
        enchantment().ifPresent((enchantmentData) ->
                ((UtilityItemSettings) settings).enchantability(enchantmentData.enchantability));

        return settings;
    }

    /**
     * Item class selection runs in priority order: armor, then tool when armor produced no item,
     * then GenericItem when both are absent or yield null.
     */
    public class_1792 build(class_2960 id) {
        class_1792.class_1793 settings = buildSettings(id);

        class_1792 item = null;

        // spawnEgg becomes true only in the armor branch. It is then forwarded to the five
        // Generic*.create tool factories and to GenericItem.create.
        boolean spawnEgg = false;
        if (armor.isPresent()) {
            CustomArmorData armorData = armor.get();
            // Example: slot field_41934 without a material sets the flag and leaves item null; the
            // same slot with any material builds armor instead.
            if (armorData.material.isEmpty() && armorData.type() == class_1738.class_8051.field_41934) {
                spawnEgg = true;
            } else {
                // The default material class_1740.field_7897 applies twice: through orElse when no
                // material is given, and through getDefaultedEntry when the given identifier does
                // not resolve in class_7923.field_48976.
                class_6880<class_1741> material = armorData.material().map(location ->
                        CustomContentAppliers.getDefaultedEntry(class_7923.field_48976, location, class_1740.field_7897)).orElse(class_1740.field_7897);
                // shift_to_equip true or false maps to TriState TRUE or FALSE through TriState.of;
                // an absent value becomes TriState.DEFAULT.
                item = new GenericArmorItem(material, armorData.type(),
                        armorData.shiftToEquip.map(TriState::of).orElse(TriState.DEFAULT), settings);
            }
        }
        // This branch also runs after the spawnEgg case, because that case leaves item null.
        if (item == null) {
            if (tool.isPresent()) {
                CustomToolData toolData = tool.get();
                // An unknown material identifier falls back to class_1834.field_8922.
                class_1832 material = CustomToolMaterial.TOOL_MATERIALS.getOrDefault(toolData.material, class_1834.field_8922);
                // The five Generic tool types receive the maximum durability, the tooltip (null
                // when absent) and spawnEgg. shield, shears and fishing_rod receive only the
                // settings.
                item = switch (toolData.type()) {
                    case "sword" -> GenericSwordItem.create(material, settings, stats.maxDurability(), render.tooltip.orElse(null), spawnEgg);
                    case "axe" -> GenericAxeItem.create(material, settings, stats.maxDurability(), render.tooltip.orElse(null), spawnEgg);
                    case "pickaxe" -> GenericPickaxeItem.create(material, settings, stats.maxDurability(), render.tooltip.orElse(null), spawnEgg);
                    case "shovel" -> GenericShovelItem.create(material, settings, stats.maxDurability(), render.tooltip.orElse(null), spawnEgg);
                    case "hoe" -> GenericHoeItem.create(material, settings, stats.maxDurability(), render.tooltip.orElse(null), spawnEgg);
                    case "shield" -> new class_1819(settings);
                    case "shears" -> new class_1820(settings);
                    case "fishing_rod" -> new class_1787(settings);
                    default -> null;
                };
            }
        }
        // Also reached when the tool type matches no switch case, because the default case returns
        // null.
        if (item == null) item = GenericItem.create(settings, stats.maxDurability(), render.tooltip.orElse(null), spawnEgg);
        if (render.lang().isPresent()) {
            // The lang map from RenderData is registered under the key that class_156.method_646
            // builds from "item" and the item id.
            UtilityTranslations.addEntries(class_156.method_646("item", id), render.lang().get());
        }

        // Compost and fuel entries are keyed by the final item object, so they apply to whichever
        // class was chosen above.
        if (world.isPresent()) {
            WorldData worldValue = world.get();
            if (worldValue.compost().isPresent())
                CompostingChanceRegistry.INSTANCE.add(item, worldValue.compost().get());
        }
        if (stats.fuelTime().isPresent())
            FuelRegistry.INSTANCE.add(item, stats.fuelTime().get());
        return item;
    }

    /**
     * DEFAULT uses -1 for enchantability, while CODEC supplies 0 when the key is absent, so a
     * decoded record never equals DEFAULT by accident.
     */
    public record EnchantmentData(int enchantability, Optional<Map<class_2960, Integer>> enchantments) {
        public static final EnchantmentData DEFAULT = new EnchantmentData(-1, Optional.empty());

        public static Codec<EnchantmentData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.INT.optionalFieldOf("enchantability", 0).forGetter(EnchantmentData::enchantability),
                Codec.unboundedMap(class_2960.field_25139, Codec.INT).optionalFieldOf("enchantments").forGetter(EnchantmentData::enchantments)
        ).apply(instance, EnchantmentData::new));

        /**
         * Writes enchantability as an int and then the optional map, keyed with
         * class_2960.field_48267 and with int values; decode reads them in the same order.
         */
        public static class_9139<class_2540, EnchantmentData> PACKET_CODEC = new class_9139<>() {
            @Override
            public EnchantmentData decode(class_2540 buf) {
                return new EnchantmentData(buf.readInt(),
                        buf.readOptionalMap(class_2960.field_48267, class_2540::readInt));
            }

            @Override
            public void encode(class_2540 buf, EnchantmentData value) {
                buf.method_53002(value.enchantability);
                buf.writeOptionalMap(value.enchantments(), class_2960.field_48267, class_2540::method_53002);
            }
        };
    }

    /**
     * compost stays Optional so that build registers a composting chance only when a value was
     * given.
     */
    public record WorldData(Optional<Float> compost) {
        public static Codec<WorldData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.FLOAT.optionalFieldOf("compost").forGetter(WorldData::compost)
        ).apply(instance, WorldData::new));

        public static class_9139<class_2540, WorldData> PACKET_CODEC = new class_9139<>() {
            @Override
            public WorldData decode(class_2540 buf) {
                return new WorldData(buf.method_37436(class_2540::readFloat));
            }

            @Override
            public void encode(class_2540 buf, WorldData value) {
                buf.method_37435(value.compost, class_2540::method_52941);
            }
        };
    }

    /**
     * breaks defaults to true, and command and disable default to empty lists. buildSettings
     * copies every field except brokenModel into BreakComponent.
     */
    public record BreakData(Optional<class_2960> brokenModel, boolean breaks, List<String> command, List<ActionType> disable) {
        public static final Codec<BreakData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                class_2960.field_25139.optionalFieldOf("broken_model").forGetter(BreakData::brokenModel),
                Codec.BOOL.optionalFieldOf("breaks", true).forGetter(BreakData::breaks),
                Codec.STRING.listOf().optionalFieldOf("command", Collections.emptyList()).forGetter(BreakData::command),
                ActionType.CODEC.listOf().optionalFieldOf("disable", Collections.emptyList()).forGetter(BreakData::disable)
        ).apply(instance, BreakData::new));

        public static final class_9139<class_2540, BreakData> PACKET_CODEC = new class_9139<>() {
            public BreakData decode(class_2540 buf) {
                return new BreakData(
                        buf.method_37436(class_2540::method_10810),
                        buf.readBoolean(),
                        buf.method_34066(class_2540::method_19772),
                        buf.method_34066((buffer) -> buffer.method_10818(ActionType.class)));
            }

            // decode reads each ActionType with method_10818(ActionType.class); the raw Enum cast
            // in encode feeds method_10817 for the write side, and the annotation silences the
            // warning that raw type raises.
            @SuppressWarnings("unchecked")
            public void encode(class_2540 buf, BreakData value) {
                buf.method_37435(value.brokenModel, class_2540::method_10812);
                buf.method_52964(value.breaks);
                buf.method_34062(value.command, class_2540::method_10814);
                buf.method_34062(value.disable, (writer, disable) -> writer.method_10817((Enum) disable));
            }
        };
    }


}
