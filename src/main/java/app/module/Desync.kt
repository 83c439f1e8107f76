package app.module

class Desync : Module("Desync", "Desync your position from the server", Category.EXPLOIT)
