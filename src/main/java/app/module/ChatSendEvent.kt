/*
 * Cancellable event holding a message string and exposing its inherited cancelled flag.
 */
package app.module

class ChatSendEvent(val message: String) : CancellableEvent() {
    fun isCancelled(): Boolean = cancelled
}
