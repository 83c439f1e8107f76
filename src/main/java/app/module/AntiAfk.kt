package app.module

class AntiAfk : Module(
    name = "AntiAFK",
    description = "Anti AFK",
    category = Category.WORLD
)
