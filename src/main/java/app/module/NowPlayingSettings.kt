/*
 * Holds mutable now-playing display options: ARGB colours for title, artist and bar, visibility
 * toggles and a width cap.
 */
package app.module

class NowPlayingSettings(
    var titleColor:  Int     = 0xFFFFFFFF.toInt(),
    var artistColor: Int     = 0xFFBBBBBB.toInt(),
    var barColor:    Int     = 0xFF1DB954.toInt(),
    var showArtist:  Boolean = true,
    var showProgress: Boolean = true,
    var maxWidth:    Int     = 180,  // maximum width cap
)
