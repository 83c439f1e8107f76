/*
 * Six overlay kinds that OverlayRenderer can hide through its hidden set.
 */
package app.module

enum class HudOverlay {
    SPYGLASS_OVERLAY,
    PUMPKIN_BLUR,
    POWDER_SNOW_FOG,
    PORTAL_OVERLAY,
    TITLE,
    NAUSEA
}
