/*
 * Runs the client throw controls as a state machine evaluated once per client tick, using static
 * fields that persist between ticks. With the toggle on and isCarryingEntity true, holding Shift
 * for THROW_MODE_DELAY_MS fills PreThrowOverlay and then enters throw mode. On the following tick,
 * with Shift still held, charging starts and ChargeOverlay shows it. Releasing Shift sends a throw
 * request carrying the charge duration. A right-click edge during the charge sends a request with
 * 0 instead. wasShiftDown and wasRMBDown hold the previous tick's inputs so that presses and
 * releases are detected as edges.
 */
package net.meltavo.carry_on.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.meltavo.carry_on.CarryOnThrowAddon;
import net.meltavo.carry_on.client.gui.ChargeOverlay;
import net.meltavo.carry_on.client.gui.PreThrowOverlay;
import net.meltavo.carry_on.config.ThrowState;
import net.meltavo.carry_on.network.ThrowPackets;

import org.lwjgl.glfw.GLFW;

public class CarryOnThrowClient implements ClientModInitializer {
    private static boolean wasShiftDown = false;
    private static boolean wasRMBDown = false;
    private static boolean isCharging = false;
    private static boolean inThrowMode = false;
    private static long chargeStartMs = -1;
    private static long shiftPressStartMs = -1;
    private static long lastSendTime = 0;
    private static final long THROW_MODE_DELAY_MS = 3000; // ใช้เวลา 3 วินาทีก่อนเข้าหมดการ Throw
    private static KeyMapping toggleKey;

