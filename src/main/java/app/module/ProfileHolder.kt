package app.module

object ProfileHolder {
    /** Empty nested marker object. */
    object Marker
}
