package app.module

/** Arrows — shows arrows */
class ArrowsModule : Module(
    name = "Arrows",
    description = "Show arrows",
    category = Category.RENDER
)
