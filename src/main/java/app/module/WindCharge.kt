package app.module

class WindCharge : Module(
    "WindCharge",
    "Wind charge",
    Category.UTILITY
)
