package app.module

class PacketFly : Module("PacketFly", "Fly using packets", Category.EXPLOIT)
