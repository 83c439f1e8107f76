package app.module

import app.module.Setting.*
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_310

/**
 * Glow — renders a colored outline around entities visible through walls.
 */
class GlowModule : Module(
    name = "Glow",
    description = "Renders a glowing outline around entities visible through walls",
    category = Category.RENDER
) {
    val targetPlayers = register(BooleanSetting("Players", true))
    val targetMobs = register(BooleanSetting("Mobs", true))
    private val themeColor = register(BooleanSetting("Theme Color", false))
    val playerColor = register(IntegerSetting("Player Color", 0x990080FF.toInt()).apply {
        showIf { !themeColor.value }
    })
    val mobColor = register(IntegerSetting("Mob Color", 0x99FF4444.toInt()).apply {
        showIf { !themeColor.value }
    })

    init {
        instance = this
    }

    /**
     * Returns the ARGB glow color for the given entity.
     * Uses the animated theme color if enabled, otherwise uses the player/mob colors.
     */
    fun getColorFor(entity: class_1309): Int {
        val client = class_310.method_1551()
        if (entity == client.field_1724) return 0xFFFFFFFF.toInt()
        if (entity is class_1657) {
            if (!targetPlayers.value) return 0xFFFFFFFF.toInt()
        } else if (!targetMobs.value) return 0xFFFFFFFF.toInt()
        if (!entity.method_5805()) return 0xFFFFFFFF.toInt()
        // Animated theme color
        if (themeColor.value) {
            val hue = (System.currentTimeMillis() % 2000).toFloat() / 2000f
            return ThemeManager.themeColor(hue)
        }
        return if (entity is class_1657) {
            playerColor.value
        } else {
            mobColor.value
        }
    }

    companion object {
        @JvmStatic
        var instance: GlowModule? = null

        @JvmStatic
        fun isActive(): Boolean = instance?.enabled ?: false

        @JvmStatic
        fun colorFor(entity: class_1309): Int = instance?.takeIf { it.enabled }?.getColorFor(entity) ?: 0xFFFFFFFF.toInt()
    }
}
