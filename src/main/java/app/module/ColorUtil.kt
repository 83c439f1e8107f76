/*
 * Packs four 0..255 channel values into one ARGB int.
 */
package app.module

internal object ColorUtil {
    fun argb(a: Int, r: Int, g: Int, b: Int): Int {
        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }
}
