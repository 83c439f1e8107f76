package app.module

class Tracers : Module("Tracers", "Entity tracers", Category.RENDER)
