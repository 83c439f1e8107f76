package app.module

class SpawnerFinder : Module("SpawnerFinder", "Find spawners", Category.RENDER)
