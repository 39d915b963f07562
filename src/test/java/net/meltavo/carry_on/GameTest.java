package net.meltavo.carry_on;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import net.meltavo.carry_on.config.ThrowState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import tschipp.carryon.common.carry.CarryOnDataManager;

/** Starts the stand-in game once, in the test's working folder under target/, and resets it before each test. */
abstract class GameTest {
    static final File CONFIG = new File("config/carry_on_throw-server.toml");

    @BeforeAll
    static void startGame() throws Exception {
        // Main.server stays set after the first start, so later test classes reuse the running
        // game.
        if (Main.server == null) Main.start(true);
        xdo("mousemove", "100", "100");
    }

    @BeforeEach
    void reset() {
        CarryOnDataManager.getCarryData(Main.player).clear();
        Main.pig.position = new Vec3(0.5, 64, 2.5);
        Main.pig.motion = Vec3.f_82478_;
        Main.pig.removed = false;
        Main.player.m_9236_().solidBlocks.clear();
        // Pushes the level clock 1000 ticks on, so an earlier test's pickup mark lies well behind.
        Main.player.m_9236_().gameTime += 1000;
        Main.permissionLevel = 4;
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
        // With the file gone, load starts from defaults and writes the file anew, which the config
        // test then reads.
        CONFIG.delete();
        ThrowState.load(Main.server);
        // No cooldown, so tests can send throw packets back to back.
        ThrowState.SERVER_PACKET_COOLDOWN_MS = 0;
        ThrowState.CLIENT_THROW_ENABLED = true;
        Main.tick();
        // Cleared last, so printed sees only this test's own output.
        Main.OUT.clear();
    }

    static void write(String toml) throws Exception {
        Files.writeString(CONFIG.toPath(), toml);
    }

    static boolean printed(String text) {
        return Main.OUT.stream().anyMatch(line -> line.contains(text));
    }

    static void assertVec(double x, double y, double z, Vec3 v) {
        assertEquals(x, v.f_82479_, 1e-6);
        assertEquals(y, v.f_82480_, 1e-6);
        assertEquals(z, v.f_82481_, 1e-6);
    }

    /** Presses keys and the mouse in the game's window, through the X display. */
    static void xdo(String... args) {
        try {
            String[] command = new String[args.length + 1];
            command[0] = "xdotool";
            System.arraycopy(args, 0, command, 1, args.length);
            // waitFor blocks until xdotool exits, so the events are sent before play starts
            // ticking.
            new ProcessBuilder(command).inheritIO().start().waitFor();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the game's ticks, 20 a second, for that long. */
    static void play(long ms) throws InterruptedException {
        // One tick and then a 50 ms sleep per pass until the wall time runs out, so about ms / 50
        // ticks.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) Main.tick();
    }
}
