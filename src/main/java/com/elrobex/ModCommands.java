/*
 * Registers an admin command tree when the command registration event fires, with branches to add
 * a configured effect, clear all configured effects, and reset one player. The whole tree sits
 * behind the single requires predicate on the source, so every branch shares that check. The add
 * branch turns the effect id into a namespaced form and validates it before storing it through
 * ModConfig.addEffect. Clear and reset delete player entries through
 * PlayerDataManager.resetPlayer, which saves the data file each time, so those players count as
 * new on their next join.
 */
package com.elrobex;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ElroBex.MOD_ID)
public class ModCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
            Commands.m_82127_("elrobex")
                .requires(src -> src.m_6761_(4))

                // /elrobex add <effect> <minutes>
                .then(Commands.m_82127_("add")
                    .then(Commands.m_82129_("effect", StringArgumentType.string())
                        .then(Commands.m_82129_("time", IntegerArgumentType.integer(1))
                            .executes(ctx -> {
                                CommandSourceStack source = ctx.getSource();
                                String rawEffect = StringArgumentType.getString(ctx, "effect");
                                // The time argument was declared with a minimum of 1, so minutes
                                // is at least 1 here.
                                int minutes = IntegerArgumentType.getInteger(ctx, "time");

                                // Support both "minecraft:speed" and just "speed"
                                String effect = rawEffect.contains(":") ? rawEffect : "minecraft:" + rawEffect;

                                // Validate effect
                                ResourceLocation loc = new ResourceLocation(effect);
                                // Returning 0 marks the command as failed and leaves the
                                // configuration untouched; for example "speedy" becomes
                                // "minecraft:speedy" and stops here if the check rejects it.
                                if (!BuiltInRegistries.f_256974_.m_7804_(loc)) {
                                    source.m_81352_(Component.m_237113_("§cUnknown effect: §e" + effect));
                                    return 0;
                                }

                                // The success message reads the effect count after this add, so it
                                // already includes the new entry.
                                ModConfig.addEffect(effect, minutes);
                                // The plural suffix is dropped only for exactly one minute: 1
                                // gives "1 minute" and 5 gives "5 minutes".
                                source.m_288197_(() -> Component.m_237113_(
                                    "§aAdded §e" + NewPlayerEventHandler.formatEffectName(effect) +
                                    " §afor §e" + minutes + " minute" + (minutes == 1 ? "" : "s") +
                                    "§a to new player effects. Total effects: §e" + ModConfig.effects.size()
                                ), true);
                                return 1;
                            })
                        )
                    )
                )

                // /elrobex clear
                .then(Commands.m_82127_("clear")
                    .executes(ctx -> {
                        // Clearing the configuration alone does not touch stored timers, so
                        // existing players would keep their running effects.
                        ModConfig.clearEffects();

                        // Also wipe the data of online players so they get a fresh start
                        for (ServerPlayer player : ctx.getSource().m_81377_().m_6846_().m_11314_()) {
                            PlayerDataManager.resetPlayer(player.m_20148_());
                        }

                        ctx.getSource().m_288197_(() -> Component.m_237113_("§aCleared all new player effects."), true);
                        return 1;
                    })
                )

                // /elrobex reset <player>
                .then(Commands.m_82127_("reset")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            // Removing the entry makes isNewPlayer true, but the player only
                            // receives effects on join if at least one effect is configured then.
                            ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                            PlayerDataManager.resetPlayer(target.m_20148_());
                            source.m_288197_(() -> Component.m_237113_(
                                "§aReset §e" + target.m_7755_().getString() +
                                "§a. They will receive new player effects on their next join."
                            ), true);
                            target.m_213846_(Component.m_237113_("§aYour new player status has been reset by an admin."));
                            return 1;
                        })
                    )
                )
        );
    }
}
