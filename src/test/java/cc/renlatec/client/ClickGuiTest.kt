package cc.renlatec.client

import app.module.ArrayListOverlay
import app.module.Category
import app.module.ClickGuiScreen
import app.module.CombatModulePanel
import app.module.HudManager
import app.module.KeyUtil
import app.module.Module
import app.module.ModuleManager
import app.module.Setting
import app.module.TargetManager
import app.module.ThemeManager
import net.minecraft.class_1293
import net.minecraft.class_1588
import net.minecraft.class_1294
import net.minecraft.class_408
import net.minecraft.client.main.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE
import org.lwjgl.glfw.GLFW.GLFW_KEY_K
import org.lwjgl.glfw.GLFW.GLFW_PRESS
import org.lwjgl.glfw.GLFW.GLFW_RELEASE

/** ClickGUI, its panels and the HUD widgets, driven through the host's mouse and key input. */
class ClickGuiTest {
    private fun move(x: Int, y: Int) = Main.onMouseMove(x.toDouble(), y.toDouble())
    private fun click(x: Int, y: Int, button: Int = 0) {
        move(x, y); Main.onMouseButton(button, GLFW_PRESS); Main.onMouseButton(button, GLFW_RELEASE)
    }
    private fun drag(x1: Int, y1: Int, x2: Int, y2: Int) {
        move(x1, y1); Main.onMouseButton(0, GLFW_PRESS); move(x2, y2); Main.onMouseButton(0, GLFW_RELEASE)
    }
    private fun key(k: Int) = Main.onKey(k, 0, GLFW_PRESS, 0)

    /** Opens ClickGUI in a fresh world; returns its default top-left corner (460x280, centred). */
    private fun open(): Pair<Int, Int> {
        TestGame.freshWorld().method_1507(ClickGuiScreen())
        val f = TestGame.frame()
        return (f.width - 460) / 2 to (f.height - 280) / 2
    }

    private fun <T> keep(m: Module, body: () -> T): T {
        val saved = m.settings.map { it.value }
        val over = m.settings.map { (it as? Setting.DoubleSetting)?.overValue }
        val key = m.keyBind
        try { return body() } finally {
            @Suppress("UNCHECKED_CAST")
            m.settings.forEachIndexed { i, s -> (s as Setting<Any?>).value = saved[i]; (s as? Setting.DoubleSetting)?.overValue = over[i] ?: 0.0 }
            m.keyBind = key
        }
    }

    @Test
    fun `ClickGUI opens centred, drags, resizes within limits, toggles, opens settings, scrolls, Esc closes one at a time`() {
        val (gx, gy) = open()
        val mc = TestGame.client
        val f = TestGame.frame()
        assertEquals(0xFF090C13.toInt(), f.getRGB(gx + 110, gy + 265), "sidebar at the centred spot")
        val combat = ModuleManager.getModulesByCategory(Category.COMBAT).filter { it.name != "PlayerManager" }
        // Left click toggles the row's module; the wheel scrolls the list one row
        click(gx + 200, gy + 19)
        assertTrue(combat[0].enabled)
        click(gx + 200, gy + 19)
        assertFalse(combat[0].enabled)
        mc.field_1755!!.method_25401(gx + 200.0, gy + 19.0, 0.0, -1.0)
        // Dragged by the top of the sidebar, 100 left and 40 up
        drag(gx + 60, gy + 5, gx - 40, gy - 35)
        click(gx + 100, gy - 21)
        assertTrue(combat[1].enabled, "scrolled row 0 at the dragged spot")
        click(gx + 100, gy - 21)
        // Resized from the bottom-right corner, down to its minimum 300x180
        drag(gx + 355, gy + 235, gx - 500, gy - 500)
        val small = TestGame.frame()
        assertEquals(small.getRGB(gx + 220, gy + 120), small.getRGB(small.width - 2, gy + 120), "right of 300 px is outside")
        assertNotEquals(small.getRGB(gx + 190, gy + 120), small.getRGB(small.width - 2, gy + 120))
        // Right click opens the settings panel; Esc closes it, then the screen
        click(gx + 100, gy - 21, 1)
        val screen = mc.field_1755 as ClickGuiScreen
        assertEquals(combat[1], screen.settingsOverlay!!.module)
        key(GLFW_KEY_ESCAPE)
        assertNull(screen.settingsOverlay)
        assertTrue(mc.field_1755 is ClickGuiScreen)
        // Resized taller than the 540 px window, then dragged: it stays at the top instead of crashing
        drag(gx + 198, gy + 138, gx + 198, gy + 600)
        drag(gx - 40, gy - 35, gx - 30, gy - 25)
        assertEquals(0, ClickGuiScreen::class.java.getDeclaredField("guiY").apply { isAccessible = true }.getInt(screen))
        key(GLFW_KEY_ESCAPE)
        assertNull(mc.field_1755)
    }

