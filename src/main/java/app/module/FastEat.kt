package app.module

class FastEat : Module("FastEat", "Eat food faster", Category.PLAYER)
