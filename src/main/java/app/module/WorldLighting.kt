package app.module

import net.minecraft.class_310
import net.minecraft.class_332

/**
 * World Lighting — tints the whole screen with a custom color overlay.
 * Default: orange tint.
 */
class WorldLighting : Module("WorldLighting", "Tints the world with a custom color overlay", Category.RENDER) {

    companion object {
        @JvmStatic
        var instance: WorldLighting? = null

        @JvmStatic
        val isActive: Boolean get() = instance?.enabled == true
    }

    /** Color as 0xAARRGGBB; only the RGB part is used when drawing */
    val tintColor = register(Setting.IntegerSetting("Tint Color", 0x4CFF8800))  // orange

    /** Overlay alpha 10–200; replaces the alpha in tintColor */
    private val strength = register(Setting.DoubleSetting("Strength", 76.0, 10.0, 200.0, 0))

    init {
        instance = this
    }

    /**
     * Fills the entire screen with the configured tint color, using strength as alpha.
     */
    fun render(ctx: class_332) {
        val mc = class_310.method_1551()
        if (mc.field_1755 != null) return

        val finalAlpha = strength.value.toInt().coerceIn(10, 200)
        val overlay = (tintColor.value and 0x00FFFFFF) or (finalAlpha shl 24)

        ctx.method_25294(0, 0, mc.method_22683().method_4486(), mc.method_22683().method_4502(), overlay)
    }
}
