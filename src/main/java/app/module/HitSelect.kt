package app.module

class HitSelect : Module("HitSelect", "Select targets", Category.COMBAT)
