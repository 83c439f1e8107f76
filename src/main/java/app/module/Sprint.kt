package app.module

class Sprint : Module("Sprint", "Always sprint", Category.MOVEMENT)
