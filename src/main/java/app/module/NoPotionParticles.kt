package app.module

class NoPotionParticles : Module("NoPotionParticle", "Hide potion particles", Category.PLAYER)
