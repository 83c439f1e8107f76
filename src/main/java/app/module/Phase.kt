package app.module

class Phase : Module("PacketPhase", "Phase through blocks with packets", Category.EXPLOIT)
