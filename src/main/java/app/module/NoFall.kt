package app.module

class NoFall : Module("NoFall", "Negate fall damage", Category.MOVEMENT)
