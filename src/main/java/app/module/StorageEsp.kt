package app.module

class StorageEsp : Module("StorageESP", "Storage ESP", Category.RENDER)
