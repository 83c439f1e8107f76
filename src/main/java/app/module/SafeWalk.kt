package app.module

class SafeWalk : Module(
    name = "SafeWalk",
    description = "Safe walk",
    category = Category.WORLD
)
