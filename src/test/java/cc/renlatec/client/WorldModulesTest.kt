/*
 * Builds a fresh world through TestGame, looks up real modules by name in ModuleManager, and
 * checks what they do after game ticks, rendered frames or sent packets. The on helper switches a
 * module on for one block and switches it off again afterwards if it is still on, even when an
 * assertion throws, so the checks after a block see the state the module leaves on disable.
 * Settings are changed by name through an unchecked set extension, and tests set a changed mode or
 * toggle back before moving on. Frames are judged by counting the pixels whose red, green and blue
 * values pass a colour test.
 */
package cc.renlatec.client

import app.module.HudManager
import app.module.Module
import app.module.ModuleManager
import app.module.NowPlayingModule
import app.module.Setting
import app.module.TargetManager
import app.module.ThemeManager
import net.minecraft.*
import net.minecraft.client.main.Main
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.awt.image.BufferedImage

/** Movement, world and render modules, hit effects and NowPlaying, through the tick, HUD and world-render hooks. */
class WorldModulesTest {
    /**
     * The non-null assertion makes a misspelt module name fail at once with a NullPointerException
     * instead of later.
     */
    private fun module(name: String): Module = ModuleManager.getModule(name)!!

    /**
     * The first setting with a matching name is used, and a missing name throws
     * NoSuchElementException; the cast is unchecked, so a value of the wrong type is not caught
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Module.set(name: String, value: T) { (settings.first { it.name == name } as Setting<T>).value = value }

    /** Runs [block] with the module on, then switches it off again. */
    private fun on(name: String, block: (Module) -> Unit) {
        val m = module(name)
        m.toggle()
        // The enabled check keeps a block that already switched the module off from switching it
        // back on.
        try { block(m) } finally { if (m.enabled) m.toggle() }
    }

    /**
     * Picks the first entity of type T in the world's entity list that is not a class_746; the
     * reified type allows the is check at runtime, and no match throws NoSuchElementException.
     */
    private inline fun <reified T> entity(mc: class_310): T = mc.field_1687!!.method_18112().first { it is T && it !is class_746 } as T

    /**
     * Alpha is ignored: red comes from bits 16 to 23, green from 8 to 15 and blue from 0 to 7, so
     * 0xFF1DB954 gives 29, 185, 84.
     */
    private fun BufferedImage.count(test: (Int, Int, Int) -> Boolean): Int {
        var n = 0
        for (y in 0 until height) for (x in 0 until width) {
            val p = getRGB(x, y)
            if (test(p shr 16 and 255, p shr 8 and 255, p and 255)) n++
        }
        return n
    }

    @Test
    fun `fly sets the abilities each tick and clears them on disable, speed boosts along the held key`() {
        val mc = TestGame.freshWorld()
        val abilities = mc.field_1724!!.method_31549()
        on("Fly") {
            TestGame.ticks(1)
            assertTrue(abilities.field_7478 && abilities.field_7479)
            assertEquals(0.05f, abilities.flySpeed, 1e-6f)
        }
        assertFalse(abilities.field_7479 || abilities.field_7478)

        on("Speed") {
            it.set("Mode", "Boost")
            mc.field_1690.field_1894.pressed = true
            // The key is released in finally so that a failing tick cannot leave it held for later
            // checks.
            try { TestGame.ticks(1) } finally { mc.field_1690.field_1894.pressed = false }
            val v = mc.field_1724!!.method_18798()
            // Only the horizontal size of the velocity is checked, not its direction: (0.42, 0)
            // and (0.252, 0.336) both give 0.42.
            assertEquals(0.42, Math.hypot(v.field_1352, v.field_1350), 1e-6)
            it.set("Mode", "BHop")
        }
    }

    @Test
    fun `scaffold switches to a block slot, places against the floor edge, returns the slot the player last held and sneaks only while on`() {
        val mc = TestGame.freshWorld()
        val player = mc.field_1724!!
        player.method_31548().stacks[4] = class_1799(class_1802.field_8281, 16)
        player.method_5814(17.5, 0.0, 0.5)
        player.method_31548().stacks[6] = class_1799(class_1802.field_8281, 16)
        on("Scaffold") {
            player.method_18800(0.1, 0.0, 0.0)
            TestGame.ticks(1)
            assertTrue(player.method_5715(), "sneaks with air ahead")
            // The local selected slot stays 0 while the module is on, so the switch to slot 4
            // shows only in the slot packets checked below.
            assertEquals(0, player.method_31548().method_67532())
            player.method_31548().method_61496(6) // the player picks another block slot
            TestGame.ticks(1)
        }
        val slots = TestGame.sent.filterIsInstance<class_2868>().map { it.slot }
        // The first two slot packets go to slot 4, where the blocks are, and back to slot 0; any
        // later packets are not checked.
        assertEquals(listOf(4, 0), slots.take(2))
        assertTrue(TestGame.sent.any { it is class_2885 })
        // Slot 6, which was picked while the module was on, is still selected after disable.
        assertEquals(6, player.method_31548().method_67532(), "the player's own slot is kept")
        assertFalse(player.method_5715(), "sneak released with the module")
    }

