package app.module

class FastPlace : Module(
    name        = "FastPlace",
    description = "Fast place",
    category    = Category.WORLD
)
