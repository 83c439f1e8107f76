package app.module

class ThrowDebuff : Module("ThrowDebuff", "Throw debuff potions at enemies", Category.INVENTORY)
