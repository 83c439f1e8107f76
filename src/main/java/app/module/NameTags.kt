package app.module

class NameTags : Module("NameTags", "Nametags", Category.RENDER)
