/*
 * Registers a /throwreload command that re-reads the throw config through
 * ThrowState.loadOrCreateWithDiff and reports the outcome to the command source. A header goes out
 * first, followed by either a heading with one line per changed setting or a "no changes" line. A
 * failure sends an error message and logs the stack trace instead.
 */
package net.meltavo.carry_on.config;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.meltavo.carry_on.CarryOnThrowAddon;

public class ThrowReloadCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Brigadier skips this command for any source that fails m_6761_(2), so only sources that
        // pass it reach executes.
        dispatcher.register(
                Commands.m_82127_("throwreload")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> {
                            // The reload runs before any output, so a failing read goes straight
                            // to the catch and no success header is sent.
                            try {
                                // ✅ Reload config และรับ diff กลับมา
                                Map<String, String> diff = ThrowState.loadOrCreateWithDiff();

                                // ✅ ข้อความหลัก
                                MutableComponent header = Component.m_237113_("✅ CarryOn Throw Config reloaded successfully!")
                                        .m_130940_(ChatFormatting.GREEN);
                                // Only this header passes true as the second argument; every later
                                // line passes false.
                                context.getSource().m_288197_(() -> header, true);

                                // ✅ ถ้ามี diff ให้แสดงไล่เป็นสี
                                if (!diff.isEmpty()) {
                                    context.getSource().m_288197_(() -> Component.m_237113_("§e⚙ Updated Parameters:")
                                            .m_130940_(ChatFormatting.GOLD), false);

                                    // diff is a LinkedHashMap filled in compareConfig's fixed
                                    // field order, so lines appear in that order, e.g.
                                    // MIN_CHARGE_MS before HUD_Y_OFFSET.
                                    diff.forEach((key, value) -> {
                                        sendDiff(context.getSource(), key, value);
                                    });
                                } else {
                                    context.getSource().m_288197_(() -> Component.m_237113_("§7No changes detected.")
                                            .m_130940_(ChatFormatting.GRAY), false);
                                }

                                // ✅ log ลงคอนโซล
                                CarryOnThrowAddon.LOGGER.info("[CarryOnThrow] Config reloaded via /throwreload");

                            } catch (Exception e) {
                                // loadOrCreateWithDiff wraps failures in an IllegalStateException
                                // that carries the original message, so this shows the underlying
                                // cause text.
                                context.getSource().m_81352_(Component.m_237113_("❌ Failed to reload ThrowState: " + e.getMessage()));
                                CarryOnThrowAddon.LOGGER.error("[CarryOnThrow] Config reload failed", e);
                                return 1;
                            }
                            return 1;
                        })
        );
    }

    // ✅ ฟังก์ชันส่งข้อความแบบ LineColor
    private static void sendDiff(CommandSourceStack source, String key, String diffText) {
        // diffText already holds § colour codes from ThrowState.compare, e.g. "§c250 §7→ §a300",
        // which colour the old and new values inside this yellow line.
        MutableComponent line = Component.m_237113_("• " + key + ": " + diffText)
                .m_130940_(ChatFormatting.YELLOW);
        source.m_288197_(() -> line, false);
    }
}
