package app.module

import app.module.Setting.*
import net.minecraft.class_310
import net.minecraft.class_332

/**
 * DarkMode — renders a dark overlay over the screen.
 *
 * Fills the whole scaled window with semi-transparent black while no screen
 * is open. The Darkness slider sets the alpha (10-230).
 */
class DarkModeModule : Module(
    name = "DarkMode",
    description = "Renders a dark overlay over the screen",
    category = Category.RENDER
) {
    private val darkness = register(DoubleSetting("Darkness", 120.0, 10.0, 230.0, 0))

    fun render(ctx: class_332) {
        val client = class_310.method_1551()
        if (client.field_1755 != null) return
        val alpha = darkness.value.toInt().coerceIn(10, 230)
        ctx.method_25294(0, 0, client.method_22683().method_4486(), client.method_22683().method_4502(), alpha shl 24)
    }
}
