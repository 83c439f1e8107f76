package app.module

class Throwpot : Module("Throwpot", "Throw pot", Category.INVENTORY)