    @Override
    public void onInitializeClient() {
        if (ThrowState.DEBUG_LOG)
            CarryOnThrowAddon.LOGGER.info("[CarryOnClient] Initialized optimized controls with carry detection.");

        // Register toggle throw system
        toggleKey = KeyBindingHelper.registerKeyBinding(new KeyMapping("key.carryonthrow.toggle", GLFW.GLFW_KEY_O, "key.carry.category"));
        HudRenderCallback.EVENT.register(new PreThrowOverlay());
        HudRenderCallback.EVENT.register(new ChargeOverlay());
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Nothing below runs, including the toggle key handling, until both fields are
            // non-null.
            if (client.f_91074_ == null || client.f_91073_ == null) return;
            Minecraft mc = Minecraft.m_91087_();
            Window window = mc.m_91268_();

            long now = System.currentTimeMillis();

            // The loop repeats while m_90859_ returns true, and each pass flips the flag. Two
            // passes in one tick therefore leave the flag where it started.
            while (toggleKey.m_90859_()) {
                ThrowState.CLIENT_THROW_ENABLED = !ThrowState.CLIENT_THROW_ENABLED;
                mc.f_91074_.m_5661_(
                        Component.m_237113_("Throw System: " + (ThrowState.CLIENT_THROW_ENABLED ? "§aEnabled" : "§cDisabled")),
                        true
                );
            }

            boolean shiftDown = client.f_91074_.m_6144_();
            boolean rmbDown = GLFW.glfwGetMouseButton(window.m_85439_(), GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS;

            boolean isCarryingEntity = !client.f_91074_.m_20197_().isEmpty();

            // ---------- [ การเช็กว่ามี Entity ในมือหรือไม่]
            if (!ThrowState.CLIENT_THROW_ENABLED) {
                // Leaving through resetState clears wasShiftDown. A Shift key that stays held when
                // the system is re-enabled or something is picked up then counts as a fresh press
                // on the next tick.
                resetState();
                PreThrowOverlay.hide();
                return; // ไม่ทำอะไรทั้งนั้น ถ้าไม่เปิดระบบ Throw
            }

            if (!isCarryingEntity) {
                resetState();
                PreThrowOverlay.hide();
                return; // ไม่แสดง prethrow และรีเซ็ต state ทุกอย่าง ถ้าไม่มี Entity ในมือ
            }

            // ---------- [ กดค้าง Shift เพื่อแสดง Prethrow ]
            if (shiftDown && !wasShiftDown) {
                shiftPressStartMs = now;
                inThrowMode = false; // รีเซ็ต Throw Mode
                isCharging = false;  // รีเซ็ต Charging
                PreThrowOverlay.setProgress(0);
                PreThrowOverlay.show();

                // ป้องกัน ChargeOverlay อยู่ต้น ๆ ตอนเริ่มกดปุ่ม Shift
                ChargeOverlay.stopCharge();
            }

            if (shiftDown && shiftPressStartMs > 0 && !inThrowMode) {
                long held = now - shiftPressStartMs;
                // อัปเดต Progress
                PreThrowOverlay.setProgress(Math.min(1.0, held / (double) THROW_MODE_DELAY_MS));
                PreThrowOverlay.show();

                if (held >= THROW_MODE_DELAY_MS) {
                    inThrowMode = true;
                    PreThrowOverlay.hide();
                    mc.f_91074_.m_5496_(SoundEvents.f_12216_.m_203334_(), 0.5F, 1.8F);
                }

                // The input history is saved here because this early return skips the bookkeeping
                // at the end of the tick.
                wasShiftDown = shiftDown;
                wasRMBDown = rmbDown;
                return;
            }

            // ---------- [ ยกเลิก Shift ระหว่าง Prethrow ]
            if (!shiftDown && !inThrowMode) {
                PreThrowOverlay.hide();
            }

            // ---------- [ ไม่อยู่ใน Throw Mode ]
            if (!inThrowMode) {
                wasShiftDown = shiftDown;
                wasRMBDown = rmbDown;
                return; // ข้ามโค้ดสำหรับ Throw
            }

            // ---------- [ กดค้าง Shift ] ---------- //
            if (shiftDown && inThrowMode && !isCharging && (now - lastSendTime) > ThrowState.CLIENT_SEND_COOLDOWN_MS) {
                chargeStartMs = now;
                isCharging = true;
                ChargeOverlay.startCharge();
                if (ThrowState.DEBUG_LOG)
                    ThrowState.log("[Client] Start charging (after entering Throw Mode)...");
            }

            // ---------- [ ปล่อยปุ่ม Shift ] ---------- //
            if (!shiftDown && wasShiftDown && isCharging && (now - lastSendTime) > ThrowState.CLIENT_SEND_COOLDOWN_MS) {
                // The duration counts from when charging began. Example: charging started at 10000
                // ms and Shift was released at 11200 ms, so 1200 is sent.
                long duration = now - chargeStartMs;
                ThrowPackets.sendThrowRequest(duration);
                lastSendTime = now;
                isCharging = false;
                inThrowMode = false;
                ChargeOverlay.stopCharge();
                PreThrowOverlay.hide();
                if (ThrowState.DEBUG_LOG)
                    ThrowState.log("[Client] Released Shift after " + duration + "ms -> THROW");
            }

            // ---------- [ กด Shift ค้างร่วมกับคลิกขวา ] ---------- //
            if (shiftDown && rmbDown && !wasRMBDown && isCharging && (now - lastSendTime) > ThrowState.CLIENT_SEND_COOLDOWN_MS) {
                ThrowPackets.sendThrowRequest(0);
                lastSendTime = now;
                isCharging = false;
                inThrowMode = false;
                ChargeOverlay.stopCharge();
                PreThrowOverlay.hide();

                if (ThrowState.DEBUG_LOG)
                    ThrowState.log("[Client] Shift + RightClick detected -> DROP");
            }

            wasShiftDown = shiftDown;
            wasRMBDown = rmbDown;
        });
    }

    /**
     * shiftPressStartMs is set to -1 so the progress branch, which needs a value above 0, stays
     * idle until Shift is pressed again.
     */
    private void resetState() {
        isCharging = false;
        inThrowMode = false;
        shiftPressStartMs = -1;
        wasShiftDown = false;
        ChargeOverlay.stopCharge();
        PreThrowOverlay.hide();
    }
}
