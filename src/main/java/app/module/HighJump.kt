package app.module

class HighJump : Module("HighJump", "Jump higher", Category.MOVEMENT)
