/*
 * Holds the throw add-on's settings as public static fields, parses a TOML file into a ConfigData
 * object and copies it onto those fields through apply. load, loadOrCreate and
 * loadOrCreateWithDiff each create the config directory and a default file when missing, then
 * parse the file. loadOrCreateWithDiff also returns the changed keys for the reload command.
 * previousConfig is the shared snapshot that each load compares against and replaces after a
 * successful parse, so diffs are relative to the last applied file, or to ConfigData defaults
 * before any load. The client-side fields sit alongside but are never read from the file.
 */
package net.meltavo.carry_on.config;

import com.moandjiezana.toml.Toml;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.meltavo.carry_on.CarryOnThrowAddon;
import org.lwjgl.glfw.GLFW;

/**
 * ===================================================
 *  ThrowState — Config + Parameter Storage (TOML)
 * ===================================================
 *  รองรับการ reload hot-config ด้วย /throwreload
 *  และแสดง diff ของค่าใหม่เมื่อ config เปลี่ยน
 * ===================================================
 */
public final class ThrowState {
    /**
     * Private constructor, since the class is used only through its static members.
     */
    private ThrowState() {}

    // ======================
    //  ตัวแปรกำหนดค่า (Server-side)
    // ======================
    public static long MIN_CHARGE_MS = 250;
    /**
     * apply overwrites these on every successful load; until then they keep initial values equal
     * to ConfigData's defaults.
     */
    public static long MAX_CHARGE_MS = 2000;
    public static long COOLDOWN_MS = 4000;
    public static long PICKUP_DELAY_TICK = 40;
    public static long CLIENT_SEND_COOLDOWN_MS = 250;
    public static long SERVER_PACKET_COOLDOWN_MS = 200;

    public static float SPEED_MIN = 0.35F;
    public static float SPEED_MAX = 1.10F;
    public static double DROP_DISTANCE = 0.8;
    public static double THROW_FORWARD_OFFSET = 1.0;
    public static double THROW_HEIGHT_OFFSET = 1.2;

    public static boolean ENABLE_SOUND = true;
    public static boolean ENABLE_THROW_SYSTEM = true;
    public static boolean DEBUG_LOG = false;

    public static boolean BLOCK_COLLISION_CHECK = true;
    public static float SAFE_THROW_OFFSET = 0.4F;

    public static int HUD_X_OFFSET = -140;
    public static int HUD_Y_OFFSET = -25;

    // ======================
    //  ตัวแปรฝั่ง Client
    // ======================
    public static boolean CLIENT_THROW_ENABLED = true;
    /**
     * None of the three client fields exists in ConfigData, so no load or reload changes them;
     * CLIENT_TOGGLE_KEY holds a GLFW key code.
     */
    public static int CLIENT_TOGGLE_KEY = GLFW.GLFW_KEY_O;
    public static boolean togglePressed = false;

