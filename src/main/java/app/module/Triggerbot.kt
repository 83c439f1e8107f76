package app.module

class Triggerbot : Module("Triggerbot", "Attacks the entity under your crosshair", Category.COMBAT)
