package app.module

object StartupState {
    var isInitialized = false
}
