package app

import app.module.Category
import app.module.Module

class ExtraModule : Module("Extra", "Extra features", Category.MISC)
