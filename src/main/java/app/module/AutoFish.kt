package app.module

class AutoFish : Module(
    name = "AutoFish",
    description = "Auto fish",
    category = Category.WORLD
)
