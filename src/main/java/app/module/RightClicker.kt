package app.module

class RightClicker : Module("RightClicker", "Automatically right clicks", Category.COMBAT)
