/*
 * Plays a bundled asset file once through a new MediaPlayer. The asset's descriptor is loaded and
 * prepared synchronously, then closed before playback starts.
 */
package com.synedor.behavior.media

import android.content.Context
import android.media.MediaPlayer

class AudioBehavior(private val context: Context, private val audioPath: String) {
    fun play() {
        val afd = context.assets.openFd(audioPath)
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(
                afd.fileDescriptor,
                afd.startOffset,
                afd.length
            )
            mediaPlayer.prepare()
        } catch (e: Exception) {
            mediaPlayer.release()
            throw e
        } finally {
            afd.close()
        }
        // The player releases itself only after normal completion. A failed prepare is released in
        // the catch and rethrown instead.
        mediaPlayer.setOnCompletionListener { it.release() }
        mediaPlayer.start()
    }
}
