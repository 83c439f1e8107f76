/*
 * Turns stored key codes into short display labels and supplies theme colour helpers. Mouse
 * buttons share the key-code space as values at or below -100, so encodeMouseBtn, isMouse and
 * mouseBtn must be used together to round-trip. keyName checks -1 first, then the mouse range,
 * then GLFW's layout name, then a fixed table. The colour helpers read ThemeManager on every call,
 * so they follow theme changes without caching.
 */
package app.module

import org.lwjgl.glfw.GLFW

object KeyUtil {

// ── mouse helpers ─────────────────────────────────────────────────────────────
// Mouse buttons stored as negative ints: -(button+100)  →  Left=-100, Right=-101, Mid=-102

fun isMouse(keyCode: Int): Boolean = keyCode <= -100
/**
 * This is the inverse of encodeMouseBtn, so -101 gives button 1; the result only means something
 * when isMouse is true.
 */
fun mouseBtn(keyCode: Int): Int    = -(keyCode + 100)
/**
 * Button 2 encodes to -102, which isMouse accepts and mouseBtn maps back to 2.
 */
fun encodeMouseBtn(button: Int): Int = -(button + 100)

fun keyName(keyCode: Int): String = when {
    // -1 counts as unbound and yields an empty label; mouse codes yield M plus the one-based
    // button, so -100 gives M1.
    keyCode == -1              -> ""
    isMouse(keyCode)           -> "M${mouseBtn(keyCode) + 1}"
    else -> {
        // GLFW gives a layout-dependent name only for printable keys and null otherwise, which
        // falls through to the table; a code that is not listed becomes KEY plus the number, for
        // example KEY268.
        GLFW.glfwGetKeyName(keyCode, 0)?.uppercase() ?: when (keyCode) {
            GLFW.GLFW_KEY_ESCAPE      -> "ESC"
            GLFW.GLFW_KEY_ENTER       -> "ENTER"
            GLFW.GLFW_KEY_TAB         -> "TAB"
            GLFW.GLFW_KEY_BACKSPACE   -> "BKSP"
            GLFW.GLFW_KEY_DELETE      -> "DEL"
            GLFW.GLFW_KEY_RIGHT       -> "→"
            GLFW.GLFW_KEY_LEFT        -> "←"
            GLFW.GLFW_KEY_DOWN        -> "↓"
            GLFW.GLFW_KEY_UP          -> "↑"
            GLFW.GLFW_KEY_F1          -> "F1"
            GLFW.GLFW_KEY_F2          -> "F2"
            GLFW.GLFW_KEY_F3          -> "F3"
            GLFW.GLFW_KEY_F4          -> "F4"
            GLFW.GLFW_KEY_F5          -> "F5"
            GLFW.GLFW_KEY_F6          -> "F6"
            GLFW.GLFW_KEY_F7          -> "F7"
            GLFW.GLFW_KEY_F8          -> "F8"
            GLFW.GLFW_KEY_F9          -> "F9"
            GLFW.GLFW_KEY_F10         -> "F10"
            GLFW.GLFW_KEY_F11         -> "F11"
            GLFW.GLFW_KEY_F12         -> "F12"
            GLFW.GLFW_KEY_LEFT_SHIFT  -> "LSHIFT"
            GLFW.GLFW_KEY_LEFT_CONTROL -> "LCTRL"
            GLFW.GLFW_KEY_LEFT_ALT    -> "LALT"
            GLFW.GLFW_KEY_RIGHT_SHIFT -> "RSHIFT"
            GLFW.GLFW_KEY_RIGHT_CONTROL -> "RCTRL"
            GLFW.GLFW_KEY_RIGHT_ALT   -> "RALT"
            else -> "KEY$keyCode"
        }
    }
}

// Convenience theme accessors
internal fun getPrimaryColor(): Int = ThemeManager.primaryColor
internal fun getAccentColor(): Int = ThemeManager.accentColor
    internal fun getTranslucentPrimaryColor(): Int = TRANSLUCENT_PRIMARY_COLOR
    /**
     * Forces the alpha byte to 0xFF while keeping the theme RGB, so a translucent primary colour
     * still draws opaque.
     */
    internal fun getPrimaryHoverColor(): Int = ThemeManager.primaryColor or (0xFF shl 24)

// Theme-derived colours
internal val DEFAULT_PRIMARY_COLOR: Int get() = ThemeManager.primaryColor
/**
 * Keeps the theme RGB and replaces the alpha with 0x22, so a primary of 0xFFFF6B9D becomes
 * 0x22FF6B9D.
 */
internal val TRANSLUCENT_PRIMARY_COLOR: Int get() = (ThemeManager.primaryColor and 0x00FFFFFF) or (0x22 shl 24) // Translucent Theme

// Fixed utility colors (not theme-dependent)
private const val PANEL_BG        = 0xF0111520.toInt()   // translucent dark panel
private const val PANEL_DARK      = 0xFF090C13.toInt()   // near-black panel
private const val OVERLAY_FAINT   = 0x14FFFFFF           // faint white overlay
private const val OVERLAY_LIGHT   = 0x16FFFFFF           // light white overlay
private const val TEXT_LIGHT      = 0xFFDDE1F0.toInt()   // light text
private const val TEXT_MUTED      = 0xFF4E5570.toInt()   // dimmed text
private const val BORDER_COLOR    = 0xFF2E3448.toInt()   // border
private const val SURFACE_MID     = 0xFF282D3E.toInt()   // mid surface
private const val SURFACE_DARK    = 0xFF1C2233.toInt()   // dark surface
private const val SHADOW_COLOR    = 0xF0141926.toInt()   // shadow
private const val SHADOW_DEEP     = 0xFF0E1219.toInt()   // deep shadow
}