    @Test
    fun `settings panel binds keys and mouse buttons, edits rows, hides by showIf and edits a double's override`() {
        val (gx, gy) = open()
        val ka = ModuleManager.getModule("KillAura")!!
        keep(ka) {
            click(gx + 170, gy + 107, 1) // KillAura row; the panel opens at x 425, y 21 on a 540 px screen
            val panel = (TestGame.client.field_1755 as ClickGuiScreen).settingsOverlay!!
            val px = panel.x; val rows = panel.y + 92
            click(px + 100, panel.y + 60); key(GLFW_KEY_K)
            assertEquals(GLFW_KEY_K, ka.keyBind)
            click(px + 50, panel.y + 60); key(GLFW_KEY_ESCAPE)
            assertEquals(GLFW_KEY_K, ka.keyBind, "Esc cancels")
            click(px + 50, panel.y + 60); click(px + 300, 300, 2)
            assertEquals(KeyUtil.encodeMouseBtn(2), ka.keyBind)
            click(px + 170, panel.y + 65)
            assertEquals(-1, ka.keyBind, "Clear unbinds")
            val s = ka.settings
            click(px + 8 + 138, rows + 22) // Range 1..6 at 75 %: 4.75, snapped to precision 1
            assertEquals(4.8, s[0].value)
            click(px + 175, rows + 4 * 32 + 16)
            assertEquals(true, s[4].value, "Target Peaceful toggled")
            click(px + 160, rows + 5 * 32 + 16)
            assertEquals("Health", s[5].value)
            // Wheel over the panel scrolls two rows: Target Circle, Circle Color, Indicator Style are rows 10..12
            repeat(2) { TestGame.client.field_1755!!.method_25401(px + 50.0, rows + 50.0, 0.0, -1.0) }
            TestGame.frame()
            click(px + 180, rows + 11 * 32 + 16)
            assertNotNull(panel.colorPicker, "colour swatch opens ColorPicker")
            click(px + 50, rows + 16)
            assertNull(panel.colorPicker)
            assertEquals(15, panel.module.settings.count { it.visibleWhen?.invoke() != false })
            click(px + 175, rows + 10 * 32 + 16)
            assertEquals(14, panel.module.settings.count { it.visibleWhen?.invoke() != false }, "showIf hides Indicator Style")
            // Right click on a double opens its override card: value, key, Clear, Remove Override
            repeat(2) { TestGame.client.field_1755!!.method_25401(px + 50.0, rows + 50.0, 0.0, 1.0) }
            TestGame.frame()
            click(px + 50, rows + 10, 1)
            val card = panel.numberOverlay!!
            val range = s[0] as Setting.DoubleSetting
            click(card.x + 8 + 87, card.y + 36)
            assertEquals(3.5, range.overValue)
            click(card.x + 50, card.y + 70); key(GLFW_KEY_K)
            assertEquals(GLFW_KEY_K, range.overKeyBind)
            click(card.x + 150, card.y + 70)
            assertEquals(-1, range.overKeyBind, "Clear")
            click(card.x + 50, card.y + 70); key(GLFW_KEY_K)
            click(card.x + 50, card.y + 92)
            assertEquals(-1, range.overKeyBind)
            assertEquals(range.value, range.overValue, "Remove Override")
            key(GLFW_KEY_ESCAPE)
            assertNull(panel.numberOverlay)
            key(GLFW_KEY_ESCAPE); key(GLFW_KEY_ESCAPE)
        }
    }

    @Test
    fun `HUD tab switches theme, toggles, sets a widget colour the widget then draws, and cycles alignment`() {
        val (gx, gy) = open()
        val sprint = ModuleManager.getModule("Sprint")!!
        sprint.toggle()
        val style = (HudManager.getWidget("ArrayList") as ArrayListOverlay).settings
        val savedBg = style.bgColor
        val theme = ThemeManager.currentTheme
        try {
            click(gx + 50, gy + 265) // HUD
            val cx = gx + 124; val svx = cx + 109
            click(cx + 20, gy + 22) // Theme tab
            TestGame.frame()
            val next = ClickGuiScreen::class.java.getDeclaredField("themeNextX").apply { isAccessible = true }
            click(next.getInt(TestGame.client.field_1755) + 3, gy + 21)
            assertNotEquals(theme, ThemeManager.currentTheme)
            val scrolling = ThemeManager.scrollingGradient
            click(svx + 200, gy + 61)
            assertEquals(!scrolling, ThemeManager.scrollingGradient)
            click(svx + 200, gy + 61)
            click(cx + 20, gy + 62) // ArrayList tab
            val align = style.align
            click(svx + 200, gy + 161)
            assertNotEquals(align, style.align)
            repeat(2) { click(svx + 200, gy + 161) }
            assertEquals(align, style.align)
            click(svx + 190, gy + 81) // Bg color swatch opens the picker left of it
            val px = maxOf(svx + 161 - 144, gx + 122)
            click(px + 4 + 132, gy + 76) // top right of the SV square: full red
            assertEquals(0xFF0000, style.bgColor and 0xFFFFFF)
            val sv = TestGame.frame()
            assertTrue((sv.getRGB(px + 4 + 128, gy + 86) shr 8 and 255) < 60, "saturation runs left to right: red at the right")
            key(GLFW_KEY_ESCAPE); key(GLFW_KEY_ESCAPE)
            assertNull(TestGame.client.field_1755)
            val box = TestGame.frame()
            val w = HudManager.getWidget("ArrayList")!!
            val (wx, wy) = w.getEditorPos(box.width, box.height)
            val c = box.getRGB(wx + 3, wy + w.getHeight() / 2)
            assertTrue((c shr 16 and 255) > (c and 255), "ArrayList box drawn in its Bg color: ${Integer.toHexString(c)}")
        } finally {
            style.bgColor = savedBg; ThemeManager.currentTheme = theme; sprint.toggle()
            TestGame.client.method_1507(null)
        }
    }

