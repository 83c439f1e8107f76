// Stand-in for Minecraft's main class (net.minecraft.client.main.Main): not the game's code. It does the host's part
// for a client mod and no more: the Fabric Loader stand-in (mixins applied, entry point called) behind the loading
// overlay, a GLFW window, the title screen, a local world joined and left with keys of its own, and the client loop
// at 20 ticks a second (input to the open screen, tick events, world render events, HUD layers, the open screen).
package net.minecraft.client.main;

import static org.lwjgl.glfw.GLFW.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.loader.stub.MixinAgent;
import net.minecraft.*;

public final class Main {
    /** Joins the local world from the title screen. */
    public static final int JOIN_KEY = GLFW_KEY_F6;
    /** Leaves the world: connection closed, DISCONNECT fired, disconnected screen shown. */
    public static final int LEAVE_KEY = GLFW_KEY_F7;

    public static class_310 client;
    public static BufferedImage frame;
    private static double mouseX, mouseY;
    private static int heldButton = -1;
    private static boolean stopped;
    /** The character of the key that opened chat is not typed into it. */
    private static boolean skipNextChar;
    private static class_425 loadingOverlay;
    /** The level-loading screen while the local world is set up; null when no join is under way. */
    private static class_3928 levelLoading;

    private Main() {}

    public static void main(String[] args) throws Exception {
        start();
        // The overlay stays over the title screen for a second once loading is done, as the game fades it out.
        for (int i = 0; i < 20 && !glfwWindowShouldClose(client.window.handle); i++) {
            glfwPollEvents();
            render();
            loadingOverlay.method_25394(new class_332(frame), (int) mouseX, (int) mouseY, frameDelta());
            Thread.sleep(50);
        }
        loadingOverlay = null;
        long second = System.nanoTime();
        int frames = 0;
        // Each pass ticks once and renders one frame, then sleeps out the rest of 50 ms, so frames
        // are capped at 20 a second; the game renders frames between ticks as fast as it may.
        while (!glfwWindowShouldClose(client.window.handle)) {
            long t0 = System.nanoTime();
            glfwPollEvents();
            tick();
            render();
            frames++;
            if (t0 - second >= 1_000_000_000L) { client.currentFps = frames; frames = 0; second = t0; }
            long left = 50 - (System.nanoTime() - t0) / 1_000_000;
            if (left > 0) Thread.sleep(left);
        }
        stop();
    }

    /** Opens the window, loads the mod behind the loading overlay and shows the title screen. Idempotent. */
    public static synchronized class_310 start() {
        if (client != null) return client;
        // With no display, GLFW's null platform still lets the client start; the game has no such
        // fallback and fails to open its window.
        if (System.getenv("DISPLAY") == null) glfwInitHint(GLFW_PLATFORM, GLFW_PLATFORM_NULL);
        if (!glfwInit()) throw new IllegalStateException("GLFW could not start");
        // No graphics context is made, since frames are drawn into images; the game opens an
        // OpenGL context here.
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
        client = new class_310();
        long window = glfwCreateWindow(client.window.scaledWidth * client.window.scaleFactor,
                client.window.scaledHeight * client.window.scaleFactor, "Minecraft 1.21.11", 0, 0);
        if (window == 0) throw new IllegalStateException("GLFW could not open a window");
        client.window.handle = window;
        installCallbacks(window);
        float[] progress = {0f};
        class_425 overlay = loadingOverlay = new class_425(client, () -> progress[0]);
        for (int i = 0; i < 4; i++) { progress[0] = i / 8f; draw(overlay); }
        MixinAgent.launch();
        for (int i = 4; i <= 8; i++) { progress[0] = i / 8f; draw(overlay); }
        client.method_1507(new class_442());
        return client;
    }

    private static void draw(class_425 overlay) {
        frame = newFrame();
        overlay.method_25394(new class_332(frame), (int) mouseX, (int) mouseY, frameDelta());
    }

    /** Joins the local world: the level-loading screen for a second (20 ticks), then the world with no screen. */
    public static void joinWorld() {
        beginJoin();
        while (levelLoading != null) { tick(); render(); }
    }

    static void beginJoin() {
        levelLoading = new class_3928();
        client.method_1507(levelLoading);
    }

