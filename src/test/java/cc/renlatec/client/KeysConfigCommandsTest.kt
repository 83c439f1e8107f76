package cc.renlatec.client

import app.module.ClickGuiScreen
import app.module.ConfigStorage
import app.module.HudManager
import app.module.ModuleManager
import app.module.Setting
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents
import net.minecraft.class_2797
import net.minecraft.class_408
import net.minecraft.client.main.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW
import org.lwjgl.glfw.GLFWNativeX11
import java.io.File

class KeysConfigCommandsTest {
    private val dark get() = ModuleManager.getModule("DarkMode")!!
    private val darkness get() = dark.settings.first { it.name == "Darkness" } as Setting.DoubleSetting

    private fun chat(text: String) {
        Main.onKey(GLFW.GLFW_KEY_T, 0, GLFW.GLFW_PRESS, 0)
        (TestGame.client.field_1755 as class_408).typeText(text)
        Main.onKey(GLFW.GLFW_KEY_ENTER, 0, GLFW.GLFW_PRESS, 0)
    }

    @Test
    fun `dot toggle runs as a command and stays off the connection, other messages are sent`() {
        TestGame.freshWorld()
        chat(".toggle darkmode")
        assertTrue(dark.enabled)
        assertTrue(TestGame.sent.isEmpty())
        chat(".toggle DarkMode")
        assertFalse(dark.enabled)
        chat(".nosuch x")
        chat("plain words")
        assertEquals(listOf(".nosuch x", "plain words"), TestGame.sent.map { (it as class_2797).message })
        assertTrue(".toggle DarkMode" in TestGame.client.field_1705.method_1743().messageHistory, "kept in chat history")
    }

    @Test
    fun `closing the HUD editor writes hud json`() {
        TestGame.freshWorld()
        val widget = HudManager.getWidgets().first()
        val before = widget.dragOffsetX
        Main.onKey(GLFW.GLFW_KEY_T, 0, GLFW.GLFW_PRESS, 0)
        assertTrue(HudManager.editorMode)
        widget.dragOffsetX = 37
        Main.onKey(GLFW.GLFW_KEY_ESCAPE, 0, GLFW.GLFW_PRESS, 0)
        assertNull(TestGame.client.field_1755)
        assertFalse(HudManager.editorMode)
        widget.dragOffsetX = before
        ConfigStorage.loadHud()
        assertEquals(37, widget.dragOffsetX)
        widget.dragOffsetX = before
        File("renlatec/hud.json").delete()
    }

    @Test
    fun `config saved on stop comes back on load, a broken file keeps the values`() {
        val mc = TestGame.client
        dark.keyBind = GLFW.GLFW_KEY_J
        darkness.value = 50.0
        darkness.overKeyBind = KEY_OVERRIDE
        darkness.overValue = 200.0
        darkness.overActive = true
        dark.toggle()
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(mc)
        dark.toggle()
        dark.keyBind = -1
        darkness.value = 120.0
        darkness.overKeyBind = -1
        darkness.overActive = false
        ConfigStorage.loadAll()
        assertTrue(dark.enabled)
        assertEquals(GLFW.GLFW_KEY_J, dark.keyBind)
        assertEquals(200.0, darkness.value)
        assertEquals(50.0, darkness.baseValue)
        File("renlatec/modules.json").writeText("{ not json")
        ConfigStorage.loadAll()
        assertTrue(dark.enabled)
        dark.toggle()
        dark.keyBind = -1
        darkness.value = 120.0
        darkness.overKeyBind = -1
        darkness.overActive = false
        File("renlatec/modules.json").delete()
        ConfigStorage.loadAll()
        assertEquals(120.0, darkness.value)
        File("renlatec/hud.json").delete()
    }

    /** Real key presses: only with an X display (README's test command runs under xvfb-run), sent with xdotool. */
    @Test
    fun `keys pressed in the window open the screens and toggle modules`() {
        assumeTrue(System.getenv("DISPLAY") != null)
        val mc = TestGame.freshWorld()
        val wid = GLFWNativeX11.glfwGetX11Window(mc.method_22683().method_4490()).toString()
        fun press(vararg key: String, mouse: Boolean = false) {
            for (action in if (mouse) listOf("mousedown", "mouseup") else listOf("keydown", "keyup")) {
                ProcessBuilder(listOf("xdotool", action, "--window", wid) + key).inheritIO().start().waitFor()
                repeat(6) { Thread.sleep(50); GLFW.glfwPollEvents(); TestGame.ticks(1) }
            }
        }
        press("Shift_R")
        assertTrue(mc.field_1755 is ClickGuiScreen)
        mc.method_1507(null)
        press("Control_R")
        assertTrue(mc.field_1755 is class_408 && HudManager.editorMode)
        mc.method_1507(null)
        File("renlatec/hud.json").delete()

        val sprint = ModuleManager.getModule("Sprint")!!
        dark.keyBind = GLFW.GLFW_KEY_J
        sprint.keyBind = GLFW.GLFW_KEY_J
        press("j")
        assertTrue(dark.enabled && sprint.enabled, "a shared key toggles both")
        press("j")
        assertFalse(dark.enabled || sprint.enabled)
        dark.keyBind = -102
        press("2", mouse = true)
        assertTrue(dark.enabled)
        press("2", mouse = true)
        assertFalse(dark.enabled)

        darkness.overKeyBind = KEY_OVERRIDE
        darkness.overValue = 200.0
        press("F9")
        assertEquals(200.0, darkness.value)
        press("F9")
        assertEquals(120.0, darkness.value)
        darkness.overKeyBind = -1
        dark.keyBind = -1
        sprint.keyBind = -1
    }

    private companion object {
        const val KEY_OVERRIDE = GLFW.GLFW_KEY_F9
    }
}
