package app.module

class Search : Module("Search", "Block search", Category.RENDER)
