package app.module

class AirStall : Module("AirStall", "Stall in mid-air", Category.MOVEMENT)