    @Test
    fun `fullbright puts back gamma and night vision whatever the mode at disable, dark mode and lighting tint the frame`() {
        val mc = TestGame.freshWorld()
        val gamma = mc.field_1690.method_42473()
        val before = gamma.method_41753()
        on("Fullbright") {
            TestGame.ticks(40)
            assertEquals(15.0, gamma.method_41753())
            it.set("Mode", "NightVision")
            TestGame.ticks(1)
            assertTrue(mc.field_1724!!.effects.containsKey(class_1294.field_5925))
        }
        // The module was switched off in NightVision mode, so this checks that the gamma raised in
        // Gamma mode is restored anyway.
        assertEquals(before, gamma.method_41753())
        assertFalse(mc.field_1724!!.effects.containsKey(class_1294.field_5925))
        // The module comes from ModuleManager, so the mode is set back for later use of the same
        // module.
        module("Fullbright").set("Mode", "Gamma")

        val sky = TestGame.frame().getRGB(480, 60)
        // The blue byte must fall below three quarters of the baseline: a baseline blue of 200
        // needs less than 150.
        on("DarkMode") { assertTrue((TestGame.frame().getRGB(480, 60) and 0xFF) < (sky and 0xFF) * 3 / 4) }
        on("WorldLighting") {
            val p = TestGame.frame().getRGB(480, 60)
            // Red must rise and blue must fall compared with the same pixel with nothing on.
            assertTrue((p shr 16 and 255) > (sky shr 16 and 255) && (p and 255) < (sky and 255))
        }
    }

    @Test
    fun `esp draws 2D and 3D boxes in player and mob colours, none from behind the camera, a profile colour overrides the player's`() {
        val mc = TestGame.freshWorld()
        // The entity is placed before the frame taken with ESP off, so both frames compare the
        // same scene.
        entity<class_742>(mc).method_5814(0.5, 0.0, 6.5)
        val red = { r: Int, g: Int, b: Int -> r > 200 && g < 120 && b < 120 }
        val green = { r: Int, g: Int, b: Int -> g > 200 && r < 120 && b < 120 }
        val magenta = { r: Int, g: Int, b: Int -> r > 200 && b > 200 && g < 80 }
        val off = TestGame.frame()
        on("ESP") {
            for (mode in listOf("2D", "3D")) {
                it.set("ESP Mode", mode)
                val f = TestGame.frame()
                // Each colour needs more than 20 extra pixels over the frame with ESP off, so
                // same-coloured scenery does not count; the message names the mode that failed.
                assertTrue(f.count(red) > off.count(red) + 20 && f.count(green) > off.count(green) + 20, mode)
            }
            it.set("ESP Mode", "2D")
            val redBoxes = TestGame.frame().count(red)
            val steve = entity<class_742>(mc)
            steve.method_5814(0.0, 0.0, -5.0)
            // The red count with the entity at z = -5 is the baseline for the next check.
            val behind = TestGame.frame().count(red)
            steve.method_5814(0.0, 0.0, 0.2) // beside the player, corners just behind the camera
            // An equal red count means no box is drawn for the entity whose corners lie just
            // behind the camera.
            assertEquals(behind, TestGame.frame().count(red), "no mirrored box")
            steve.method_5814(0.5, 0.0, 6.5)
            val profile = TargetManager.getOrCreate(steve.method_5845(), "Steve")
            profile.espEnabled = true
            // 0xFFFF00FF is opaque with red 255, green 0 and blue 255, so it passes the magenta
            // test and fails the red one.
            profile.espColor = 0xFFFF00FF.toInt()
            try {
                val f = TestGame.frame()
                // The profile colour must show in over 200 pixels and take at least 200 pixels
                // away from the red boxes.
                assertTrue(f.count(magenta) > 200 && f.count(red) < redBoxes - 200)
            } finally { profile.espEnabled = false }
        }
    }

