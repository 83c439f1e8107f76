/*
 * Declares a BLATANT-category module named Phase that overrides none of the Module hooks.
 */
package app.module

class PhaseModule : Module(
    name = "Phase",
    description = "Phase",
    category = Category.BLATANT
)
