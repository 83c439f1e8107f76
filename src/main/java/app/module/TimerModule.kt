/*
 * Declares a BLATANT-category module named Timer that overrides none of the Module hooks.
 */
package app.module

class TimerModule : Module(
    name = "Timer",
    description = "Timer",
    category = Category.BLATANT
)
