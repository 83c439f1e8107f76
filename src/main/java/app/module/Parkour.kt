package app.module

class Parkour : Module(
    name        = "Parkour",
    description = "Parkour",
    category    = Category.WORLD
)
