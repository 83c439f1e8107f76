package app.module

interface ScreenInitStateProvider {
    fun screenInitialized(): Boolean
}
