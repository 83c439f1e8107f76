package app.module

class InventoryFill : Module("InventoryFill", "Fill the inventory", Category.INVENTORY)
