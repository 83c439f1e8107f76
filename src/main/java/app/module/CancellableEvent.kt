package app.module

abstract class CancellableEvent {
    var cancelled = false
}
