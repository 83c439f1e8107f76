package app.module

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.minecraft.class_2960
import net.minecraft.class_304
import org.lwjgl.glfw.GLFW

object KeyBindings {

    lateinit var openClickGui: class_304
    lateinit var openHudEditor: class_304

    private val category = class_304.class_11900(class_2960.method_60655("renlatec", "category"))

    fun init() {
        openClickGui = KeyBindingHelper.registerKeyBinding(
            class_304(
                "key.renlatec.clickgui",
                GLFW.GLFW_KEY_RIGHT_SHIFT,
                category
            )
        )

        openHudEditor = KeyBindingHelper.registerKeyBinding(
            class_304(
                "key.renlatec.hudeditor",
                GLFW.GLFW_KEY_RIGHT_CONTROL,
                category
            )
        )

        println("🌸 Keybinds initialized")
    }

    val allKeybinds: List<class_304> get() = listOf(openClickGui, openHudEditor)
}
