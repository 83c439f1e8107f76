package app.module

class Refill : Module("Refill", "Refill hotbar stacks from the inventory", Category.INVENTORY)
