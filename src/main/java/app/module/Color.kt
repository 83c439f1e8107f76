/*
 * Immutable RGBA colour, alpha defaulting to 255, that packs into one ARGB int; the helpers return
 * copies with a clamped alpha or with RGB scaled by a factor.
 */
package app.module

data class Color(
    val r: Int,
    val g: Int,
    val b: Int,
    val a: Int = 255,
) {
    /**
     * Each channel is masked to 8 bits so an out-of-range value cannot spill into its neighbour; r
     * = 300 packs as 44.
     */
    fun toIntArgb(): Int =
        ((a and 0xFF) shl 24) or
        ((r and 0xFF) shl 16) or
        ((g and 0xFF) shl 8) or
        (b and 0xFF)

    fun withAlpha(newAlpha: Int): Color =
        copy(a = newAlpha.coerceIn(0, 255))

    fun darker(factor: Float = 0.8f): Color =
        Color(
            (r * factor).toInt().coerceIn(0, 255),
            (g * factor).toInt().coerceIn(0, 255),
            (b * factor).toInt().coerceIn(0, 255),
            a
        )

    fun lighter(factor: Float = 1.2f): Color =
        Color(
            (r * factor).toInt().coerceIn(0, 255),
            (g * factor).toInt().coerceIn(0, 255),
            (b * factor).toInt().coerceIn(0, 255),
            a
        )
}
