package app.module

class ArmorSwitch : Module("ArmorSwitch", "Switch armor pieces", Category.INVENTORY)
