package app.module

class InvCleaner : Module("InvCleaner", "Drop useless items from the inventory", Category.INVENTORY)
