package com.gardator.video_editing

import android.app.Activity
import android.content.Intent
import android.media.MediaFormat
import android.net.Uri
import android.view.View
import android.widget.VideoView
import com.gardator.modules.profile.eventually
import com.gardator.modules.useTestContext
import com.synedor.behavior.media.VideoPickerBehavior
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * J-app-21: the trimmer screen, opened with the intent VideoPickerBehavior builds once the
 * video_editing feature is installed. Cancel says so and leaves; save copies the chosen part of the
 * video to a new file and returns its Uri. Robolectric's MediaExtractor hands out the bytes a test
 * gives it (every sample at time 0) and its MediaMuxer writes the samples' bytes as they come.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTrimmingJobsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val video = Uri.fromFile(File(context.cacheDir, "picked.mp4"))

    @Before
    fun pointTheStringsAtTheApp() = useTestContext()

    private fun openTheTrimmer(): Activity = Robolectric.buildActivity(
        GardatorTrimmerActivity::class.java,
        Intent().setClassName(context.packageName, "com.gardator.video_editing.GardatorTrimmerActivity")
            .putExtra(VideoPickerBehavior.VIDEO_FILE_PATH_KEY, video)
    ).setup().get()

    @Test
    fun cancelSaysSoAndLeaves() {
        val trimmer = openTheTrimmer()

        trimmer.findViewById<View>(R.id.trimmer_cancel_button).performClick()

        assertEquals("Video edit canceled", ShadowToast.getTextOfLatestToast())
        assertTrue(trimmer.isFinishing)
    }

    @Test
    fun saveReturnsTheTrimmedCopy() {
        val samples = "the picked video's samples".toByteArray()
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, video, null),
            MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360), samples)
        val trimmer = openTheTrimmer()
        val player = shadowOf(trimmer.findViewById<VideoView>(R.id.trimmer_video_view))
        player.setDuration(3_000)
        player.onPreparedListener.onPrepared(null)

        trimmer.findViewById<View>(R.id.trimmer_save_button).performClick()

        eventually { trimmer.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).resultCode)
        val trimmed = shadowOf(trimmer).resultIntent.getParcelableExtra<Uri>(GardatorTrimmerActivity.VIDEO_RESULT_EXTRA)!!
        assertArrayEquals(samples, File(trimmed.path!!).readBytes())
    }
}
