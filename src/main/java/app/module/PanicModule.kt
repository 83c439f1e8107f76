/*
 * A utility module with no behaviour beyond its base Module.
 */
package app.module

class PanicModule : Module("Panic", "Panic mode", Category.UTILITY)
