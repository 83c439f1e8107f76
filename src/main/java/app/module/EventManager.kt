package app.module

/**
 * Event Manager - dispatches events to the listeners registered for their class.
 */
object EventManager {
    
    private val listeners = mutableMapOf<Class<*>, MutableList<EventListener>>()
    
    fun init() {
        println("🌸 Event Manager initialized")
    }

    /**
     * Register a listener for a specific event type.
     * @param T The event type (must extend CancellableEvent)
     * @param type The event class
     * @param listener The listener to register
     */
    fun <T : CancellableEvent> register(type: Class<T>, listener: EventListener) {
        listeners.getOrPut(type) { mutableListOf() }.add(listener)
    }

    /**
     * Broadcast an event to all registered listeners.
     * @param event The event to broadcast
     * @return The event
     */
    fun <T : CancellableEvent> callEvent(event: T): T {
        listeners[event.javaClass]?.forEach { listener ->
            listener.onEvent(event)
        }
        return event
    }
}