    // ✅ เก็บค่าล่าสุดไว้เปรียบเทียบ
    private static ConfigData previousConfig = new ConfigData();

// ============================
//  Load จากโฟลเดอร์ของเซิร์ฟเวอร์
// ============================
public static void load(MinecraftServer server) {
    // This path is built under the directory returned by server.m_6237_(), while the other two
    // loaders resolve "config" against the process working directory, so the two may point at
    // different files.
    File configDir = new File(server.m_6237_(), "config");
    File configFile = new File(configDir, "carry_on_throw-server.toml");

    if (!configDir.exists()) configDir.mkdirs();
    // A failed default write is only logged; the FileReader in loadFromFile then fails on the
    // missing file, that error is logged too, and the fields stay unchanged.
    if (!configFile.exists()) saveDefault(configFile);

    loadFromFile(configFile, false);
}

// ============================
//  Load จากโฟลเดอร์ config ปัจจุบัน (แสดง diff ใน log)
// ============================
public static void loadOrCreate() {
    File configDir = new File("config");
    File configFile = new File(configDir, "carry_on_throw-server.toml");

    if (!configDir.exists()) configDir.mkdirs();
    if (!configFile.exists()) saveDefault(configFile);

    // Passing true makes loadFromFile log each changed key before it applies the new values.
    loadFromFile(configFile, true);
}

// ✅ Load แล้วคืน diff ของค่าที่เปลี่ยน (ใช้ตอน /throwreload)
public static Map<String, String> loadOrCreateWithDiff() {
    File configDir = new File("config");
    File configFile = new File(configDir, "carry_on_throw-server.toml");

    if (!configDir.exists()) configDir.mkdirs();
    if (!configFile.exists()) saveDefault(configFile);

    // Stays empty when toml.to yields null, so the caller reports no changes while nothing is
    // applied.
    Map<String, String> diff = new LinkedHashMap<>();
    try (FileReader reader = new FileReader(configFile)) {
        Toml toml = new Toml().read(reader);
        ConfigData newConfig = toml.to(ConfigData.class);
        if (newConfig != null) {
            // The diff must be taken before previousConfig is replaced: with a previous
            // MIN_CHARGE_MS of 250 and a file value of 300 it holds "MIN_CHARGE_MS" → "§c250 §7→
            // §a300".
            diff = compareConfig(previousConfig, newConfig);
            apply(newConfig);
            previousConfig = newConfig;
        }
        CarryOnThrowAddon.LOGGER.info("[CarryOnThrow] Reloaded config with diff");
    } catch (Exception e) {
        CarryOnThrowAddon.LOGGER.error("[CarryOnThrow] Failed to reload config", e);
        // Unlike loadFromFile, failures here propagate with the original message so /throwreload
        // can show it; apply only runs after parsing succeeds, so a read or parse error leaves the
        // fields and previousConfig as they were.
        throw new IllegalStateException(e.getMessage(), e);
    }
    return diff;
}

// ============================
//  Load จากไฟล์ (รองรับ diff)
// ============================
private static void loadFromFile(File file, boolean showDiff) {
    try (FileReader reader = new FileReader(file)) {
        Toml toml = new Toml().read(reader);
        ConfigData c = toml.to(ConfigData.class);
        // A null mapping leaves the fields and previousConfig untouched.
        if (c == null) return;

        if (showDiff) {
            CarryOnThrowAddon.LOGGER.info("§b[CarryOnThrow] Reloading config...");
            // Used only for the per-key log lines that compare writes; the returned map is
            // discarded.
            showConfigDiff(previousConfig, c);
        }

        apply(c);
        previousConfig = c;
        CarryOnThrowAddon.LOGGER.info("[CarryOnThrow] Config loaded successfully");
    } catch (IOException | RuntimeException e) {
        CarryOnThrowAddon.LOGGER.error("[CarryOnThrow] Failed to load config file", e);
    }
}

