package app.module

class NoSlowdown : Module("NoSlow", "Negate slowness effects", Category.PLAYER)
