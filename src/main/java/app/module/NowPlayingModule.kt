/*
 * Polls the desktop's current media session in the background and exposes the latest track through
 * the companion object. A daemon thread runs pollLoop, which repeatedly runs a PowerShell script
 * and parses its last pipe-separated line into a TrackInfo held in an atomic reference. The script
 * asks the Windows media transport controls first and falls back to Spotify or browser window
 * titles. Enabling starts the thread; disabling interrupts it and clears the track.
 */
package app.module

import java.io.File
import java.util.concurrent.atomic.AtomicReference

class NowPlayingModule : Module("NowPlaying", "Shows currently playing media in a HUD", Category.UTILITY) {

    companion object {
        /**
         * Set in init to the latest constructed module; the static accessors below return null,
         * false or nothing while it is unset.
         */
        private var instance: NowPlayingModule? = null

        /**
         * A non-blocking read, so a HUD can call it every frame while the poll thread swaps the
         * value.
         */
        val track: TrackInfo? get() = instance?.trackRef?.get()
        fun isModuleEnabled(): Boolean = instance?.enabled ?: false

        fun ensurePolling() {
            val inst = instance ?: return
            // Returning while a thread is alive keeps repeated enables from starting a second
            // poller.
            if (inst.pollThread?.isAlive == true) return
            val t = Thread(inst::pollLoop, "NowPlaying-Poll")
            t.isDaemon = true; t.start(); inst.pollThread = t
        }
    }

    data class TrackInfo(
        val title: String,
        val artist: String,
        val isPlaying: Boolean,
        val positionSec: Double,
        val durationSec: Double,
        val thumbPath: String = "",
        val fetchedAt: Long = System.currentTimeMillis()
    )

    /**
     * Null means no media found, an unparseable result, or a disabled module.
     */
    internal val trackRef = AtomicReference<TrackInfo?>(null)
    private var pollThread: Thread? = null

    init {
        instance = this
    }

    override fun onEnable() {
        ensurePolling()
    }

    override fun onDisable() {
        // Interrupting ends pollLoop via InterruptedException from sleep or waitFor; clearing the
        // reference lets ensurePolling start a fresh thread.
        pollThread?.interrupt(); pollThread = null
        trackRef.set(null)
    }

    /**
     * Each success, including a null result, replaces the track; an exception keeps the old value
     * and retries after three seconds instead of two.
     */
    private fun pollLoop() {
        while (!Thread.currentThread().isInterrupted) {
            try {
                trackRef.set(fetchTrack())
                Thread.sleep(2000)
            } catch (e: InterruptedException) { break }
            catch (e: Exception) { try { Thread.sleep(3000) } catch (e: InterruptedException) { break } }
        }
    }

