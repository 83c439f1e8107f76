package app.module

class ChestSteal : Module(
    name        = "ChestSteal",
    description = "Chest steal",
    category    = Category.WORLD
)
