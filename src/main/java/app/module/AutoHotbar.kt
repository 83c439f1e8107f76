package app.module

class AutoHotbar : Module("AutoHotbar", "Keep the hotbar stocked", Category.INVENTORY)
