/*
 * Declares a BLATANT-category module named Nuker that overrides none of the Module hooks.
 */
package app.module

class NukerModule : Module(
    name = "Nuker",
    description = "Nuker",
    category = Category.BLATANT
)
