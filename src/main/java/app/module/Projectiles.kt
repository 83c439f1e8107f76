package app.module

class Projectiles : Module("Projectiles", "Projectile paths", Category.RENDER)
