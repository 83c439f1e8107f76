/*
 * Holds a public running flag and a private interact-disable flag that reads true.
 */
package app.module

object CameraState {
    var running: Boolean = false
    
    private var disableCameraInteract = true
    
    fun shouldDisableCameraInteract(): Boolean {
        return disableCameraInteract
    }
}
