package app.module

class AutoTool : Module(
    name        = "AutoTool",
    description = "Auto tool",
    category    = Category.WORLD
)
