package app.module

class AntiKnockback : Module(
    "AntiKnockback",
    "Reduce knockback taken",
    Category.PLAYER
)
