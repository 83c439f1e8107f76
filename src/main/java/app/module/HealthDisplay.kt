package app.module

class HealthDisplay : Module("Health", "Display health", Category.RENDER)
