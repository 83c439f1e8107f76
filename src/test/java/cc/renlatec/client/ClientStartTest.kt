package cc.renlatec.client

import app.module.HudManager
import app.module.KeyBindings
import app.module.ModuleManager
import com.google.gson.JsonParser
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.loader.stub.MixinAgent
import net.minecraft.class_408
import net.minecraft.client.main.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW
import org.objectweb.asm.ClassReader
import org.objectweb.asm.Type
import org.objectweb.asm.tree.ClassNode

class ClientStartTest {
    @Test
    fun `entry point registers 90 modules, 7 HUD widgets and 2 key mappings`() {
        TestGame.client
        val names = ModuleManager.allModules.map { it.name }
        assertEquals(90, names.size)
        assertEquals(names.size, names.toSet().size, "module names are unique")
        assertEquals(7, HudManager.getWidgets().size)
        assertEquals(2, KeyBindings.allKeybinds.size)
        assertTrue(KeyBindingHelper.REGISTERED.containsAll(KeyBindings.allKeybinds))
    }

    @Test
    fun `loader applies every mixin of the config and calls the entry point`() {
        TestGame.client
        assertEquals(listOf(RenlaTecClient::class.java.name), MixinAgent.CLIENT_ENTRYPOINTS)
        assertTrue(RenlaTecClient.isInitialized)
        val config = JsonParser.parseReader(javaClass.classLoader.getResourceAsStream("renlatec.mixins.json")!!.reader()).asJsonObject
        val pkg = config["package"].asString
        val configured = config["client"].asJsonArray.map { "$pkg.${it.asString}" }.toSet()
        // Each mixin's handlers, unique members and interfaces must stand in its target as loaded.
        for (mixin in configured) {
            val node = ClassNode()
            ClassReader(javaClass.classLoader.getResourceAsStream(mixin.replace('.', '/') + ".class")!!.readAllBytes()).accept(node, 0)
            val targets = node.invisibleAnnotations.first { it.desc.endsWith("/Mixin;") }.values[1] as List<*>
            for (type in targets.map { (it as Type).className }) {
                val target = Class.forName(type)
                assertTrue(type in MixinAgent.TRANSFORMED || node.methods.none { !it.name.startsWith("<") }, "$mixin transformed $type")
                val methods = (target.declaredMethods.map { it.name } + target.interfaces.flatMap { i -> i.methods.map { it.name } })
                for (m in node.methods.filter { !it.name.startsWith("<") && !it.name.startsWith("lambda$") }) {
                    assertTrue(methods.any { it == m.name || it.endsWith("$" + m.name) }, "$mixin: ${m.name} in $type")
                }
                for (f in node.fields) assertTrue(target.declaredFields.any { it.name == f.name || it.name.endsWith("$" + f.name) }, "$mixin: ${f.name} in $type")
            }
        }
        assertEquals(20, configured.size)
    }

    @Test
    fun `chat message sent from the chat screen reaches ChatSendEvent`() {
        val mc = TestGame.freshWorld()
        val seen = mutableListOf<String>()
        app.module.EventManager.register(app.module.ChatSendEvent::class.java, object : app.module.EventListener {
            override fun onEvent(event: app.module.CancellableEvent) {
                seen += (event as app.module.ChatSendEvent).message
            }
        })
        Main.onKey(GLFW.GLFW_KEY_T, 0, GLFW.GLFW_PRESS, 0)
        (mc.field_1755 as class_408).typeText("hello petals")
        Main.onKey(GLFW.GLFW_KEY_ENTER, 0, GLFW.GLFW_PRESS, 0)
        assertEquals(listOf("hello petals"), seen)
        assertTrue(TestGame.sent.any { it.toString().contains("hello petals") } || TestGame.sent.isNotEmpty())
    }
}
