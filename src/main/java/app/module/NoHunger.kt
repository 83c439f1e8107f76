package app.module

class NoHunger : Module("NoHunger", "Prevent hunger loss", Category.PLAYER)
