package cc.renlatec.client

import app.module.FontRegistry
import app.module.ScreenOpener
import app.module.Theme
import app.module.ThemeManager
import net.minecraft.class_11909
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_339
import net.minecraft.class_350
import net.minecraft.class_3928
import net.minecraft.class_419
import net.minecraft.class_425
import net.minecraft.class_442
import net.minecraft.class_703
import net.minecraft.client.main.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW
import java.awt.image.BufferedImage

/** The Cherry Blossom look, seen in frames drawn through the host's render path with the mixins applied. */
class SakuraLookTest {
    private fun image() = BufferedImage(960, 540, BufferedImage.TYPE_INT_ARGB)
    private fun argb(img: BufferedImage, x: Int, y: Int) = img.getRGB(x, y).let { intArrayOf(it ushr 24, (it shr 16) and 255, (it shr 8) and 255, it and 255) }
    private fun count(img: BufferedImage, x0: Int, y0: Int, x1: Int, y1: Int, test: (IntArray) -> Boolean) =
        (y0 until y1).sumOf { y -> (x0 until x1).count { x -> test(argb(img, x, y)) } }
    private fun noWorld(): class_310 = TestGame.client.also { Main.leaveWorld(); it.method_1507(null) }

    @Test
    fun `chat band, line and edit box take the theme colour`() {
        val mc = TestGame.freshWorld()
        Main.onKey(GLFW.GLFW_KEY_T, 0, GLFW.GLFW_PRESS, 0)
        try {
            ThemeManager.currentTheme = Theme.FOREST
            val green = argb(TestGame.frame(), 480, 524)
            ThemeManager.currentTheme = Theme.SAKURA
            val frame = TestGame.frame()
            val pink = argb(frame, 480, 524)
            assertTrue(green[2] > green[1] + 10 && pink[1] > pink[2] + 10, "line ${green.toList()} / ${pink.toList()}")
            // The focused edit box (x 4, y 528) gets the inner 200-alpha #FF6B9D border just outside it.
            val border = argb(frame, 3, 527)
            assertTrue(border[1] > 200 && border[2] < 150, "edit box border ${border.toList()}")
        } finally {
            ThemeManager.currentTheme = Theme.BLOSSOM
            mc.method_1507(null)
        }
    }

    @Test
    fun `ClickGUI title and CJK HUD text are drawn with the shipped fonts`() {
        val mc = TestGame.freshWorld()
        ScreenOpener.openClickGui(mc)
        try {
            // "RenlaTec" in the theme's primary colour, FontRegistry.title at the panel's top left.
            val primary = ThemeManager.primaryColor
            assertTrue(count(TestGame.frame(), 250, 130, 340, 160) { (it[1] shl 16 or (it[2] shl 8) or it[3]) == primary and 0xFFFFFF } > 20)
        } finally {
            mc.method_1507(null)
        }
        val img = image()
        FontRegistry.yahei.drawString(class_332(img), "夜视", 10, 10, -1)
        assertTrue(FontRegistry.yahei.width("夜视") > 10 && count(img, 0, 0, 60, 40) { it[0] > 128 } > 20)
    }

    @Test
    fun `screens without a world get the sakura background and petals, which Particles and Menu Only stop`() {
        val mc = noWorld()
        mc.method_1507(class_442())
        val title = mc.field_1755!!
        try {
            repeat(300) { title.method_25420(class_332(image()), 0, 0, 1f) }
            val img = image()
            title.method_25420(class_332(img), 0, 0, 1f)
            // The 60-alpha pink tint in place of the vanilla background, and opaque petals over it.
            assertEquals(listOf(60, 255, 183), argb(img, 480, 0).toList().take(3))
            assertTrue(count(img, 20, 20, 940, 520) { it[0] >= 180 } > 0, "petals")
            ThemeManager.particlesMenuOnly = true
            val menuOnly = image()
            title.method_25420(class_332(menuOnly), 0, 0, 1f)
            assertEquals(0, count(menuOnly, 0, 0, 960, 540) { it[0] >= 180 })
            // The same flags filter the game's particles.
            val before = mc.particleManager.particles.size
            mc.particleManager.method_3058(object : class_703(null, 0.0, 0.0, 0.0) {})
            ThemeManager.particlesMenuOnly = false
            ThemeManager.particlesEnabled = false
            mc.particleManager.method_3058(object : class_703(null, 0.0, 0.0, 0.0) {})
            assertEquals(before, mc.particleManager.particles.size)
        } finally {
            ThemeManager.particlesMenuOnly = false
            ThemeManager.particlesEnabled = true
            mc.method_1507(null)
        }
    }

    @Test
    fun `loading overlay and level loading screen are restyled`() {
        val mc = noWorld()
        val img = image()
        class_425(mc) { 0.5f }.method_25394(class_332(img), 0, 0, 1f)
        assertEquals(listOf(255, 26, 10, 15), argb(img, 0, 539).toList())
        assertTrue(count(img, 0, 250, 960, 262) { it[1] == 255 && it[2] == 183 && it[3] == 197 } > 10, "pink RenlaTec")
        mc.method_1507(class_3928())
        try {
            val frame = TestGame.frame()
            assertTrue(count(frame, 0, 320, 960, 330) { it[1] == 201 && it[2] == 160 && it[3] == 220 } > 10, "Loading with RenlaTec")
        } finally {
            mc.method_1507(null)
        }
    }

    @Test
    fun `disconnected screen is restyled and its extra button goes back`() {
        val mc = TestGame.freshWorld()
        Main.leaveWorld()
        try {
            val screen = mc.field_1755 as class_419
            val frame = TestGame.frame()
            // The 1 px 200-alpha #FF6B9D outline of the button at x 820, y 510, and the tildes at y 170.
            val outline = argb(frame, 820, 520)
            assertTrue(outline[1] > outline[2] + 60, "button outline ${outline.toList()}")
            assertTrue(count(frame, 320, 165, 350, 185) { it[1] > 200 && it[2] < 200 } > 0, "tilde")
            screen.method_25402(class_11909(880.0, 520.0, 0), false)
            assertTrue(mc.field_1755 is class_442)
        } finally {
            mc.method_1507(null)
        }
    }

    @Test
    fun `selection lists without a world lose the dark background and get a pink border`() {
        val mc = noWorld()
        val list = object : class_350<String>(mc, 200, 100, 50, 20) {
            override fun renderEntry(context: class_332, entry: String, index: Int, x: Int, y: Int, width: Int, height: Int,
                                     mouseX: Int, mouseY: Int, hovered: Boolean) {}
        }
        val img = image()
        (list as class_339).method_25394(class_332(img), 0, 0, 1f)
        val border = argb(img, 100, 50)
        assertTrue(border[0] in 150..170 && border[1] > 200 && border[2] < 150, "pink border ${border.toList()}")
        assertTrue(argb(img, 100, 100)[0] < 0x80, "no 0x80000000 fill")
    }
}
