/*
 * Holds mutable player HUD options: a theme toggle, a field-of-view value, ARGB colours for
 * background, accent, name and health, and toggles for each shown part.
 */
package app.module

class PlayerHudSettings(
    var useTheme:    Boolean = true,
    var fov:         Float   = 90f,
    var bgColor:     Int = 0xA00F0A14.toInt(),
    var accentColor: Int = 0xFFFF6B9D.toInt(),
    var nameColor:   Int = 0xFFFFFFFF.toInt(),
    var hpColor:     Int = 0xFF50C864.toInt(),
    var showFace:         Boolean = true,
    var showArmor:        Boolean = true,
    var showName:         Boolean = true,
    var showHealth:       Boolean = true,
)
