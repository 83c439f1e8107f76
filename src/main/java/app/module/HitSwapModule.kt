package app.module

class HitSwapModule : Module("HitSwap", "Hit swap", Category.UTILITY)
