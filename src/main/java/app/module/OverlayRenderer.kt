/*
 * Tracks which HudOverlay kinds are hidden; the set only takes effect while running is true.
 */
package app.module

import net.minecraft.class_2960

object OverlayRenderer {
    val TEXTURE_PUMPKIN_BLUR: class_2960 = class_2960.method_60656("textures/misc/pumpkinblur.png")
    var running: Boolean = false
    private val hiddenOverlays = mutableSetOf<HudOverlay>()
    
    /**
     * When running is false every overlay is allowed, but the hidden set is kept and applies again
     * once running turns on.
     */
    fun canRender(overlay: HudOverlay): Boolean {
        if (!running) return true
        return overlay !in hiddenOverlays
    }
    
    fun setCanRender(overlay: HudOverlay, canRender: Boolean) {
        if (canRender) {
            hiddenOverlays.remove(overlay)
        } else {
            hiddenOverlays.add(overlay)
        }
    }
}
