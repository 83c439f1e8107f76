/*
 * Holds the active theme and its effect settings as shared mutable state and derives colours from
 * them. Solid themes return color1 directly. Gradient themes blend color1 and color2 channel by
 * channel through lerpColor, and the blend can optionally slide over time.
 */
package app.module

object ThemeManager {
    var currentTheme: Theme = Theme.BLOSSOM
    var scrollingGradient: Boolean = false
    var scrollSpeed: Float = 1.0f
    var particlesEnabled: Boolean = true
    var particlesMenuOnly: Boolean = false
    var hitParticlesEnabled: Boolean = true
    var killEffectEnabled: Boolean = true

    fun init() {
    }

    val primaryColor: Int
        get() = themeColor(0f)

    /**
     * Solid themes get primaryColor scaled to 75% per channel, so a channel of 255 becomes 191.
     */
    val accentColor: Int
        get() = if (currentTheme.isGradient) themeColor(0.5f) else darken(primaryColor, 0.75f)

    fun themeColor(offset: Float = 0f): Int {
        val theme = currentTheme
        if (!theme.isGradient) return theme.color1
        // With scrolling on, scroll climbs from 0 toward 2 and wraps every 2/scrollSpeed seconds.
        val scroll = if (scrollingGradient) {
            ((System.currentTimeMillis() / 1000.0) * scrollSpeed % 2.0).toFloat()
        } else {
            0f
        }
        val raw = (offset + scroll) % 2f
        // Wrap into [0, 2) and mirror so the gradient goes back and forth
        val normalized = (raw + 2f) % 2f
        // Example: offset 0.5 with scroll 1.0 gives raw 1.5, which mirrors to t=0.5, the midpoint
        // again; t reaches 1, pure color2, only at raw 1.
        val t = if (normalized < 1f) normalized else 2f - normalized
        return lerpColor(theme.color1, theme.color2, t)
    }

    fun lerpColor(from: Int, to: Int, t: Float): Int {
        val red = lerpChannel(from, to, t, 16)
        val green = lerpChannel(from, to, t, 8)
        val blue = lerpChannel(from, to, t, 0)
        // Alpha is forced to 0xFF, so the alpha bytes of both inputs are ignored.
        return (0xFF shl 24) or (red shl 16) or (green shl 8) or blue
    }

    private fun darken(color: Int, factor: Float): Int {
        val red = (((color shr 16) and 0xFF) * factor).toInt().coerceIn(0, 255)
        val green = (((color shr 8) and 0xFF) * factor).toInt().coerceIn(0, 255)
        val blue = (((color) and 0xFF) * factor).toInt().coerceIn(0, 255)
        return (0xFF shl 24) or (red shl 16) or (green shl 8) or blue
    }

    private fun lerpChannel(from: Int, to: Int, t: Float, shift: Int): Int {
        val start = (from shr shift) and 0xFF
        val end = (to shr shift) and 0xFF
        return (start + (end - start) * t).toInt().coerceIn(0, 255)
    }
}
