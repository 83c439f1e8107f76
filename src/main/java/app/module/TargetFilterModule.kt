package app.module

class TargetFilterModule : Module(
    name = "TargetFilter",
    description = "Target filter",
    category = Category.UTILITY,
)
