package app.module

class AutoArmor : Module("AutoArmor", "Automatically equips the best armor", Category.INVENTORY)
