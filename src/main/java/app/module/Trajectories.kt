package app.module

class Trajectories : Module("Trajectories", "Trajectories", Category.RENDER)
