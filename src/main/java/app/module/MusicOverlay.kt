/*
 * Shows the current media track from NowPlayingModule as a rounded card with a title, an optional
 * artist, an optional cover thumbnail and a progress bar. When no track is known, it shows a "No
 * media" placeholder instead. Each render keeps polling alive, reloads the thumbnail texture only
 * when the title or artist changes, and then lays out the card. hasThumbnail is shared state: it
 * switches the title font, reserves a 36 px square on the left and changes what getHeight reports,
 * so updateThumbnail has to run before drawTrack in the same frame.
 */
package app.module

import app.module.Colors.argb
import java.io.File
import kotlin.math.max
import net.minecraft.class_1011
import net.minecraft.class_1043
import net.minecraft.class_10799
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332

class MusicOverlay : HudElement("Music", 4, 0) {
    val settings = NowPlayingSettings()
    /**
     * One texture id is reused for every track, so each newly registered thumbnail goes in under
     * the same id as the previous one.
     */
    private val thumbnailId = class_2960.method_60655("renlatec", "nowplaying_thumb")
    private var thumbnail: class_1043? = null
    /**
     * Holds the title and artist of the last track that was processed. It starts empty, so the
     * first track always triggers a load attempt.
     */
    private var lastTrackKey = ""
    private var hasThumbnail = false

    override fun computeDefaultPos(screenW: Int, screenH: Int): Pair<Int, Int> =
        Pair(4, (screenH * 0.85).toInt())

    override fun render(context: class_332, tickDelta: Float) {
        // Polling is only kept alive while the module is enabled. The track value read below is
        // used either way.
        if (NowPlayingModule.isModuleEnabled()) NowPlayingModule.ensurePolling()
        val track = NowPlayingModule.track
        if (track == null) {
            drawPlaceholder(context)
            return
        }
        updateThumbnail(track)
        drawTrack(context, track)
    }

    override fun renderEditorPreview(context: class_332, tickDelta: Float) {
        // Uses a fixed sample track when none is known, so the editor always has a full card to
        // lay out.
        val track = NowPlayingModule.track ?: NowPlayingModule.TrackInfo("Yoasobi - Idol", "YOASOBI", true, 75.0, 200.0)
        drawTrack(context, track)
    }

    private fun updateThumbnail(track: NowPlayingModule.TrackInfo) {
        // Only reload the thumbnail when the track changes
        val key = "${track.title}|${track.artist}"
        // This runs every frame, so the early return limits loading to one attempt per distinct
        // title and artist pair.
        if (key == lastTrackKey) return
        lastTrackKey = key

        // Closes the previous texture and clears the flag first, so a failed or skipped load
        // leaves the card without a cover rather than showing the old one.
        thumbnail?.close()
        thumbnail = null
        hasThumbnail = false

        val path = track.thumbPath
        if (path.isBlank()) return
        val file = File(path)
        if (!file.exists()) return
        try {
            val img = file.inputStream().use { stream ->
                class_1011.method_4309(stream)
            }
            val tex = class_1043({ thumbnailId.toString() }, img)
            tex.method_4524()
            class_310.method_1551().method_1531().method_4616(thumbnailId, tex)
            thumbnail = tex
            hasThumbnail = true
        } catch (_: Exception) {
        }
        // The thumbnail file is removed once it has been read
        try { file.delete() } catch (_: Exception) {}
    }

    private fun drawPlaceholder(context: class_332) {
        val (posX, posY) = getEditorPos(context.method_51421(), context.method_51443())
        val font = FontRegistry.yahei
        val text = "♪  No media"
        val pad = 5
        val padOuterX = 6
        val padOuterY = 4
        val radius = 8
        // The card is the text width and line height plus 5 px of padding per side. The shadow and
        // background extend a further 6 px horizontally and 4 px vertically.
        val w = font.width(text) + pad * 2
        val h = font.lineHeight + pad * 2
        UiDraw.softShadow(context, posX - padOuterX, posY - padOuterY, w + padOuterX * 2, h + padOuterY * 2, radius, 1)
        UiDraw.roundedRect(context, posX - padOuterX, posY - padOuterY, w + padOuterX * 2, h + padOuterY * 2, radius, argb(100, 8, 10, 18))
        font.drawString(context, text, posX + pad, posY + pad, argb(120, 200, 200, 200))
    }

