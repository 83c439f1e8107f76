package app.module

class Indicators : Module("Indicators", "Show indicators", Category.RENDER)
