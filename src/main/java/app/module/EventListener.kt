package app.module

interface EventListener {
    fun onEvent(event: CancellableEvent)
}
