/*
 * Converts colours between packed ARGB ints and hue, saturation and value fractions in 0..1.
 */
package app.module

import kotlin.math.floor

fun hsvToArgb(h: Float, s: Float, v: Float, a: Int = 255): Int {
    // Gives sector 0 to 5; h = 1 wraps to sector 0, so it gives red, the same as h = 0.
    val i = floor(h * 6).toInt() % 6
    val f = h * 6 - floor(h * 6)
    val p = (v * (1 - s) * 255).toInt().coerceIn(0, 255)
    val q = (v * (1 - f * s) * 255).toInt().coerceIn(0, 255)
    val t = (v * (1 - (1 - f) * s) * 255).toInt().coerceIn(0, 255)
    val v2 = (v * 255).toInt().coerceIn(0, 255)
    
    // Example: h = 0.5, s = 1, v = 1 gives sector 3 with f = 0, so (p, q, v2) = (0, 255, 255),
    // which is cyan.
    val (r, g, b) = when (i) {
        0 -> Triple(v2, t, p)
        1 -> Triple(q, v2, p)
        2 -> Triple(p, v2, t)
        3 -> Triple(p, q, v2)
        4 -> Triple(t, p, v2)
        else -> Triple(v2, p, q)
    }
    
    return ((a and 0xFF) shl 24) or (r shl 16) or (g shl 8) or b
}

fun rgbToHsv(color: Int): FloatArray {
    val r = ((color shr 16) and 0xFF) / 255.0f
    val g = ((color shr 8) and 0xFF) / 255.0f
    val b = (color and 0xFF) / 255.0f
    val max = maxOf(r, maxOf(g, b))
    val min = minOf(r, minOf(g, b))
    val d = max - min
    val h = when {
        d == 0f -> 0f
        // This term can be negative, and the let then adds 1; for example, r = 1, g = 0, b = 1
        // gives -1/6, which shifts to 5/6.
        max == r -> ((g - b) / d % 6) / 6f
        max == g -> ((b - r) / d + 2) / 6f
        else -> ((r - g) / d + 4) / 6f
    }.let { if (it < 0) it + 1 else it }
    val s = if (max == 0f) 0f else d / max
    val v = max
    return floatArrayOf(h, s, v)
}
