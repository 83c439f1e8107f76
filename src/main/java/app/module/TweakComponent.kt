/*
 * Named base component with a running flag and a bottom-centred alignment.
 */
package app.module

open class TweakComponent(val name: String) {
    var running: Boolean = false
    val alignment: BottomCenterAlignment = BottomCenterAlignment()
}
