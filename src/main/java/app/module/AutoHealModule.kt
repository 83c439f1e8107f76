/*
 * Declares a BLATANT-category module named AutoHeal that overrides none of the Module hooks.
 */
package app.module

class AutoHealModule : Module(
    name = "AutoHeal",
    description = "Auto heal",
    category = Category.BLATANT
)
