package app.module

class BlockIn : Module(
    name = "BlockIn",
    description = "Block in",
    category = Category.WORLD
)
