package app.module

class BunnyHop : Module("BunnyHop", "Auto jump while sprinting", Category.MOVEMENT)
