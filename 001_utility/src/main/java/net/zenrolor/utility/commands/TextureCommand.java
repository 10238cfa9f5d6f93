/*
 * Builds the operator-only /texture command, which sets or clears texture overrides on items,
 * entities, single block positions and block states. Item overrides are written into a
 * TEXTURE_OVERRIDE map component on each matched stack, keyed by a texture id or by "ALL". Entity
 * overrides go into the TEXTURE attachment and are then synced. Block overrides are not stored in
 * this class at all: they are packed into NBT and sent under the "setTexture" tag to every player
 * online at that moment. The block and entity branches share the textureSet and textureReset
 * builders, which pick an action from the text their resolver returns.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2247;
import net.minecraft.class_2257;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.commands.argument.TexturePathArgumentType;
import net.zenrolor.utility.item.component.UtilityComponents;
import net.zenrolor.utility.networking.AttachmentSyncPayload;

import org.jetbrains.annotations.Nullable;

public class TextureCommand {
    /**
     * Needs permission level 2. The registry access is only used to parse the block state argument
     * in the block branch.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, net.minecraft.class_7157 registryAccess) {
        dispatcher.register(
                class_2170.method_9247("texture")
                        .requires(src -> src.method_9259(2))
                        .then(blockCommand(registryAccess))
                        .then(entityCommand())
                        .then(itemCommand())
        );
    }

    /**
     * /texture block <pos|state> set all <texture>
     * /texture block <pos|state> set specific <id> <texture>
     * /texture block <pos|state> reset all|specific <id>
     */
    private static LiteralArgumentBuilder<class_2168> blockCommand(net.minecraft.class_7157 registryAccess) {
        // A position and a block state are two separate arguments under "block". Their resolvers
        // return text starting with "block at " or "block state", and the shared set and reset
        // handlers branch on that prefix.
        return class_2170.method_9247("block")
                .then(class_2170.method_9244("pos", class_2262.method_9698())
                        .then(textureSet(ctx -> {
                            var pos = class_2262.method_48299(ctx, "pos");
                            return "block at " + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260();
                        }))
                        .then(textureReset(ctx -> {
                            var pos = class_2262.method_48299(ctx, "pos");
                            return "block at " + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260();
                        }))
                )
                .then(class_2170.method_9244("state", class_2257.method_9653(registryAccess))
                        .then(textureSet(ctx -> "block state " + ctx.getArgument("state", class_2247.class).method_9494()))
                        .then(textureReset(ctx -> "block state " + ctx.getArgument("state", class_2247.class).method_9494()))
                );
    }

    /**
     * /texture entity <entity> set all <texture>
     * /texture entity <entity> reset all
     */
    private static LiteralArgumentBuilder<class_2168> entityCommand() {
        // The entity argument allows one entity only. Its resolver turns a failed lookup into the
        // text "invalid entity", which matches no prefix, so the handlers then raise a parse
        // exception instead of using it.
        return class_2170.method_9247("entity")
                .then(class_2170.method_9244("target", class_2186.method_9309())
                        .then(textureSet(ctx ->
                        {
                            try {
                                var entity = class_2186.method_9313(ctx, "target");
                                return "entity " + entity.method_5477().getString();
                            } catch (CommandSyntaxException ignored) {
                                return "invalid entity";
                            }
                        }))
                        .then(textureReset(ctx ->
                        {
                            try {
                                var entity = class_2186.method_9313(ctx, "target");
                                return "entity " + entity.method_5477().getString();
                            } catch (CommandSyntaxException ignored) {
                                return "invalid entity";
                            }
                        })));
    }

    /**
     * /texture item <slots> set all <texture>
     * /texture item <slots> set specific <id> <texture>
     * or
     * /texture item <slots> reset all|specific <id>
     */
    private static LiteralArgumentBuilder<class_2168> itemCommand() {
        // Item targets are chosen by CommandHelper's slot finder. These handlers are written
        // inline, not through textureSet, because they loop over many slots and report a count.
        return CommandHelper.buildSlotsFinder(class_2170.method_9247("item"), root ->
                root
                        .then(class_2170.method_9247("set")
                                .then(class_2170.method_9247("all").then(
                                        (class_2170.method_9244("texture", TexturePathArgumentType.texturePath()))
                                                .executes(ctx -> {
                                                    var texture = ctx.getArgument("texture", class_2960.class);
                                                    int count = 0;
                                                    // Each found slot is a pair whose first element is
                                                    // the stack reference. The stack is changed through
                                                    // setItemTexture and written back with the
                                                    // reference's setter.
                                                    for (var slot : CommandHelper.findSlots(ctx)) {
                                                        var slotStack = slot.method_15442();
                                                        var itemStack = slotStack.method_32327();
                                                        // Empty stacks are skipped and not counted, so a
                                                        // selector that only hits empty slots gives the "No
                                                        // items found" error and a result of 0.
                                                        if (itemStack.method_7960()) continue;
                                                        // "ALL" is the reserved key for the catch-all
                                                        // override in the item's map; specific ids sit
                                                        // beside it as separate keys.
                                                        slotStack.method_32332(setItemTexture(ctx, itemStack, "ALL", texture));
                                                        count++;
                                                    }
                                                    if (count > 0)
                                                        ctx.getSource().method_9226(() -> class_2561.method_43470("Set ALL textures on matched items to " + texture), false);
                                                    else
                                                        ctx.getSource().method_9213(class_2561.method_43470("No items found to set texture on."));
                                                    // The command result is the number of non-empty
                                                    // stacks changed, for example 3 if three of five
                                                    // matched slots held items.
                                                    return count;
                                                })
                                )).then(class_2170.method_9247("specific")
                                        .then(class_2170.method_9244("id", StringArgumentType.string())
                                                .then(class_2170.method_9244("texture", TexturePathArgumentType.texturePath())
                                                        .executes(ctx -> {
                                                            // The id is a string argument, so ids with spaces or
                                                            // dots need quotes.
                                                            var id = StringArgumentType.getString(ctx, "id");
                                                            var texture = ctx.getArgument("texture", class_2960.class);
                                                            int count = 0;
                                                            for (var slot : CommandHelper.findSlots(ctx)) {
                                                                var slotStack = slot.method_15442();
                                                                var itemStack = slotStack.method_32327();
                                                                if (itemStack.method_7960()) continue;
                                                                slotStack.method_32332(setItemTexture(ctx, itemStack, id, texture));
                                                                count++;
                                                            }
                                                            if (count > 0)
                                                                ctx.getSource().method_9226(() -> class_2561.method_43470("Set texture ID " + id + " on matched items to " + texture), false);
                                                            else
                                                                ctx.getSource().method_9213(class_2561.method_43470("No items found to set texture on."));
                                                            return count;
                                                        })
                                                )
                                        ))
                        ).then(class_2170.method_9247("reset")
                                .then(class_2170.method_9247("all").executes(ctx -> {
                                    int count = 0;
                                    for (var slot : CommandHelper.findSlots(ctx)) {
                                        var slotStack = slot.method_15442();
                                        var itemStack = slotStack.method_32327();
                                        if (itemStack.method_7960()) continue;
                                        // A null texture makes setItemTexture remove the "ALL" key
                                        // instead of storing a value.
                                        slotStack.method_32332(setItemTexture(ctx, itemStack, "ALL", null));
                                        count++;
                                    }
                                    if (count > 0)
                                        ctx.getSource().method_9226(() -> class_2561.method_43470("Reset ALL textures on matched items."), false);
                                    else
                                        ctx.getSource().method_9213(class_2561.method_43470("No items found to set texture on."));
                                    return count;
                                })).then(class_2170.method_9247("specific")
                                        .then(class_2170.method_9244("id", StringArgumentType.string()).executes(ctx -> {
                                            // Only the named id is removed; "ALL" and other ids
                                            // stay in the map.
                                            var id = StringArgumentType.getString(ctx, "id");
                                            int count = 0;
                                            for (var slot : CommandHelper.findSlots(ctx)) {
                                                var slotStack = slot.method_15442();
                                                var itemStack = slotStack.method_32327();
                                                if (itemStack.method_7960()) continue;
                                                slotStack.method_32332(setItemTexture(ctx, itemStack, id, null));
                                                count++;
                                            }
                                            if (count > 0)
                                                ctx.getSource().method_9226(() -> class_2561.method_43470("Reset texture ID " + id + " on matched items."), false);
                                            else
                                                ctx.getSource().method_9213(class_2561.method_43470("No items found to set texture on."));
                                            return count;
                                        })))));
    }


    /**
     * Lets each target branch describe its target as text. The shared handlers use that text for
     * feedback and, through its prefix, to decide which setter to call.
     */
    @FunctionalInterface
    private interface CommandInfoProvider {
        String resolve(CommandContext<class_2168> ctx) throws CommandSyntaxException;
    }

    private static LiteralArgumentBuilder<class_2168> textureSet(CommandInfoProvider targetResolver) {
        return class_2170.method_9247("set")
                .then(class_2170.method_9247("all")
                        .then(class_2170.method_9244("texture", TexturePathArgumentType.texturePath())
                                .executes(ctx -> {
                                    // The resolver runs first, so a failed entity lookup turns
                                    // into the "Invalid target" exception below.
                                    String target = targetResolver.resolve(ctx);
                                    var texture = ctx.getArgument("texture", class_2960.class);

                                    // Checks are done in order on the resolver's prefix: "entity "
                                    // and then "block at " must match exactly, while "block state"
                                    // has no trailing space.
                                    if (target.startsWith("entity ")) {
                                        // The entity and position are read again from the context,
                                        // because the resolver only returned text.
                                        class_1297 entity = class_2186.method_9313(ctx, "target");
                                        setEntityTexture(ctx, entity, texture);
                                    } else if (target.startsWith("block at ")) {
                                        class_2338 pos = class_2262.method_48299(ctx, "pos");
                                        setBlockTextureAt(ctx, pos, "ALL", texture);
                                    } else if (target.startsWith("block state")) {
                                        setBlockTextureOfState(ctx, "ALL", texture);
                                    } else {
                                        // Reached only for text with none of the three prefixes,
                                        // in practice "invalid entity". The generic dispatcher
                                        // parse exception type carries a readable message.
                                        throw new CommandSyntaxException(
                                                CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherParseException(),
                                                class_2561.method_43470("Invalid target for texture set command: " + target)
                                        );
                                    }
                                    // Feedback uses the resolver's text and is not broadcast to
                                    // other operators.
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("Set ALL textures of " + target + " to " + texture), false);
                                    // Block and entity paths report 1 no matter how many players
                                    // received the packet.
                                    return 1;
                                })))
                .then(class_2170.method_9247("specific")
                        .then(class_2170.method_9244("id", StringArgumentType.string())
                                .then(class_2170.method_9244("texture", TexturePathArgumentType.texturePath())
                                        .executes(ctx -> {
                                            String target = targetResolver.resolve(ctx);
                                            String id = StringArgumentType.getString(ctx, "id");
                                            var texture = ctx.getArgument("texture", class_2960.class);

                                            // Entities have a single texture attachment with no
                                            // per-id map, so specific ids are refused with an
                                            // error and a result of 0.
                                            if (target.startsWith("entity ")) {
                                                ctx.getSource().method_9213(class_2561.method_43470("Cannot set texture for specific ID on entities for now. Use 'set all' instead."));
                                                return 0;
                                            } else if (target.startsWith("block at ")) {
                                                class_2338 pos = class_2262.method_48299(ctx, "pos");
                                                setBlockTextureAt(ctx, pos, id, texture);
                                            } else if (target.startsWith("block state")) {
                                                setBlockTextureOfState(ctx, id, texture);
                                            } else {
                                                throw new CommandSyntaxException(
                                                        CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherParseException(),
                                                        class_2561.method_43470("Invalid target for texture set command: " + target)
                                                );
                                            }
                                            ctx.getSource().method_9226(() -> class_2561.method_43470("Set texture ID " + id + " of " + target + " to " + texture), false);
                                            return 1;
                                        }))));
    }

    private static LiteralArgumentBuilder<class_2168> textureReset(CommandInfoProvider targetResolver) {
        return class_2170.method_9247("reset")
                .then(class_2170.method_9247("all")
                        .executes(ctx ->
                        {
                            // The reset branches mirror textureSet but pass null textures, which
                            // each setter treats as removal.
                            String target = targetResolver.resolve(ctx);

                            if (target.startsWith("entity ")) {
                                class_1297 entity = class_2186.method_9313(ctx, "target");
                                setEntityTexture(ctx, entity, null);
                            } else if (target.startsWith("block at ")) {
                                class_2338 pos = class_2262.method_48299(ctx, "pos");
                                setBlockTextureAt(ctx, pos, "ALL", null);
                            } else if (target.startsWith("block state")) {
                                setBlockTextureOfState(ctx, "ALL", null);
                            } else {
                                throw new CommandSyntaxException(
                                        CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherParseException(),
                                        class_2561.method_43470("Invalid target for texture reset command: " + target)
                                );
                            }
                            // Reset all for a position or a state sends the "ALL" id with no
                            // texture key.
                            ctx.getSource().method_9226(() -> class_2561.method_43470("Reset ALL textures on " + target), false);
                            return 1;
                        }))
                .then(class_2170.method_9247("specific")
                        .then(class_2170.method_9244("id", StringArgumentType.string())
                                .executes(ctx -> {
                                    String target = targetResolver.resolve(ctx);
                                    String id = StringArgumentType.getString(ctx, "id");

                                    // Entity reset only works with "reset all", for the same
                                    // reason as in textureSet.
                                    if (target.startsWith("entity ")) {
                                        ctx.getSource().method_9213(class_2561.method_43470("Cannot reset texture for specific ID on entities for now. Use 'reset all' instead."));
                                        return 0;
                                    } else if (target.startsWith("block at ")) {
                                        class_2338 pos = class_2262.method_48299(ctx, "pos");
                                        setBlockTextureAt(ctx, pos, id, null);
                                    } else if (target.startsWith("block state")) {
                                        setBlockTextureOfState(ctx, id, null);
                                    } else {
                                        throw new CommandSyntaxException(
                                                CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherParseException(),
                                                class_2561.method_43470("Invalid target for texture reset command: " + target)
                                        );
                                    }
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("Reset texture ID " + id + " on " + target), false);
                                    return 1;
                                })));
    }

    /**
     * Works on a copy of the stored map and writes it back, so the map held in the component is
     * never changed in place. Removing an id that is absent changes nothing, and a map left empty
     * is still stored.
     */
    private static class_1799 setItemTexture(CommandContext<class_2168> ctx, class_1799 itemStack, String textureId, @Nullable class_2960 texture) {
        // If the stack has no override component yet, the copy starts as an empty map.
        var overrideMap = new HashMap<>(itemStack.method_57825(UtilityComponents.TEXTURE_OVERRIDE, new HashMap<>()));

        if (texture == null) {
            overrideMap.remove(textureId);
        } else {
            overrideMap.put(textureId, texture);
        }

        // Writes the updated map to the same stack object, which is returned so the caller can set
        // it back into its slot.
        itemStack.method_57379(UtilityComponents.TEXTURE_OVERRIDE, overrideMap);
        return itemStack;
    }

    /**
     * Sends a single-position override to clients. The block id is read from the world now, so the
     * message names whatever block sits at pos when the command runs.
     */
    private static void setBlockTextureAt(CommandContext<class_2168> ctx, class_2338 pos, String textureId, @Nullable class_2960 texture) {
        class_2680 blockState = ctx.getSource().method_9225().method_8320(pos);
        // Resolves the block's registry key id. A block with no registry key raises
        // IllegalStateException, and the command fails.
        class_2960 blockId = blockState.method_26204().method_40142().method_40230().orElseThrow(() -> new IllegalStateException("Block at " + pos + " has no registry ID")).method_29177();
        // The compound holds "blockId", "textureId", "pos" and, only when setting, "texture". A
        // missing "texture" key is how a reset is marked.
        class_2487 nbt = new class_2487();
        nbt.method_10582("blockId", blockId.toString());
        nbt.method_10582("textureId", textureId);
        // The position is stored as one packed long, not as three separate ints.
        nbt.method_10544("pos", pos.method_10063());
        if (texture != null)
            nbt.method_10582("texture", texture.toString());

        // Sent to each online player, one by one. The override is kept only on clients that
        // receive it, and nothing on the server records it.
        for (class_3222 player : ctx.getSource().method_9211().method_3760().method_14571()) {
            ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("setTexture", nbt));
        }
    }

    private static void setBlockTextureOfState(CommandContext<class_2168> ctx, String textureId, @Nullable class_2960 texture) {
        // The parsed block state is encoded to NBT with the block state codec and NBT ops.
        // getOrThrow fails the command if encoding gives an error.
        class_2520 blockState = class_2680.field_24734
                .encode(class_2257.method_9655(ctx, "state").method_9494(), class_2509.field_11560, new class_2487())
                .getOrThrow();

        // Unlike setBlockTextureAt, there is no position or block id here: the encoded state alone
        // identifies what to override.
        class_2487 nbt = new class_2487();
        nbt.method_10566("blockState", blockState);
        nbt.method_10582("textureId", textureId);
        if (texture != null)
            nbt.method_10582("texture", texture.toString());

        for (class_3222 player : ctx.getSource().method_9211().method_3760().method_14571()) {
            ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("setTexture", nbt));
        }
    }

    /**
     * Stores the entity texture as a data attachment, where null clears it, and then sends every
     * online player an AttachmentSyncPayload built from the entity.
     */
    private static void setEntityTexture(CommandContext<class_2168> ctx, class_1297 entity, @Nullable class_2960 texture) {
        entity.setAttached(UtilityAttachmentTypes.TEXTURE, texture);
        for (class_3222 player : ctx.getSource().method_9211().method_3760().method_14571()) {
            ServerPlayNetworking.send(player, new AttachmentSyncPayload(entity));
        }
    }
}
