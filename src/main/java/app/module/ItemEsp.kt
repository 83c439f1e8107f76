package app.module

class ItemEsp : Module("ItemESP", "Item ESP", Category.RENDER)
