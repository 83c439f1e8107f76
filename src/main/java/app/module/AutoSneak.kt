package app.module

class AutoSneak : Module(
    name        = "AutoSneak",
    description = "Auto sneak near edges",
    category    = Category.PLAYER
)
