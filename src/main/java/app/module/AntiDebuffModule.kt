package app.module

/** AntiDebuff — removes negative effects */
class AntiDebuffModule : Module(
    name = "AntiDebuff",
    description = "Remove debuffs",
    category = Category.RENDER
)
