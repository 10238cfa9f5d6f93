/*
 * Registers a fixed list of command classes on one Brigadier dispatcher. It also keeps two static
 * values those classes can share: the registry-access object passed to register, and a
 * translatable command exception. register must run before anything reads commandRegistryAccess,
 * which stays null until then.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

import org.jetbrains.annotations.Nullable;

public class UtilityCommands {
	/**
	 * Assigns commandRegistryAccess before any command registers, so it is already set while the
	 * calls below run. Each command class receives only the arguments its own register method
	 * takes: the dispatcher alone, or also the registry access, and for some the environment too.
	 * The calls run in the listed order on the same dispatcher. If a later class registers a
	 * literal already added, Brigadier merges its nodes under the existing one.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
		commandRegistryAccess = registryAccess;
		VelocityCommand.register(dispatcher);
		ClearChatCommand.register(dispatcher);
		PerspectiveCommand.register(dispatcher);
		InventoryCommand.register(dispatcher);
		ShakeCameraCommand.register(dispatcher);
		FovCommand.register(dispatcher);
		TextBoxCommand.register(dispatcher, registryAccess);
		CameraCommand.register(dispatcher);
		MountCommand.register(dispatcher);
		MovementCommand.register(dispatcher);
		ControlCommand.register(dispatcher);
		JumpCommand.register(dispatcher);
		StepCommand.register(dispatcher);
		HungerCommand.register(dispatcher);
		HudCommand.register(dispatcher);
		ScaleCommand.register(dispatcher);
		FluidWalkCommand.register(dispatcher);
		CenterEntityCommand.register(dispatcher);
		CrashCommand.register(dispatcher);
		SoundCommand.register(dispatcher);
		ShootCommand.register(dispatcher, registryAccess, environment);
		GamelimitCommand.register(dispatcher, registryAccess, environment);
		PlayerCommand.register(dispatcher, registryAccess, environment);
		EntityCommand.register(dispatcher, registryAccess);
		ModelCommand.register(dispatcher, registryAccess);
		CreditsCommand.register(dispatcher, registryAccess, environment);
		NicknameCommand.register(dispatcher, registryAccess);
		HealthCommand.register(dispatcher, registryAccess, environment);
		ShearCommand.register(dispatcher, registryAccess, environment);
		KnockbackCommand.register(dispatcher, registryAccess, environment);
		NameCommand.register(dispatcher, registryAccess, environment);
		RotateCommand.register(dispatcher);
		GamevalueCommand.register(dispatcher);
		MineCommand.register(dispatcher);
		WindowCommand.register(dispatcher);
		TintCommand.register(dispatcher);
		ExecuteSchedulingCommand.register(dispatcher);
		FireworkCommand.register(dispatcher);
		CooldownCommand.register(dispatcher, registryAccess);
		BlockCommand.register(dispatcher);
		ExplodeCommand.register(dispatcher, registryAccess);
		DurabilityCommand.register(dispatcher);
		StateCommand.register(dispatcher, registryAccess);
		ChorusTpCommand.register(dispatcher, registryAccess);
		SetFireCommand.register(dispatcher, registryAccess);
		CustomModelDataCommand.register(dispatcher, registryAccess);
		TextureCommand.register(dispatcher, registryAccess);
		FreezeCommand.register(dispatcher);
		ExportCommand.register(dispatcher, registryAccess);
		VariableCommand.register(dispatcher);
		GenerateNoiseCommand.register(dispatcher, registryAccess);
		CustomContentCommand.register(dispatcher, registryAccess, environment);
	}
	
	/**
	 * Public, mutable and nullable, so every reader has to handle null. It starts as null until
	 * register assigns it.
	 */
	@Deprecated
	@Nullable
	public static class_7157 commandRegistryAccess = null;


	/**
	 * Created once from the translation key utility.command.registry_null. Brigadier's
	 * SimpleCommandExceptionType builds a new CommandSyntaxException on each create call, so this
	 * single shared instance can be thrown from any command.
	 */
	public static final SimpleCommandExceptionType REGISTRY_NULL_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("utility.command.registry_null"));
	
}