    // ======================
    //  สร้างไฟล์ config เริ่มต้น
    // ======================
    private static void saveDefault(File file) {
        try (FileWriter writer = new FileWriter(file)) {
            // Keys and values mirror ConfigData's field names and defaults, so a freshly written
            // file produces no diff against the initial previousConfig.
            writer.write("""
                # ========================================
                # CarryOn Throw Addon Config (Server-side)
                # ========================================

                # เวลาชาร์จน้อยที่สุด (ms)
                MIN_CHARGE_MS = 250

                # เวลาชาร์จสูงสุด (ms)
                MAX_CHARGE_MS = 2000

                # คูลดาวน์หลังโยน (ms)
                COOLDOWN_MS = 4000

                # ดีเลย์หลังอุ้ม entity (tick)
                PICKUP_DELAY_TICK = 40

                # ความเร็วต่ำสุดของการขว้าง
                SPEED_MIN = 0.35

                # ความเร็วสูงสุดของการขว้าง
                SPEED_MAX = 1.1

                # จุด drop ด้านหน้า (เมตร)
                DROP_DISTANCE = 0.8

                # จุดขว้างด้านหน้า
                THROW_FORWARD_OFFSET = 1.0

                # ความสูงจุดขว้าง
                THROW_HEIGHT_OFFSET = 1.2

                # เปิด/ปิดเสียง
                ENABLE_SOUND = true

                # เปิด/ปิดระบบขว้างทั้งหมด
                ENABLE_THROW_SYSTEM = true

                # Debug log
                DEBUG_LOG = false

                # Cooldown แพ็กเก็ต
                CLIENT_SEND_COOLDOWN_MS = 250
                SERVER_PACKET_COOLDOWN_MS = 200

                # ตรวจ block ขวาง
                BLOCK_COLLISION_CHECK = true

                # Offset เพิ่มเติมป้องกันชนตัวเอง
                SAFE_THROW_OFFSET = 0.4

                # HUD offset จากขอบขวา
                HUD_X_OFFSET = -140

                # HUD offset จากขอบล่าง
                HUD_Y_OFFSET = -25

                """);

            CarryOnThrowAddon.LOGGER.info("[CarryOnThrow] Created default config file.");
        } catch (Exception e) {
            CarryOnThrowAddon.LOGGER.error("[CarryOnThrow] Failed to create default config", e);
        }
    }

// ============================
//  เปรียบเทียบค่าใหม่กับค่าก่อน
// ============================
private static Map<String, String> compareConfig(ConfigData oldC, ConfigData newC) {
    // LinkedHashMap keeps insertion order, which is the call order below, so report lines follow
    // this sequence.
    Map<String, String> diff = new LinkedHashMap<>();

    // A new setting needs a line here, a ConfigData field, a static field and an assignment in
    // apply; leave one out and its changes go unreported or unapplied.
    compare(diff, "MIN_CHARGE_MS", oldC.MIN_CHARGE_MS, newC.MIN_CHARGE_MS);
    compare(diff, "MAX_CHARGE_MS", oldC.MAX_CHARGE_MS, newC.MAX_CHARGE_MS);
    compare(diff, "COOLDOWN_MS", oldC.COOLDOWN_MS, newC.COOLDOWN_MS);
    compare(diff, "PICKUP_DELAY_TICK", oldC.PICKUP_DELAY_TICK, newC.PICKUP_DELAY_TICK);
    compare(diff, "SPEED_MIN", oldC.SPEED_MIN, newC.SPEED_MIN);
    compare(diff, "SPEED_MAX", oldC.SPEED_MAX, newC.SPEED_MAX);
    compare(diff, "DROP_DISTANCE", oldC.DROP_DISTANCE, newC.DROP_DISTANCE);
    compare(diff, "THROW_FORWARD_OFFSET", oldC.THROW_FORWARD_OFFSET, newC.THROW_FORWARD_OFFSET);
    compare(diff, "THROW_HEIGHT_OFFSET", oldC.THROW_HEIGHT_OFFSET, newC.THROW_HEIGHT_OFFSET);
    compare(diff, "ENABLE_SOUND", oldC.ENABLE_SOUND, newC.ENABLE_SOUND);
    compare(diff, "ENABLE_THROW_SYSTEM", oldC.ENABLE_THROW_SYSTEM, newC.ENABLE_THROW_SYSTEM);
    compare(diff, "DEBUG_LOG", oldC.DEBUG_LOG, newC.DEBUG_LOG);
    compare(diff, "CLIENT_SEND_COOLDOWN_MS", oldC.CLIENT_SEND_COOLDOWN_MS, newC.CLIENT_SEND_COOLDOWN_MS);
    compare(diff, "SERVER_PACKET_COOLDOWN_MS", oldC.SERVER_PACKET_COOLDOWN_MS, newC.SERVER_PACKET_COOLDOWN_MS);
    compare(diff, "BLOCK_COLLISION_CHECK", oldC.BLOCK_COLLISION_CHECK, newC.BLOCK_COLLISION_CHECK);
    compare(diff, "SAFE_THROW_OFFSET", oldC.SAFE_THROW_OFFSET, newC.SAFE_THROW_OFFSET);
    compare(diff, "HUD_X_OFFSET", oldC.HUD_X_OFFSET, newC.HUD_X_OFFSET);
    compare(diff, "HUD_Y_OFFSET", oldC.HUD_Y_OFFSET, newC.HUD_Y_OFFSET);

    return diff;
}