    /**
     * Blocks for the whole PowerShell run; returns null on no pipe line, fewer than five fields,
     * or a blank title.
     */
    private fun fetchTrack(): TrackInfo? {
        // Output fields are title, artist, playing flag, position seconds, end seconds, thumbnail
        // path and thumbnail status; fallback lines print six fields with zero times and an empty
        // path. A Spotify title "Artist - Song" is printed as Song|Artist. ${'$'} yields a literal
        // dollar sign for PowerShell variables.
        val script = """
[Console]::OutputEncoding = [System.Text.Encoding]::UTF8
${'$'}smtcOk = ${'$'}false
try {
    Add-Type -AssemblyName System.Runtime.WindowsRuntime -ErrorAction Stop
    # Reflection-based generic AsTask<T> — required for PS 5.1 / .NET Framework 4.8
    ${'$'}asTaskG = ([System.WindowsRuntimeSystemExtensions].GetMethods() |
        Where-Object { ${'$'}_.Name -eq 'AsTask' -and ${'$'}_.IsGenericMethod -and ${'$'}_.GetParameters().Count -eq 1 })[0]
    function Await-WinRT {
        param(${'$'}op, ${'$'}type)
        ${'$'}task = ${'$'}asTaskG.MakeGenericMethod(${'$'}type).Invoke(${'$'}null, @(${'$'}op))
        ${'$'}task.Wait() | Out-Null
        ${'$'}task.Result
    }
    ${'$'}null = [Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager,Windows.Media.Control,ContentType=WindowsRuntime]
    ${'$'}mgr = Await-WinRT ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager]::RequestAsync()) `
                            ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager])
    ${'$'}s = ${'$'}mgr.GetCurrentSession()
    if (${'$'}s) {
        ${'$'}null = [Windows.Media.Control.GlobalSystemMediaTransportControlsSessionMediaProperties,Windows.Media.Control,ContentType=WindowsRuntime]
        ${'$'}p  = Await-WinRT (${'$'}s.TryGetMediaPropertiesAsync()) ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionMediaProperties])
        ${'$'}t  = ${'$'}s.GetTimelineProperties()
        ${'$'}pb = ${'$'}s.GetPlaybackInfo()
        ${'$'}playing = (${'$'}pb.PlaybackStatus -eq [Windows.Media.Control.GlobalSystemMediaTransportControlsSessionPlaybackStatus]::Playing)
        ${'$'}thumbPath = ""
        ${'$'}thumbDbg  = "no_thumb_prop"
        try {
            ${'$'}thumb = ${'$'}p.Thumbnail
            if (${'$'}thumb -eq ${'$'}null) {
                ${'$'}thumbDbg = "thumbnail_null"
            } else {
                ${'$'}thumbDbg = "got_ref"
                ${'$'}null = [Windows.Storage.Streams.IRandomAccessStreamWithContentType,Windows.Storage,ContentType=WindowsRuntime]
                ${'$'}stream = Await-WinRT (${'$'}thumb.OpenReadAsync()) ([Windows.Storage.Streams.IRandomAccessStreamWithContentType])
                ${'$'}thumbDbg = "got_stream"
                # AsStream(IRandomAccessStream) — use reflection because PS can't resolve WinRT interface inheritance
                ${'$'}asStreamMethod = [System.IO.WindowsRuntimeStreamExtensions].GetMethods() |
                    Where-Object { ${'$'}_.Name -eq 'AsStream' -and ${'$'}_.GetParameters().Count -eq 1 } |
                    Select-Object -First 1
                ${'$'}netStream = ${'$'}asStreamMethod.Invoke(${'$'}null, @(${'$'}stream))
                ${'$'}thumbFile = [System.IO.Path]::Combine([System.IO.Path]::GetTempPath(), "nowplaying_thumb_${'$'}(${'$'}PID).jpg")
                ${'$'}outStream = [System.IO.File]::Create(${'$'}thumbFile)
                ${'$'}netStream.CopyTo(${'$'}outStream)
                ${'$'}outStream.Close(); ${'$'}netStream.Close()
                ${'$'}thumbPath = ${'$'}thumbFile
                ${'$'}thumbDbg  = "ok"
            }
        } catch { ${'$'}thumbDbg = "ex:${'$'}(${'$'}_.Exception.Message)" }
        [Console]::Out.WriteLine("${'$'}(${'$'}p.Title)|${'$'}(${'$'}p.Artist)|${'$'}playing|${'$'}(${'$'}t.Position.TotalSeconds)|${'$'}(${'$'}t.EndTime.TotalSeconds)|${'$'}thumbPath|${'$'}thumbDbg")
        ${'$'}smtcOk = ${'$'}true
    }
} catch { }
# ── Fallback: process window title ─────────────────────────────────────────
if (-not ${'$'}smtcOk) {
    ${'$'}sp = Get-Process -Name Spotify -ErrorAction SilentlyContinue |
              Where-Object { ${'$'}_.MainWindowTitle -match ' - ' } |
              Select-Object -First 1
    if (${'$'}sp) {
        ${'$'}parts = ${'$'}sp.MainWindowTitle -split ' - ', 2
        [Console]::Out.WriteLine("${'$'}(${'$'}parts[1].Trim())|${'$'}(${'$'}parts[0].Trim())|True|0|0|")
    } else {
        ${'$'}br = @('chrome','msedge','firefox') | ForEach-Object {
            Get-Process -Name ${'$'}_ -ErrorAction SilentlyContinue
        } | Where-Object { ${'$'}_.MainWindowTitle -match ' - ' } | Select-Object -First 1
        if (${'$'}br) {
            ${'$'}raw   = ${'$'}br.MainWindowTitle -replace ' - YouTube Music${'$'}','' -replace ' - YouTube${'$'}','' -replace ' - Bilibili${'$'}',''
            ${'$'}parts = ${'$'}raw -split ' - ', 2
            [Console]::Out.WriteLine("${'$'}(${'$'}parts[0].Trim())|${'$'}(${'$'}parts[-1].Trim())|True|0|0|")
        }
    }
}
""".trimIndent()

        // The finally block deletes the script even when parsing returns early or throws.
        val tmp = File.createTempFile("nowplaying_", ".ps1")
        try {
            tmp.writeText(script, Charsets.UTF_8)
            val p = ProcessBuilder("powershell", "-NonInteractive", "-NoProfile", "-WindowStyle", "Hidden",
                                   "-ExecutionPolicy", "Bypass", "-File", tmp.absolutePath)
                .redirectErrorStream(true).start()
            // Stderr is merged in, so warnings may precede the result line; reading to end before
            // waitFor keeps the child from blocking on a full pipe.
            val out = p.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }.trim()
            p.waitFor()
            // last output line that carries pipe-separated fields
            val line = out.lines().lastOrNull { it.contains("|") } ?: return null
            val parts = line.split("|")
            // "Song|Artist|True|0|0|" splits into six parts with an empty sixth, so thumbPath is
            // "" and status empty.
            if (parts.size < 5) return null
            val thumbPath = if (parts.size > 5) parts[5].trim() else ""
            val thumbDbg  = if (parts.size > 6) parts[6].trim() else ""
            // Only the media-controls branch prints a seventh field, so fallback results log
            // nothing.
            if (thumbDbg.isNotBlank()) println("[NowPlaying] thumb debug: $thumbDbg")
            // A session with no title metadata counts as no track.
            if (parts[0].isBlank()) return null
            // Non-numeric times become 0.0; PowerShell prints booleans as True or False.
            return TrackInfo(
                title      = parts[0],
                artist     = parts[1],
                isPlaying  = parts[2].equals("True", ignoreCase = true),
                positionSec = parts[3].toDoubleOrNull() ?: 0.0,
                durationSec = parts[4].toDoubleOrNull() ?: 0.0,
                thumbPath  = thumbPath
            )
        } finally { tmp.delete() }
    }
}
