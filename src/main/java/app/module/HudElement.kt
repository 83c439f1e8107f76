package app.module

import net.minecraft.class_332

/**
 * A draggable HUD element.
 *
 * The drag editor positions the element at computeDefaultPos() plus
 * dragOffsetX / dragOffsetY.
 */
abstract class HudElement(
    val name: String,
    var x: Int = 0,
    var y: Int = 0,
    var enabled: Boolean = true,
) {
    /**
     * Offsets are added on top of computeDefaultPos(), so a moved anchor (resize, alignment
     * change) keeps the user's drag relative to it.
     */
    var dragOffsetX = 0
    var dragOffsetY = 0

    abstract fun render(context: class_332, tickDelta: Float)
    abstract fun getWidth(): Int
    abstract fun getHeight(): Int

    /**
     * Returns the natural anchor position without drag offset.
     * Default returns the stored static pos.
     */
    open fun computeDefaultPos(screenW: Int, screenH: Int): Pair<Int, Int> = x to y

    /**
     * Returns where the element is currently visible (default + drag offset).
     */
    fun getEditorPos(screenW: Int, screenH: Int): Pair<Int, Int> {
        // Example: default (100, 20) with offsets (-10, 5) gives (90, 25).
        val (dx, dy) = computeDefaultPos(screenW, screenH)
        return dx + dragOffsetX to dy + dragOffsetY
    }

    /** Renders the element in the drag editor. Default: delegates to render(). */
    open fun renderEditorPreview(context: class_332, tickDelta: Float) = render(context, tickDelta)
}
