package app.module

class AutoLootChests : Module(
    name        = "ChestStealer",
    description = "Auto loot chests",
    category    = Category.PLAYER
)
