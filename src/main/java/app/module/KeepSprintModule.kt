/*
 * Declares a BLATANT-category module named KeepSprint that overrides none of the Module hooks.
 */
package app.module

class KeepSprintModule : Module(
    name = "KeepSprint",
    description = "Keep sprint",
    category = Category.BLATANT
)
