package app.module

class InventoryManager : Module("InventoryManager", "Sort the inventory", Category.INVENTORY)
