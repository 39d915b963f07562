/*
 * Draws a filling charge bar with a percentage label and plays stepped sounds while a charge is
 * active. startCharge and stopCharge, called from the client tick code, set the static start time
 * and flag that each HUD render reads. Progress is the elapsed time divided by
 * ThrowState.MAX_CHARGE_MS, clamped to 0..1, and it drives the sound steps, the bar width and the
 * color.
 */
package net.meltavo.carry_on.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.meltavo.carry_on.config.ThrowState;

public class ChargeOverlay implements HudRenderCallback {
    private static long chargeStart = -1;
    private static boolean active = false;
    private static final int STEPS = 5; // จำนวน step ของเสียงระหว่าง Charge
    /**
     * The value -1 lets step 0 count as new, so a sound plays on the first rendered frame of a
     * charge.
     */
    private static int lastStepPlayed = -1;

    public static void startCharge() {
        chargeStart = System.currentTimeMillis();
        active = true;
        lastStepPlayed = -1;
    }

    public static void stopCharge() {
        chargeStart = -1;
        active = false;
        lastStepPlayed = -1;
    }

    @Override
    public void onHudRender(GuiGraphics graphics, float tickDelta) {
        // stopCharge sets chargeStart to -1, so this check also covers a stopped charge.
        if (!active || chargeStart <= 0) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92062_) return;

        long now = System.currentTimeMillis();
        float progress = (now - chargeStart) / (float) ThrowState.MAX_CHARGE_MS;
        progress = Mth.m_14036_(progress, 0, 1.0f);

        // ---------- Sound สำหรับ Charge ---------- //
        if (ThrowState.ENABLE_SOUND) {

            // Example: progress 0.45 gives step 2. Steps run from 0 to 5, so a charge plays at
            // most six sounds. If frames skip past a step, only one sound plays for the jump.
            int currentStep = (int) (progress * STEPS);
            if (currentStep > lastStepPlayed && currentStep <= STEPS) {
                float pitch = Mth.m_14179_(progress, 0.6F, 1.4F);
                mc.f_91074_.m_5496_(SoundEvents.f_11871_, 0.6F, pitch);
                lastStepPlayed = currentStep;
            }
        }

        // ---------- แสดงผล การ Throw ---------- //
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        int barWidth = 60;
        int barHeight = 5;
        // The position is the screen size plus the configured offsets, so the offsets place the
        // bar back from the right and bottom edges.
        int x = screenWidth + ThrowState.HUD_X_OFFSET;
        int y = screenHeight + ThrowState.HUD_Y_OFFSET;

        RenderSystem.disableDepthTest();

        // พื้นหลัง หรือ background bar
        graphics.m_280509_(x, y, x + barWidth, y + barHeight, 0x80000000);

        // กำหนดค่าเป็นสี Gradient
        int color = getChargeColor(progress);

        // Example: progress 0.5 fills 30 of the 60 pixels.
        int fill = (int) (barWidth * progress);
        graphics.m_280509_(x, y, x + fill, y + barHeight, color);

        // ---------- ข้อความเปอร์เซ็นต์ ---------- //
        String percent = String.format("%.0f%%", progress * 100);
        // The label starts 20 px into the bar and 10 px above it.
        graphics.m_280056_(mc.f_91062_, percent, x + barWidth / 2 - 10, y - 10, 0xFFFFFF, false);

        RenderSystem.enableDepthTest();
    }

    // ---------- Gradient ---------- //
    private int getChargeColor(float progress) {
        // สี เริ่มต้น (สีเขียว) -> สี สุดท้าย (สีเหลืองอมเขียว)
        int startColor = 0xFF00AA00;
        int endColor = 0xFFCCFF33;

        int r1 = (startColor >> 16) & 0xFF;
        int g1 = (startColor >> 8) & 0xFF;
        int b1 = startColor & 0xFF;
        
        int r2 = (endColor >> 16) & 0xFF;
        int g2 = (endColor >> 8) & 0xFF;
        int b2 = endColor & 0xFF;

        int r = (int) (r1 + (r2 - r1) * progress);
        int g = (int) (g1 + (g2 - g1) * progress);
        int b = (int) (b1 + (b2 - b1) * progress);

        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
