// Stand-in game, not Minecraft's code: it loads the mod through the entrypoints of fabric.mod.json as Fabric does,
// runs a server in the working folder and a client with a real GLFW window, 20 ticks a second, and prints what changes.
// Standard input: "/command", "op N", "carry pig", "carry player", "block X Y Z", "quit".
// The argument "no-carryon" leaves the Carry On stand-in out.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;
import tschipp.carryon.common.carry.CarryOnDataManager;

/**
 * Initializes the mod's main and then client entrypoints before any world exists, so
 * SERVER_STARTING and command registration fire only after both have run and before the client
 * player and window are built; standard input is read on a daemon thread into a queue that the
 * main loop drains between ticks, and any RuntimeException a line throws is printed as a failure
 * rather than ending the loop. Every visible result goes through out, which also keeps it in OUT,
 * and the HUD is printed only when its drawn list differs from the previous tick's.
 */
public class Main {
    public static final List<String> OUT = Collections.synchronizedList(new ArrayList<>());
    public static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    public static MinecraftServer server;
    public static ServerPlayer player, otherPlayer;
    public static Entity pig;
    public static int permissionLevel = 4;
    private static List<String> lastHud = List.of();

    public static void out(String line) {
        System.out.println(line);
        OUT.add(line);
    }

    public static void main(String[] args) throws Exception {
        start(!Arrays.asList(args).contains("no-carryon"));
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(input::add));
        reader.setDaemon(true);
        reader.start();
        while (!GLFW.glfwWindowShouldClose(Minecraft.m_91087_().m_91268_().m_85439_())) {
            for (String line; (line = input.poll()) != null; ) {
                if (line.trim().equals("quit")) return;
                command(line.trim());
            }
            tick();
            Thread.sleep(50);
        }
    }

    public static void start(boolean carryOn) throws Exception {
        String modJson = new String(Main.class.getResourceAsStream("/fabric.mod.json").readAllBytes(), StandardCharsets.UTF_8);
        FabricLoader.getInstance().loadedMods.add(find(modJson, "\"id\"\\s*:\\s*\"([^\"]+)\""));
        if (carryOn) FabricLoader.getInstance().loadedMods.add("carryon");
        ((ModInitializer) entrypoint(modJson, "main")).onInitialize();
        ((ClientModInitializer) entrypoint(modJson, "client")).onInitializeClient();

        // the server: its folder is the working folder; the player looks along +Z at a pig and a second player
        server = new MinecraftServer(new File("."));
        ServerLevel level = new ServerLevel();
        player = new ServerPlayer(server, "Steve", level, new Vec3(0.5, 64, 0.5));
        pig = new Entity(new EntityType("minecraft:pig"), "Pig", level, new Vec3(0.5, 64, 2.5));
        otherPlayer = new ServerPlayer(server, "Alex", level, new Vec3(1.5, 64, 2.5));
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        // Unlike Fabric, which passes a CommandBuildContext here, this passes null.
        CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null, Commands.CommandSelection.INTEGRATED);

        // the client: the player's client side, and the window whose key presses click the key mappings
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, player);
        mc.window = new Window(854, 480, "Carry On Throw - stand-in game");
        GLFW.glfwSetKeyCallback(mc.m_91268_().m_85439_(), (window, key, scancode, action, mods) -> {
            if (action != GLFW.GLFW_PRESS) return;
            if (key == GLFW.GLFW_KEY_F1) mc.f_91066_.f_92062_ = !mc.f_91066_.f_92062_;
            KeyMapping.click(key);
        });
    }

    public static void command(String line) {
        String[] words = line.split("\\s+");
        try {
            if (line.startsWith("/")) DISPATCHER.execute(line.substring(1), new CommandSourceStack(permissionLevel));
            else if (words[0].equals("op")) permissionLevel = Integer.parseInt(words[1]);
            else if (words[0].equals("carry") && !FabricLoader.getInstance().isModLoaded("carryon")) out("Carry On is not loaded");
            else if (words[0].equals("carry")) CarryOnDataManager.pickUp(player, words[1].equals("player") ? otherPlayer : pig);
            else if (words[0].equals("block"))
                player.m_9236_().solidBlocks.add(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
            else out("Unknown line: " + line);
        } catch (RuntimeException e) {
            out("[failure] " + e.getMessage());
        }
    }

    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        long window = mc.m_91268_().m_85439_();
        GLFW.glfwPollEvents();
        mc.f_91074_.shiftDown = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
        player.m_9236_().gameTime++;
        // as in the game, the HUD is not rendered while F1 hides the GUI
        GuiGraphics graphics = new GuiGraphics();
        if (!mc.f_91066_.f_92062_) HudRenderCallback.EVENT.invoker().onHudRender(graphics, 1.0F);
        if (!graphics.drawn.equals(lastHud)) out("hud: " + (graphics.drawn.isEmpty() ? "nothing" : String.join("; ", graphics.drawn)));
        lastHud = graphics.drawn;
    }

    private static Object entrypoint(String modJson, String name) throws Exception {
        return Class.forName(find(modJson, "\"" + name + "\"\\s*:\\s*\\[\\s*\"([^\"]+)\"")).getConstructor().newInstance();
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        if (!m.find()) throw new IllegalStateException("fabric.mod.json lacks " + regex);
        return m.group(1);
    }
}
