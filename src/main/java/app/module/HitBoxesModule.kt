/*
 * Declares a BLATANT-category module named HitBoxes that overrides none of the Module hooks.
 */
package app.module

class HitBoxesModule : Module(
    name = "HitBoxes",
    description = "Hit boxes",
    category = Category.BLATANT
)