    private static void compare(Map<String, String> map, String key, Object oldVal, Object newVal) {
        // Primitives arrive boxed, so equals compares type and value: Long 250 against Long 300
        // differs and adds an entry, while equal values add nothing.
        if (!oldVal.equals(newVal)) {
            // The stored text keeps § colour codes for chat, and the same change also goes to the
            // log prefixed with the key.
            map.put(key, "§c" + oldVal + " §7→ §a" + newVal);
            CarryOnThrowAddon.LOGGER.info("§f" + key + ": §c" + oldVal + " §7→ §a" + newVal);
        }
    }
    // ============================
//  แสดง diff บน console
// ============================
private static void showConfigDiff(ConfigData oldC, ConfigData newC) {
    compareConfig(oldC, newC);
}

// ============================
//  Apply toml → runtime vars
// ============================
private static void apply(ConfigData c) {
    // Assigns all 18 settings; a field missing here would keep its old value even when
    // compareConfig reports it as changed.
    MIN_CHARGE_MS = c.MIN_CHARGE_MS;
    MAX_CHARGE_MS = c.MAX_CHARGE_MS;
    COOLDOWN_MS = c.COOLDOWN_MS;
    PICKUP_DELAY_TICK = c.PICKUP_DELAY_TICK;
    SPEED_MIN = c.SPEED_MIN;
    SPEED_MAX = c.SPEED_MAX;
    DROP_DISTANCE = c.DROP_DISTANCE;
    THROW_FORWARD_OFFSET = c.THROW_FORWARD_OFFSET;
    THROW_HEIGHT_OFFSET = c.THROW_HEIGHT_OFFSET;
    ENABLE_SOUND = c.ENABLE_SOUND;
    ENABLE_THROW_SYSTEM = c.ENABLE_THROW_SYSTEM;
    DEBUG_LOG = c.DEBUG_LOG;
    CLIENT_SEND_COOLDOWN_MS = c.CLIENT_SEND_COOLDOWN_MS;
    SERVER_PACKET_COOLDOWN_MS = c.SERVER_PACKET_COOLDOWN_MS;
    BLOCK_COLLISION_CHECK = c.BLOCK_COLLISION_CHECK;
    SAFE_THROW_OFFSET = c.SAFE_THROW_OFFSET;
    HUD_X_OFFSET = c.HUD_X_OFFSET;
    HUD_Y_OFFSET = c.HUD_Y_OFFSET;
}

    // ============================
    //  Config record (toml mapping)
    // ============================
    public static class ConfigData {
        /**
         * Field names must match the TOML keys for toml.to to fill them, and these initialisers
         * are the baseline previousConfig compares against before any load.
         */
        public long MIN_CHARGE_MS = 250;
        public long MAX_CHARGE_MS = 2000;
        public long COOLDOWN_MS = 4000;
        public long PICKUP_DELAY_TICK = 40;
        public float SPEED_MIN = 0.35F;
        public float SPEED_MAX = 1.1F;
        public double DROP_DISTANCE = 0.8;
        public double THROW_FORWARD_OFFSET = 1.0;
        public double THROW_HEIGHT_OFFSET = 1.2;
        public boolean ENABLE_SOUND = true;
        public boolean ENABLE_THROW_SYSTEM = true;
        public boolean DEBUG_LOG = false;
        public long CLIENT_SEND_COOLDOWN_MS = 250;
        public long SERVER_PACKET_COOLDOWN_MS = 200;
        public boolean BLOCK_COLLISION_CHECK = true;
        public float SAFE_THROW_OFFSET = 0.4F;
        public int HUD_X_OFFSET = -140;
        public int HUD_Y_OFFSET = -25;
    }

    // ============================
    //  Debug logger helper
    // ============================
    public static void log(String msg) {
        // Output depends on DEBUG_LOG, which a reload can switch on or off while running.
        if (DEBUG_LOG)
            CarryOnThrowAddon.LOGGER.info(msg);
    }
}
