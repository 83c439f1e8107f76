package app.module

class AutoPearl : Module("AutoPearl", "Auto pearl", Category.UTILITY)
