/*
 * Drives the running client with real key and mouse events sent through xdotool, then lets ticks
 * run in real time with play before judging the printed lines, the pig's state or recorded HUD
 * draws. GameTest's reset restores world, config and output between tests.
 */
package net.meltavo.carry_on;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.meltavo.carry_on.client.gui.ChargeOverlay;
import net.meltavo.carry_on.config.ThrowState;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Keys and the mouse reach the game's real GLFW window through the X display; the client waits the real 3 s. */
class ClientJobsTest extends GameTest {
    /**
     * Runs even after a failed test, so a shift or button 3 left down cannot leak into the next.
     */
    @AfterEach
    void releaseInput() {
        xdo("keyup", "shift", "mouseup", "3");
    }

    @Test
    void toggleKeyFlipsTheSystemAndShiftIsIgnoredWhileOff() throws Exception {
        KeyMapping toggle = KeyMapping.ALL.stream().filter(k -> k.name.equals("key.carryonthrow.toggle")).findFirst().orElseThrow();
        assertEquals(GLFW.GLFW_KEY_O, toggle.key);
        // A plain substring check on the raw JSON: both the mapping's name and its category must
        // appear somewhere in the file.
        String lang = new String(getClass().getResourceAsStream("/assets/carry_on/lang/en_us.json").readAllBytes());
        assertTrue(lang.contains(toggle.name) && lang.contains(toggle.category));

        xdo("key", "o");
        play(200);
        assertTrue(printed("[action bar] Throw System: §cDisabled"));
        Main.command("carry pig");
        xdo("keydown", "shift");
        // 3300 ms outlasts the 3 s wait, so a held shift acted on while disabled would have
        // printed the charge text and the sound.
        play(3300);
        assertFalse(printed("Throwning"));
        assertFalse(printed("sound f_12216_"));
        xdo("keyup", "shift", "key", "o");
        play(200);
        assertTrue(printed("[action bar] Throw System: §aEnabled"));
    }

    @Test
    void holdingShiftThreeSecondsChargesAndReleaseThrows() throws Exception {
        Main.command("carry pig");
        xdo("keydown", "shift");
        // 1500 ms is half the 3 s wait: the text is drawn, but neither the sound nor a throw
        // follows.
        play(1500);
        xdo("keyup", "shift");
        play(300);
        assertTrue(printed("hud: text \"Throwning... \" at (290.0, 210.0) scale 0.70"));
        assertFalse(printed("sound f_12216_"));
        assertTrue(Main.pig.m_20159_()); // released before 3 s: nothing sent

        xdo("keydown", "shift");
        play(3300);
        assertTrue(printed("sound f_12216_"));
        play(1000);
        assertTrue(printed("hud: fill (287.0, 215.0) to (347.0, 220.0) #80000000"));
        // Shift has been down 3300 + 1000 ms; the speed window below allows for ticks running
        // late.
        xdo("keyup", "shift");
        play(200);
        assertFalse(Main.pig.m_20159_());
        // charged about 1 s: a speed between those of 0.8 s and 1.4 s
        assertTrue(Main.pig.motion.f_82481_ > 0.59 && Main.pig.motion.f_82481_ < 0.85, "speed " + Main.pig.motion);
    }

    @Test
    void shiftAndRightButtonInThrowModeSetsDown() throws Exception {
        Main.command("carry pig");
        xdo("keydown", "shift");
        play(3500);
        // xdotool's button 3 is the right button, pressed while shift is still held.
        xdo("mousedown", "3");
        play(200);
        assertFalse(Main.pig.m_20159_());
        assertVec(0.5, 64.1, 1.3, Main.pig.position);
        assertVec(0, 0, 0, Main.pig.motion);
    }

    @Test
    void chargeBarIsPlacedFromTheOffsetsAndHiddenWithTheGui() {
        // Moves the bar from 287, its place with the defaults in the charge test, to 327.
        ThrowState.HUD_X_OFFSET = -100;
        ChargeOverlay.startCharge();
        GuiGraphics graphics = new GuiGraphics();
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, 1.0F);
        assertTrue(graphics.drawn.get(0).startsWith("fill (327.0, 215.0) to (387.0, 220.0)"));
        // The third record is the percent text, 0% because charging has just begun.
        assertTrue(graphics.drawn.get(2).startsWith("text \"0%\""));

        // Sets the hide-GUI option; the same callback must then record nothing.
        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        graphics = new GuiGraphics();
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, 1.0F);
        assertTrue(graphics.drawn.isEmpty());
        ChargeOverlay.stopCharge();
    }
}
