package app.module

class LongJump : Module("LongJump", "Jump further", Category.MOVEMENT)
