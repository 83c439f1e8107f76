package app.module

class AntiKick : Module("AntiKick", "Avoid getting kicked", Category.EXPLOIT)