    @Test
    fun `PLAYERS tab switches PlayerManager, lists tracked players and edits a profile, Esc closes its picker first`() {
        val (gx, gy) = open()
        val mc = TestGame.client
        val pm = ModuleManager.getModule("PlayerManager")!!
        drag(gx + 455, gy + 275, gx + 455, gy + 325) // taller, so the PLAYERS row shows
        click(gx + 50, gy + 288)
        click(gx + 200, gy + 20) // header
        assertTrue(pm.enabled)
        try {
            TestGame.ticks(1)
            assertEquals(listOf("Steve"), TargetManager.trackedEntities.map { it.first })
            click(gx + 200, gy + 46)
            val prof = TargetManager.get(TargetManager.trackedEntities[0].second)!!
            val py = (gy + 36).coerceIn(4, TestGame.frame().height - CombatModulePanel(prof, 0, 0).height - 4)
            val primary = prof.isPrimaryTarget
            click(gx + 500, py + 28)
            assertEquals(!primary, prof.isPrimaryTarget)
            click(gx + 500, py + 28)
            val esp = prof.espColor
            click(gx + 462 + 170, py + 208)
            key(GLFW_KEY_ESCAPE) // the picker only
            assertEquals(esp, prof.espColor)
            val withPanel = TestGame.frame().getRGB(gx + 600, py + 100)
            key(GLFW_KEY_ESCAPE) // then the profile panel
            assertNotEquals(withPanel, TestGame.frame().getRGB(gx + 600, py + 100))
            assertTrue(mc.field_1755 is ClickGuiScreen)
            click(gx + 200, gy + 20)
            assertFalse(pm.enabled)
        } finally {
            if (pm.enabled) pm.toggle()
            mc.method_1507(null)
        }
    }

    @Test
    fun `HUD widgets draw from the game state, and the HUD editor drags them`() {
        val mc = TestGame.freshWorld()
        val player = mc.field_1724!!
        val zombie = mc.field_1687!!.method_18112().first { it is class_1588 }
        val sprint = ModuleManager.getModule("Sprint")!!
        sprint.toggle()
        val ka = ModuleManager.getModule("KillAura")!!
        keep(ka) {
            ka.keyBind = GLFW_KEY_K
            player.method_6092(class_1293(class_1294.field_5925, 600, 0, false, true))
            zombie.method_5814(0.0, 0.0, 2.0)
            for (w in HudManager.getWidgets()) {
                val was = w.enabled
                w.enabled = true
                val on = TestGame.frame()
                w.enabled = false
                val off = TestGame.frame()
                w.enabled = was
                val (x, y) = w.getEditorPos(on.width, on.height)
                val drawn = (x until x + w.getWidth()).any { i -> (y until y + w.getHeight()).any { j ->
                    i in 0 until on.width && j in 0 until on.height && on.getRGB(i, j) != off.getRGB(i, j) } }
                assertTrue(drawn, "${w.name} drawn at $x,$y")
            }
            // Editor: the chat screen picks the widget up on press; its render hook moves it while GLFW reports the button
            val wm = HudManager.getWidget("Watermark")!!
            mc.method_1507(class_408(""))
            move(10, 8); Main.onMouseButton(0, GLFW_PRESS)
            HudManager.updateDrag(110, 58)
            Main.onMouseButton(0, GLFW_RELEASE)
            assertEquals(100 to 50, wm.dragOffsetX to wm.dragOffsetY)
            wm.dragOffsetX = 0; wm.dragOffsetY = 0
            mc.method_1507(null)
        }
        sprint.toggle()
        TestGame.freshWorld()
    }
}
