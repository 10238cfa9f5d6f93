/*
 * Registers the mod's custom command argument types with Fabric's argument type registry, binding
 * each class to an id in the utility namespace and to a serializer. The only entry point is the
 * static register method, and the class keeps no fields. Each line inside register makes one
 * independent registration call. All but one build their serializer from a no-argument creator
 * method on the type itself.
 */
package net.zenrolor.utility.commands.argument;

import net.fabricmc.fabric.api.command.v2.ArgumentTypeRegistry;
import net.minecraft.class_2319;
import net.minecraft.class_2960;

public class UtilityArguments {

    /**
     * Each line registers one argument type under an id in the "utility" namespace. A new argument
     * type needs its own line here. Since the id is what names the registered type, an id once in
     * use should not change.
     */
    public static void register() {

        // Each factory is a method reference to the type's static creator, so those creators must
        // keep a signature that fits this factory.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_perspective"), PerspectiveArgumentType.class, class_2319.method_41999(PerspectiveArgumentType::playerPerspective));
        // Each factory here is handed only a no-argument creator. Whatever instance it builds
        // comes from that creator alone, with no options passed in.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_openclose"), OpenCloseArgumentType.class, class_2319.method_41999(OpenCloseArgumentType::openCloseState));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_operation"), OperationArgumentType.class, class_2319.method_41999(OperationArgumentType::operation));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_anchor"), AnchorArgumentType.class, class_2319.method_41999(AnchorArgumentType::anchor));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_textalign"), TextAlignArgumentType.class, class_2319.method_41999(TextAlignArgumentType::textAlign));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_scaleclamp"), ScaleClampArgumentType.class, class_2319.method_41999(ScaleClampArgumentType::scaleClamp));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_roll"), RollArgumentType.class, class_2319.method_41999(RollArgumentType::roll));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_cameracommandarg"), CameraCommandArgEnumArgumentType.class, class_2319.method_41999(CameraCommandArgEnumArgumentType::cameraCommandArg));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_advancedcolor"), AdvancedColorArgumentType.class, class_2319.method_41999(AdvancedColorArgumentType::color));
        // The next entry's variant, without all, is its own class, so each keeps its serializer.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_direction"), DirectionArgumentType.class, class_2319.method_41999(DirectionArgumentType::direction));
        // Both direction entries come from creators on the outer DirectionArgumentType, even
        // though this line registers the nested WithoutAll class.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_direction_noall"), DirectionArgumentType.WithoutAll.class, class_2319.method_41999(DirectionArgumentType::directionWithoutAll));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_lock"), LockArgumentType.class, class_2319.method_41999(LockArgumentType::lock));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_margin_type"), MarginTypeArgumentType.class, class_2319.method_41999(MarginTypeArgumentType::marginType));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_bool_reset"), BoolOrResetArgumentType.class, class_2319.method_41999(BoolOrResetArgumentType::boolOrReset));
        // Each instance that velocity creates copies UtilityCommands.commandRegistryAccess in its
        // constructor. An instance built through this factory therefore holds whatever that field
        // contains at the moment it is built, and later changes to the field do not reach it.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_velocity"), VelocityArgumentType.class, class_2319.method_41999(VelocityArgumentType::velocity));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_item_type"), ItemTypeArgumentType.class, class_2319.method_41999(ItemTypeArgumentType::itemType));
        // This type passes its own serializer instance instead of the supplier-based factory used
        // on the other lines.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_entity_class"), EntityClassArgumentType.class, new EntityClassArgumentType.Serializer());
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_axis"), AxisArgumentType.class, class_2319.method_41999(AxisArgumentType::axis));
        // The id path template_1d_rot shares no word with SingleAxisRotationArgumentType or its
        // creator rotation, so an id has to be looked up here rather than derived from a class
        // name. Renaming the class leaves the registered id as it is.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_1d_rot"), SingleAxisRotationArgumentType.class, class_2319.method_41999(SingleAxisRotationArgumentType::rotation));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_uv"), UvArgumentType.class, class_2319.method_41999(UvArgumentType::uv));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_loopmode"), LoopModeArgumentType.class, class_2319.method_41999(LoopModeArgumentType::loopMode));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_texturepath"), TexturePathArgumentType.class, class_2319.method_41999(TexturePathArgumentType::texturePath));
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_proportion"), ProportionArgumentType.class, class_2319.method_41999(ProportionArgumentType::proportion));
        // Every id in this method is distinct. A new line needs an id that is not already taken
        // above.
        ArgumentTypeRegistry.registerArgumentType(class_2960.method_60655("utility", "template_radians"), RadiansArgumentType.class, class_2319.method_41999(RadiansArgumentType::radians));
    }
}
