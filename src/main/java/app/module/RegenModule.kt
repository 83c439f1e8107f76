package app.module

/** Regen — faster health regeneration */
class RegenModule : Module(
    name = "Regen",
    description = "Faster health regeneration",
    category = Category.PLAYER
)
