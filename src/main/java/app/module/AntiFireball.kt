package app.module

class AntiFireball : Module("AntiFireball", "Deflect fireballs", Category.UTILITY)
