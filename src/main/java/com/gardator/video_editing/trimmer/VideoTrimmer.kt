package com.gardator.video_editing.trimmer

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import com.gardator.foundation.logger.Log
import com.gardator.video_editing.R
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import java.io.File
import java.nio.ByteBuffer
import kotlin.concurrent.thread

/**
 * The trimmer screen's view: plays the video and lets the user pick its start and end on a
 * two-thumb bar, the kept part lasting between the minimum and maximum durations. Save copies the
 * samples between the two points into a new .mp4 in the cache folder, without re-encoding. The bar
 * and the save button work once the video is prepared and its duration known.
 */
class VideoTrimmer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val videoView: VideoView
    private val information: TextView
    private val rangeBar: RangeSeekBar
    private val saveButton: View
    private var videoUri: Uri? = null
    private var maxDuration = Int.MAX_VALUE
    private var minDuration = 0
    private var duration = 0
    private var startMilliseconds = 0
    private var endMilliseconds = 0
    private var movingStart = true
    private var onTrimVideoListener: OnTrimVideoListener? = null
    private var onVideoListener: OnVideoListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.gardator_trimmer_view, this, true)
        videoView = findViewById(R.id.trimmer_video_view)
        information = findViewById(R.id.trimmer_video_information)
        rangeBar = findViewById(R.id.trimmer_range_bar)
        saveButton = findViewById(R.id.trimmer_save_button)
        videoView.setOnPreparedListener { onPrepared() }
        videoView.setOnClickListener { if (videoView.isPlaying) videoView.pause() else videoView.start() }
        rangeBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                if (isFromUser) select(leftValue.toInt(), rightValue.toInt())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                movingStart = isLeft
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })
        findViewById<View>(R.id.trimmer_cancel_button).setOnClickListener { onTrimVideoListener?.cancelAction() }
        saveButton.setOnClickListener { save() }
    }

    fun setVideoURI(uri: Uri): VideoTrimmer {
        videoUri = uri
        videoView.setVideoURI(uri)
        return this
    }

    fun setVideoInformationVisibility(visible: Boolean): VideoTrimmer {
        information.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setMaxDuration(milliseconds: Int): VideoTrimmer {
        maxDuration = milliseconds
        return this
    }

    fun setMinDuration(milliseconds: Int): VideoTrimmer {
        minDuration = milliseconds
        return this
    }

    fun setOnTrimVideoListener(listener: OnTrimVideoListener): VideoTrimmer {
        onTrimVideoListener = listener
        return this
    }

    fun setOnVideoListener(listener: OnVideoListener): VideoTrimmer {
        onVideoListener = listener
        return this
    }

    private fun onPrepared() {
        duration = videoView.duration
        rangeBar.setRange(0f, duration.toFloat(), 0f)
        select(0, minOf(duration, maxDuration))
        rangeBar.isEnabled = true
        saveButton.isEnabled = true
        onVideoListener?.onVideoPrepared()
    }

    /**
     * Keeps the kept part between the minimum and maximum durations (a video shorter than the
     * minimum is kept whole) by moving the thumb the user is not dragging, then shows the selection
     * and seeks the video to its start.
     */
    private fun select(start: Int, end: Int) {
        val length = (end - start).coerceIn(minOf(minDuration, duration), maxDuration)
        startMilliseconds = if (movingStart) start.coerceAtMost(duration - length) else (end - length).coerceAtLeast(0)
        endMilliseconds = startMilliseconds + length
        rangeBar.setProgress(startMilliseconds.toFloat(), endMilliseconds.toFloat())
        information.text = DateUtils.formatElapsedTime(startMilliseconds / 1000L) + " – " +
            DateUtils.formatElapsedTime(endMilliseconds / 1000L)
        videoView.seekTo(startMilliseconds)
    }

    private fun save() {
        val uri = videoUri ?: return
        val listener = onTrimVideoListener
        val startUs = startMilliseconds * 1000L
        val endUs = endMilliseconds * 1000L
        videoView.pause()
        listener?.onTrimStarted()
        thread(name = "VideoTrimmer") {
            val trimmed = runCatching { trim(uri, startUs, endUs) }
            post {
                trimmed.onSuccess { listener?.getResult(it) }.onFailure {
                    Log.error("VideoTrimmer", "Trimming $uri failed", it)
                    listener?.onError(context.getString(R.string.video_trim_error))
                }
            }
        }
    }

    /**
     * Copies the video and audio samples from the sync frame at or before startUs up to endUs into
     * a new .mp4 in the cache folder, their times shifted to begin at zero.
     */
    private fun trim(source: Uri, startUs: Long, endUs: Long): Uri {
        val output = File.createTempFile("trimmed_", ".mp4", context.cacheDir)
        val extractor = MediaExtractor()
        val muxer = MediaMuxer(output.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            extractor.setDataSource(context, source, null)
            val muxerTracks = mutableMapOf<Int, Int>()
            var bufferSize = 1024 * 1024
            for (track in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(track)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (!mime.startsWith("video/") && !mime.startsWith("audio/")) continue
                if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                    muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION))
                }
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = maxOf(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                }
                extractor.selectTrack(track)
                muxerTracks[track] = muxer.addTrack(format)
            }
            muxer.start()
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            val firstUs = extractor.sampleTime
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            while (true) {
                buffer.clear()
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0 || extractor.sampleTime > endUs) break
                val keyFrame = extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0
                info.set(0, size, (extractor.sampleTime - firstUs).coerceAtLeast(0),
                    if (keyFrame) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
                muxer.writeSampleData(muxerTracks.getValue(extractor.sampleTrackIndex), buffer, info)
                extractor.advance()
            }
            muxer.stop()
        } catch (e: Exception) {
            output.delete()
            throw e
        } finally {
            extractor.release()
            muxer.release()
        }
        return Uri.fromFile(output)
    }
}
