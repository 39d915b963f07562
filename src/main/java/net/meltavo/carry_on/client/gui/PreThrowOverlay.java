/*
 * Shows a small scaled text label at the same HUD position as the charge bar while the client tick
 * code keeps it visible. show and hide toggle a static flag that each render checks.
 */
package net.meltavo.carry_on.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.meltavo.carry_on.config.ThrowState;

public class PreThrowOverlay implements HudRenderCallback {
    private static boolean visible = false;
    private static double progress = 0.0;

    public static void show() {
        visible = true;
    }

    public static void hide() {
        visible = false;
    }

    public static void setProgress(double p) {
        progress = p;
    }

    @Override
    public void onHudRender(GuiGraphics gui, float tickDelta) {
        if (!visible) return;

        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;

        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        int barWidth = 60;
        int barHeight = 5;

        // This uses the same offsets as ChargeOverlay, so the label lines up with the bar's
        // position.
        int x = screenWidth + ThrowState.HUD_X_OFFSET;
        int y = screenHeight + ThrowState.HUD_Y_OFFSET;

        String text = "Throwning... ";
        float scale = 0.7f; // ย่อข้อความ
        // The measured text width is multiplied by the scale so the centering below uses the width
        // as drawn. Example: 60 px unscaled becomes 42, which puts drawX at x + 9.
        int scaledWidth = (int)(font.m_92895_(text) * scale);

        int drawX = x + (barWidth - scaledWidth) / 2; // กึ่งกลาง
        int drawY = y - 5; // ลอยอยู่เหนือแถบพลัง

        gui.m_280168_().m_85836_();
        // The text is drawn at 0,0 because its position comes from this translation. The scale is
        // applied after the translation, so the position itself is not shrunk.
        gui.m_280168_().m_252880_(drawX, drawY, 0.0f);
        gui.m_280168_().m_85841_(scale, scale, 1.0f);
        gui.m_280056_(font, text, 0, 0, 0xFFFFFF, false);
        gui.m_280168_().m_85849_();
    }
}
