/*
 * Registers this mod's command argument types with Fabric's ArgumentTypeRegistry and provides a
 * shared "scope" argument with a helper that reads it back. register pairs each id in the utility
 * namespace with an argument type class and a serializer, mostly built by class_2319.method_41999
 * from the type's factory. scope builds a node for a command tree, and isPlayer only works in a
 * command whose tree includes that node.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.command.v2.ArgumentTypeRegistry;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2314;
import net.minecraft.class_2319;
import net.minecraft.class_2960;

public class UtilityArguments {
    /**
     * Has no guard against repeat calls; every call registers each id again.
     */
    public static void register() {
        // The pattern repeated below is an id from class_2960.method_60655 with namespace
        // "utility", the argument class, and a serializer from class_2319.method_41999 given a
        // no-argument factory, cast to class_2314.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_perspective"), PerspectiveArgumentType.class, (class_2314) class_2319.method_41999(PerspectiveArgumentType::playerPerspective));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_openclose"), OpenCloseArgumentType.class, (class_2314) class_2319.method_41999(OpenCloseArgumentType::openCloseState));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_operation"), OperationArgumentType.class, (class_2314) class_2319.method_41999(OperationArgumentType::operation));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_anchor"), AnchorArgumentType.class, (class_2314) class_2319.method_41999(AnchorArgumentType::anchor));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_textalign"), TextAlignArgumentType.class, (class_2314) class_2319.method_41999(TextAlignArgumentType::textAlign));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_scaleclamp"), ScaleClampArgumentType.class, (class_2314) class_2319.method_41999(ScaleClampArgumentType::scaleClamp));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_roll"), RollArgumentType.class, (class_2314) class_2319.method_41999(RollArgumentType::roll));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_cameracommandarg"), CameraCommandArgEnumArgumentType.class, (class_2314) class_2319.method_41999(CameraCommandArgEnumArgumentType::cameraCommandArg));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_advancedcolor"), AdvancedColorArgumentType.class, (class_2314) class_2319.method_41999(AdvancedColorArgumentType::color));
        // The next entry's variant, without all, is its own class, so each keeps its serializer.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_direction"), DirectionArgumentType.class, (class_2314) class_2319.method_41999(DirectionArgumentType::direction));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_direction_noall"), DirectionArgumentType.WithoutAll.class, (class_2314) class_2319.method_41999(DirectionArgumentType::directionWithoutAll));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_lock"), LockArgumentType.class, (class_2314) class_2319.method_41999(LockArgumentType::lock));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_margin_type"), MarginTypeArgumentType.class, (class_2314) class_2319.method_41999(MarginTypeArgumentType::marginType));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_bool_reset"), BoolOrResetArgumentType.class, (class_2314) class_2319.method_41999(BoolOrResetArgumentType::boolOrReset));
        // VelocityArgumentType.velocity yields the parser that turns suffixed speeds into the unit
        // keyed bpt.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_velocity"), VelocityArgumentType.class, (class_2314) class_2319.method_41999(VelocityArgumentType::velocity));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_item_type"), ItemTypeArgumentType.class, (class_2314) class_2319.method_41999(ItemTypeArgumentType::itemType));
        // The only entry that passes its own serializer object,
        // EntityClassArgumentType.Serializer, instead of one built by method_41999.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_entity_class"), EntityClassArgumentType.class, new EntityClassArgumentType.Serializer());
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_axis"), AxisArgumentType.class, (class_2314) class_2319.method_41999(AxisArgumentType::axis));
        // SingleAxisRotationArgumentType stores its single typed value in a three-part class_2280.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_1d_rot"), SingleAxisRotationArgumentType.class, (class_2314) class_2319.method_41999(SingleAxisRotationArgumentType::rotation));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_uv"), UvArgumentType.class, (class_2314) class_2319.method_41999(UvArgumentType::uv));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_loopmode"), LoopModeArgumentType.class, (class_2314) class_2319.method_41999(LoopModeArgumentType::loopMode));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_texturepath"), TexturePathArgumentType.class, (class_2314) class_2319.method_41999(TexturePathArgumentType::texturePath));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_proportion"), ProportionArgumentType.class, (class_2314) class_2319.method_41999(ProportionArgumentType::proportion));
        // RadiansArgumentType returns non-negative radians from deg, rad or unsuffixed input.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_radians"), RadiansArgumentType.class, (class_2314) class_2319.method_41999(RadiansArgumentType::radians));
        // FallDamageModeArgumentType's factory takes a boolean, so a lambda supplies it, and the
        // registered instance is built with false.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_fall_damage_mode"), FallDamageModeArgumentType.class, (class_2314) class_2319.method_41999(() -> FallDamageModeArgumentType.fallDamageMode(false)));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_fall_damage_or_reset"), FallDamageOrResetArgumentType.class, (class_2314) class_2319.method_41999(FallDamageOrResetArgumentType::fallDamageOrReset));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_icon_kind"), IconKindArgumentType.class, (class_2314) class_2319.method_41999(IconKindArgumentType::iconKind));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_icon_kind_or_all"), IconKindOrAllArgumentType.class, (class_2314) class_2319.method_41999(IconKindOrAllArgumentType::iconKindOrAll));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_blend_mode"), BlendModeArgumentType.class, (class_2314) class_2319.method_41999(BlendModeArgumentType::blendMode));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_command"), CommandInParenthesesArgumentType.class, (class_2314) class_2319.method_41999(CommandInParenthesesArgumentType::command));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_none_or_all"), NoneOrAllArgumentType.class, (class_2314) class_2319.method_41999(NoneOrAllArgumentType::noneOrAll));
        // setAddOrRemove is declared to return class_7485, but the class registered here is
        // SetAddOrRemoveArgumentType itself.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_set_add_or_remove"), SetAddOrRemoveArgumentType.class, (class_2314) class_2319.method_41999(SetAddOrRemoveArgumentType::setAddOrRemove));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_explosion_source_type"), ExplosionSourceArgumentType.class, (class_2314) class_2319.method_41999(ExplosionSourceArgumentType::explosionSourceType));
        // TimeOrInfiniteArgumentType yields -1 for infinite and the parsed duration otherwise.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_time_or_infinite"), TimeOrInfiniteArgumentType.class, (class_2314) class_2319.method_41999(TimeOrInfiniteArgumentType::timeOrInfinite));
    }

    public static RequiredArgumentBuilder<class_2168, String> scope() {
        // word() accepts any single unquoted word, so the two suggestions guide input but do not
        // restrict it; a value such as "team" parses and then counts as not player.
        return class_2170.method_9244("scope", StringArgumentType.word()).suggests((context, builder) -> {
            builder.suggest("player"); // Suggest "player"
            builder.suggest("world"); // Suggest "world"
            return builder.buildFuture();
        });
    }

    public static boolean isPlayer(CommandContext<class_2168> ctx) {
        // StringArgumentType.getString throws IllegalArgumentException when the command has no
        // argument named scope, so this works only under a scope() node.
        String scope = StringArgumentType.getString(ctx, "scope");

        // Case is ignored, so "PLAYER" gives true; "world" and any other word give false.
        return scope.equalsIgnoreCase("player");
    }
}