    @Test
    fun `ore esp draws only enabled ores' faces, lit, with culling off, glow colours render states, custom crystal hides the vanilla one`() {
        val mc = TestGame.freshWorld()
        val diamond = class_2338(-4, -3, 3)
        val floor = class_2338(0, -1, 0)
        TestGame.frame()
        assertTrue(floor in Main.drawnFaces && diamond in Main.drawnFaces)
        // Taken with the module off, this gives the baseline that the checks inside the block are
        // compared against.
        assertTrue(Main.visGraph.openCount < 4096)
        on("Ore ESP") {
            TestGame.frame()
            assertFalse(floor in Main.drawnFaces)
            assertEquals(15, Main.blockLight[diamond])
            assertEquals(4096, Main.visGraph.openCount)
            it.set("Diamond", false)
            TestGame.frame()
            assertFalse(diamond in Main.drawnFaces)
            // A block at another position is still drawn, so turning Diamond off removes only the
            // diamond's faces.
            assertTrue(class_2338(-2, -3, 3) in Main.drawnFaces)
            it.set("Diamond", true)
        }

        val zombie = entity<class_1588>(mc)
        val steve = entity<class_742>(mc)
        on("Glow") {
            TestGame.frame()
            assertEquals(0xFFFF4444.toInt(), Main.renderStates[zombie]!!.field_61821)
            assertEquals(0xFF0080FF.toInt(), Main.renderStates[steve]!!.field_61821)
        }
        TestGame.frame()
        // After disable, the next frame sets the outline colour back to 0.
        assertEquals(0, Main.renderStates[zombie]!!.field_61821)

        val crystals = Main.crystalRenderer.renderCount
        on("CustomCrystal") {
            TestGame.frame()
            // With the module on, a frame adds no crystal render, and the particle added below is
            // not kept either.
            assertEquals(crystals, Main.crystalRenderer.renderCount)
            val engine = mc.particleManager.particles
            val n = engine.size
            mc.particleManager.method_3058(class_689(mc.field_1687, 0.0, 0.0, 0.0))
            assertEquals(n, engine.size)
        }
        TestGame.frame()
        // Once the module is off, one more frame raises the count by exactly 1.
        assertEquals(crystals + 1, Main.crystalRenderer.renderCount)
    }

    @Test
    fun `attack through the interaction manager gives hit particles, a kill gives the kill effect, as the theme says`() {
        val mc = TestGame.freshWorld()
        val world = mc.field_1687!!
        val player = mc.field_1724!!
        val zombie = entity<class_1588>(mc)
        val cow = entity<class_1429>(mc)
        TestGame.ticks(1)
        mc.field_1761!!.method_2918(player, zombie)
        zombie.field_6235 = 10
        TestGame.ticks(1)
        assertEquals(25, world.particles.count { it is class_2390 })
        assertTrue(class_2398.field_11209 in world.particles)
        assertTrue(mc.particleManager.particles.size >= 35)

        // ThemeManager is reached without an instance, so the flag outlives this test; finally
        // restores it.
        ThemeManager.killEffectEnabled = false
        try {
            mc.field_1761!!.method_2918(player, zombie)
            zombie.health = 0f
            TestGame.ticks(6)
        } finally { ThemeManager.killEffectEnabled = true }
        // Six ticks after the kill, no class_1538 entity exists while the kill effect is off.
        assertFalse(world.method_18112().any { it is class_1538 })
        mc.field_1761!!.method_2918(player, cow)
        cow.health = 0f
        TestGame.ticks(1)
        // With the flag back on, a single tick after the kill is enough for a class_1538 to
        // appear.
        assertTrue(world.method_18112().any { it is class_1538 })
        assertTrue(class_2398.field_11207 in world.particles)
    }

    @Test
    fun `music widget shows no media and starts no poller while NowPlaying is off, a track with progress while on`() {
        TestGame.freshWorld()
        val music = HudManager.getWidgets().first { it.name == "Music" }
        // The widget's own enabled state is saved and restored in finally.
        val shown = music.enabled
        music.enabled = true
        // Counts live threads by name, so a poller started by any earlier test would also be
        // counted.
        val pollers = { Thread.getAllStackTraces().keys.count { it.name == "NowPlaying-Poll" && it.isAlive } }
        val barGreen = { r: Int, g: Int, b: Int -> r == 0x1D && g == 0xB9 && b == 0x54 }
        try {
            assertEquals(0, TestGame.frame().count(barGreen))
            assertEquals(0, pollers())
            on("NowPlaying") { np ->
                TestGame.frame()
                TestGame.frame()
                assertEquals(1, pollers())
                (np as NowPlayingModule).trackRef.set(NowPlayingModule.TrackInfo("Idol", "YOASOBI", false, 100.0, 200.0))
                assertTrue(TestGame.frame().count(barGreen) > 50)
            }
            // The wait gives the poller thread time to end after disable; a thread that has not
            // ended yet would still be counted as 1.
            Thread.sleep(200)
            assertEquals(0, pollers())
        } finally { music.enabled = shown }
    }
}
