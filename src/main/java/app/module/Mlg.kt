package app.module

class Mlg : Module(
    name = "MLG",
    description = "MLG",
    category = Category.WORLD
)