    /** Leaves the world: connection closed, DISCONNECT fired, disconnected screen shown. */
    public static void leaveWorld() {
        if (client.field_1687 == null) return;
        class_634 handler = client.networkHandler;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, client);
        client.field_1687 = null;
        client.field_1724 = null;
        client.field_1761 = null;
        client.networkHandler = null;
        client.method_1507(new class_419(new class_442(), class_2561.method_43470("Disconnected"),
                class_2561.method_43470("You left the world.")));
    }

    /** One client tick: the player's tick, then the END_CLIENT_TICK listeners. */
    public static void tick() {
        if (client.field_1687 != null && !client.paused) {
            for (class_1297 entity : client.field_1687.method_18112()) entity.method_5773();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        if (levelLoading != null && (levelLoading.progress += 0.05f) >= 1f) {
            levelLoading = null;
            LocalWorld.create(client);
            client.method_1507(null);
        }
    }

    /** Draws one frame: the world (sky and ground), world render events, HUD layers and the open screen. */
    public static BufferedImage render() {
        BufferedImage img = newFrame();
        class_332 ctx = new class_332(img);
        int w = ctx.method_51421(), h = ctx.method_51443();
        if (client.field_1687 != null) {
            ctx.method_25296(0, 0, w, h / 2, 0xFF78A7FF, 0xFFC0D8FF);
            renderWorld();
            // Blocks under the floor as squares seen from above (white when lit) in the dark below, hidden by the floor when its top face is drawn.
            ctx.method_25294(0, h / 2, w, h, 0xFF000000);
            for (java.util.Map.Entry<class_2338, Integer> lit : blockLight.entrySet()) {
                class_2338 p = lit.getKey();
                if (p.method_10264() < -1) ctx.method_25294(w / 2 + p.method_10263() * 16, h * 3 / 4 + p.method_10260() * 16,
                        w / 2 + p.method_10263() * 16 + 12, h * 3 / 4 + p.method_10260() * 16 + 12, lit.getValue() >= 15 ? 0xFFFFFFFF : 0xFF303030);
            }
            if (drawnFaces.getOrDefault(new class_2338(0, -1, 0), java.util.Set.of()).contains(class_2350.field_11036)) ctx.method_25294(0, h / 2, w, h, 0xFF7F7F7F);
            WorldRenderEvents.END_MAIN.invoker().endMain(new WorldRenderContext() {
                private final class_4587 matrices = new class_4587();
                @Override public class_4587 matrices() { return matrices; }
                // Every vertex consumer here drops what it is given, so world render events draw
                // nothing.
                @Override public class_4597 consumers() { return layer -> new class_4588() {}; }
            });
            // The partial tick is always 0 here, unlike the game's counter, which moves between
            // ticks.
            class_9779 ticks = ignoreFreeze -> 0f;
            for (HudElement layer : HudElementRegistry.LAYERS.values()) layer.render(ctx, ticks);
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            float delta = frameDelta();
            screen.method_25420(ctx, (int) mouseX, (int) mouseY, delta);
            screen.method_25394(ctx, (int) mouseX, (int) mouseY, delta);
        }
        frame = img;
        return img;
    }

    private static BufferedImage newFrame() {
        class_1041 win = client.window;
        return new BufferedImage(win.scaledWidth * win.scaleFactor, win.scaledHeight * win.scaleFactor, BufferedImage.TYPE_INT_ARGB);
    }

    /** Saves the last frame as screenshots/yyyy-MM-dd_HH.mm.ss.png, as F2 does in the game. */
    public static File screenshot() throws IOException {
        File dir = new File("screenshots");
        dir.mkdirs();
        File out = new File(dir, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss.SSS")) + ".png");
        ImageIO.write(frame != null ? frame : render(), "png", out);
        System.out.println("Saved screenshot as " + out.getPath());
        return out;
    }

    /** Fires CLIENT_STOPPING and closes the window, as the game does when its window closes. */
    public static synchronized void stop() {
        if (stopped || client == null) return;
        stopped = true;
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
        glfwDestroyWindow(client.window.handle);
        glfwTerminate();
    }

    private static void installCallbacks(long window) {
        glfwSetKeyCallback(window, (win, key, scancode, action, mods) -> onKey(key, scancode, action, mods));
        glfwSetCharCallback(window, (win, codepoint) -> {
            if (skipNextChar) skipNextChar = false;
            else if (client.field_1755 instanceof class_408 chat) chat.typeText(new String(Character.toChars(codepoint)));
        });
        glfwSetCursorPosCallback(window, (win, x, y) -> onMouseMove(x / client.window.scaleFactor, y / client.window.scaleFactor));
        glfwSetMouseButtonCallback(window, (win, button, action, mods) -> onMouseButton(button, action));
        glfwSetScrollCallback(window, (win, h, v) -> {
            if (client.field_1755 != null) client.field_1755.method_25401(mouseX, mouseY, h, v);
        });
    }

    /** A key event as GLFW reports it: the open screen takes it; without one, T opens chat and the host keys act. */
    public static void onKey(int key, int scancode, int action, int mods) {
        if (action == GLFW_RELEASE) return;
        try {
            if (key == GLFW_KEY_F2 && action == GLFW_PRESS) { screenshot(); return; }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        class_437 screen = client.field_1755;
        if (key == JOIN_KEY && action == GLFW_PRESS && client.field_1687 == null && levelLoading == null) { beginJoin(); return; }
        if (screen != null) {
            screen.method_25404(new class_11908(key, scancode, mods));
        } else if (action == GLFW_PRESS) {
            if (key == GLFW_KEY_T) { skipNextChar = true; client.method_1507(new class_408("")); }
            else if (key == LEAVE_KEY) leaveWorld();
        }
    }

    public static void onMouseMove(double x, double y) {
        double dx = x - mouseX, dy = y - mouseY;
        mouseX = x;
        mouseY = y;
        if (heldButton >= 0 && client.field_1755 != null) client.field_1755.method_25403(new class_11909(x, y, heldButton), dx, dy);
    }

    public static void onMouseButton(int button, int action) {
        class_437 screen = client.field_1755;
        class_11909 click = new class_11909(mouseX, mouseY, button);
        if (action == GLFW_PRESS) {
            heldButton = button;
            if (screen != null) screen.method_25402(click, false);
        } else {
            heldButton = -1;
            if (screen != null) screen.method_25406(click);
        }
    }

    /** The game's renderers, called by renderWorld where the game calls them; there is no 3D output here. */
    public static final class_922<class_1309, class_10042, Object> livingRenderer = new class_922<>();
    public static final class_892 crystalRenderer = new class_892();
    /** What the last frame's world pass produced: the section's visibility graph, block faces drawn, lit levels and entity render states. */
    public static class_852 visGraph;
    public static final java.util.Map<class_2338, java.util.Set<class_2350>> drawnFaces = new java.util.HashMap<>();
    public static final java.util.Map<class_2338, Integer> blockLight = new java.util.HashMap<>();
    public static final java.util.Map<class_1309, class_10042> renderStates = new java.util.HashMap<>();

    /** The world pass: section rebuild (visibility graph, face culling, block light), entity render states, end crystals. */
    private static void renderWorld() {
        class_638 world = client.field_1687;
        visGraph = new class_852();
        drawnFaces.clear();
        blockLight.clear();
        renderStates.clear();
        for (java.util.Map.Entry<class_2338, class_2680> block : world.blocks.entrySet()) {
            class_2338 pos = block.getKey();
            class_2680 state = block.getValue();
            visGraph.method_3682(pos);
            for (class_2350 side : class_2350.values()) {
                if (!class_2248.method_9607(state, world.method_8320(pos.method_10093(side)), side)) continue;
                drawnFaces.computeIfAbsent(pos, p -> java.util.EnumSet.noneOf(class_2350.class)).add(side);
                blockLight.put(pos, state.method_26213());
            }
        }
        for (class_1297 entity : world.method_18112()) {
            if (entity instanceof class_1309 living && entity != client.field_1724) {
                class_10042 state = new class_10042();
                livingRenderer.method_62355(living, state, 0f);
                renderStates.put(living, state);
            } else if (entity instanceof class_1511) {
                crystalRenderer.method_3908(new class_10014(), new class_4587(), new class_11659() {}, new class_12075());
            }
        }
    }

    private static long lastFrameNanos;

    /** Ticks (50 ms each) since the previous frame, the delta the game passes to the overlay and screens. */
    private static float frameDelta() {
        long now = System.nanoTime();
        float delta = lastFrameNanos == 0 ? 0f : (now - lastFrameNanos) / 50_000_000f;
        lastFrameNanos = now;
        return delta;
    }
}