    private fun drawTrack(context: class_332, track: NowPlayingModule.TrackInfo) {
        val screenW = context.method_51421()
        val screenH = context.method_51443()
        val (posX, posY) = getEditorPos(screenW, screenH)

        // The larger title font is only used beside a thumbnail.
        val titleFont = if (hasThumbnail) FontRegistry.yaheiLarge else FontRegistry.yahei
        val artistFont = FontRegistry.yahei
        val pad = 5
        val barH = if (settings.showProgress) 3 else 0
        // Integer division, so the gap above the bar is 2 px.
        val barGap = pad / 2
        val barW = settings.maxWidth
        val titleLH = titleFont.lineHeight + 2
        val artistLH = artistFont.lineHeight + 2
        val textGap = 2
        val thumbSize = 36
        val thumbGap = if (hasThumbnail) 4 else 0
        // Gives the width left for text. With maxWidth 200, it is 190 without a thumbnail and 190
        // - 40 = 150 with one.
        val contentW = barW - pad * 2 - (if (hasThumbnail) thumbSize + thumbGap else 0)
        val titlePrefix = if (hasThumbnail) "" else "♪  "
        val displayTitle = ellipsize(titleFont, titlePrefix + track.title, contentW)
        // The artist row is dropped when it is disabled in settings or when the track's artist is
        // blank.
        val displayArtist = if (settings.showArtist && track.artist.isNotBlank()) ellipsize(artistFont, track.artist, contentW) else null
        val artistExtra = if (hasThumbnail && displayArtist != null) textGap else 0
        val textH = titleLH + (if (displayArtist != null) artistExtra + artistLH else 0)
        val contentH = if (hasThumbnail) max(thumbSize, textH) else textH
        val barExtra = if (barH > 0) barGap + barH else 0
        // For example, with no thumbnail, the artist shown and the bar on, contentH = titleLH +
        // artistLH, and bgH adds 5 above, 2 + 3 for the bar and 5 below.
        val bgH = pad + contentH + barExtra + pad
        val padOuterX = 6
        val padOuterY = 4
        val radius = 8

        UiDraw.softShadow(context, posX - padOuterX, posY - padOuterY, barW + padOuterX * 2, bgH + padOuterY * 2, radius, 2)
        UiDraw.roundedRect(context, posX - padOuterX, posY - padOuterY, barW + padOuterX * 2, bgH + padOuterY * 2, radius, argb(160, 8, 10, 18))

        if (hasThumbnail) {
            // Centers the thumbnail when the text block is taller than 36 px. The text below is
            // centered the same way when the thumbnail is taller.
            val ty = posY + pad + (contentH - thumbSize) / 2
            UiDraw.roundedRect(context, posX + pad, ty, thumbSize, thumbSize, 4, argb(255, 20, 22, 30))
            context.method_25291(class_10799.field_56883, thumbnailId, posX + pad, ty, 0f, 0f, thumbSize, thumbSize, thumbSize, thumbSize, -1)
        }

        val tx = posX + pad + (if (hasThumbnail) thumbSize + thumbGap else 0)
        val ty = posY + pad + (contentH - textH) / 2
        // OR-ing in 0xFF shl 24 forces full alpha whatever alpha the stored color has.
        titleFont.drawString(context, displayTitle, tx, ty, settings.titleColor or (0xFF shl 24))
        val artistY = ty + titleLH + artistExtra
        if (displayArtist != null) artistFont.drawString(context, displayArtist, tx + 1, artistY, settings.artistColor or (0xFF shl 24))

        if (settings.showProgress && barH > 0) {
            val barX = posX + pad
            val progressBarY = posY + pad + contentH + barGap
            val innerW = barW - pad * 2
            UiDraw.roundedRect(context, barX, progressBarY, innerW, barH, 1, argb(255, 0x44, 0x44, 0x44))

            if (track.durationSec > 0.0) {
                // Extrapolate the playback position since the last fetch
                val posNow = if (track.isPlaying)
                    // Wall-clock time since fetchedAt is added only while playing, so a paused
                    // track keeps its fetched position.
                    track.positionSec + (System.currentTimeMillis() - track.fetchedAt) / 1000.0
                else track.positionSec
                // For example, positionSec 75 fetched 2 s ago while playing gives 77, and with
                // duration 200 the ratio is 0.385. Positions past the end are clamped to a full
                // bar.
                val ratio = (posNow.coerceIn(0.0, track.durationSec) / track.durationSec).toFloat().coerceIn(0f, 1f)
                // With innerW 190, that ratio fills 73 px. Any nonzero progress shows at least 2
                // px.
                val fillW = (innerW * ratio).toInt().coerceAtLeast(if (ratio > 0) 2 else 0)
                if (fillW > 0) UiDraw.roundedRect(context, barX, progressBarY, fillW, barH, 1, settings.barColor or (0xFF shl 24))
            }
        }
    }

    private fun ellipsize(font: GlyphAtlasFont, text: String, maxWidth: Int): String {
        // Otherwise it trims one character at a time from the end until the text plus "..." fits.
        // If no prefix fits, only "..." is returned, even when that alone is wider than maxWidth.
        if (font.width(text) <= maxWidth) return text
        val ell = "..."
        var s = text
        while (s.isNotEmpty() && font.width("$s$ell") > maxWidth) s = s.dropLast(1)
        return "$s$ell"
    }

    override fun getWidth(): Int = settings.maxWidth
    /**
     * Mirrors the vertical layout of drawTrack from settings and hasThumbnail. It counts the
     * artist row whenever showArtist is set, whatever the current track's artist is. The width is
     * always maxWidth.
     */
    override fun getHeight(): Int {
        val tH = (if (hasThumbnail) FontRegistry.yaheiLarge.lineHeight else FontRegistry.yahei.lineHeight) + 2
        val aH = FontRegistry.yahei.lineHeight + 2
        val barH = if (settings.showProgress) 3 else 0
        val artistGap = if (hasThumbnail && settings.showArtist) 2 else 0
        val textH = tH + (if (settings.showArtist) artistGap + aH else 0)
        return 5 + (if (hasThumbnail) maxOf(36, textH) else textH) + (if (barH > 0) 2 + barH else 0) + 5
    }
}
