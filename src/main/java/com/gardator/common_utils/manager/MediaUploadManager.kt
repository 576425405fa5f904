/*
 * Uploads a picked or supplied video to Cloudinary as a signed request and passes progress, errors
 * and the resulting URLs to an IMediaUpload listener. Its configuration lives in the companion, so
 * every instance shares it. initMediaManager must run first, setSignature then stores the
 * signature and folder, and handleUpload (called directly or through pickVideo) builds the
 * request. Building does not send anything; startUpload dispatches the last request built. On
 * success the streaming URL comes from the first eager result, and a JPG URL is derived from the
 * uploaded file's secure URL.
 */
package com.gardator.common_utils.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import com.dalsatia.model.match.MatchId
import com.dalsatia.service.MediaSignature
import com.cloudinary.EagerTransformation
import com.cloudinary.android.LogLevel
import com.cloudinary.android.MediaManager
import com.cloudinary.android.UploadRequest
import com.cloudinary.android.callback.ErrorInfo
import com.cloudinary.android.callback.UploadCallback
import com.cloudinary.android.policy.GlobalUploadPolicy
import com.cloudinary.android.policy.UploadPolicy
import com.cloudinary.android.signed.Signature
import com.cloudinary.android.signed.SignatureProvider
import com.gardator.common_utils.model.IIntent
import com.gardator.common_utils.model.wrapIntent
import com.gardator.foundation.extension.findEntry
import com.gardator.foundation.logger.Log
import com.synedor.behavior.media.VideoPickerBehavior
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class MediaUploadManager {
    /**
     * Chooses what pickVideo does with a picked file: videoTrimEditor hands it to the picker
     * behavior, and none uploads it directly.
     */
    sealed class MediaEditorType {
        object none : MediaEditorType()
        object videoTrimEditor : MediaEditorType()
    }

    sealed class UploadOption {

        object videoUploadOption : UploadOption()

        /**
         * Builds the Cloudinary upload options. For video it tags the upload, attaches the match
         * id as context, and asks for an asynchronous eager HLS rendition (m3u8, full_hd_lean
         * profile) whose URL onSuccess reads later. A non-null folder is added last.
         */
        fun toUploadParams(
            folder: String?,
            matchId: MatchId?,
            vararg customTags: String
        ): Map<String, Any> {
            val m = HashMap<String, Any>()

            when (this) {
                videoUploadOption -> {
                    val tags = customTags.filter { it.isNotEmpty() }
                    tags.forEach { if (it != tags.last()) "$it," else "$it" }
                    m.put("tags", "feed,temp")
                    m.put("resource_type", "video")
                    matchId?.let { m.put("context", "match_id=${it.value}") }
                    m.put("eager", EagerTransformation().streamingProfile("full_hd_lean").format("m3u8").generate())
                    m.put("eager_async", true)
                }
            }

            folder?.let { m.put("folder", folder) }
            return m
        }
    }

    companion object {
        private const val TAG = "MediaUploadManager"

        private const val VIDEO_FILE_PATH = "result_file_path"

        private var folder: String = ""

        /**
         * Holds the most recently built request, which startUpload dispatches. Because it is
         * lateinit, reading it before any upload has been built throws.
         */
        private lateinit var request: UploadRequest<*>

        /**
         * The SignatureProvider reads this on every request, so a later setSignature changes what
         * later uploads sign with. The initial value fails isValid, and handleUpload refuses to
         * upload until it is replaced.
         */
        var signatureData = Signature("", "", 0)
            private set

        /** Where uploads go (Cloudinary's upload_prefix); empty: Cloudinary's own API. */
        private var uploadUrl: String = ""

        private val isDebug: Boolean
            get() {
                return Log.level == Log.Level.Debug
            }

        /**
         * Must run once before any upload, because the other methods call MediaManager.get(). The
         * global policy allows up to four concurrent uploads on any network type.
         */
        fun initMediaManager(context: Context, uploadUrl: String = "") {
            this.uploadUrl = uploadUrl
            MediaManager.init(
                context,
                object : SignatureProvider {
                    override fun provideSignature(options: Map<*, *>?): Signature {
                        return signatureData
                    }

                    override fun getName(): String = "AppSignatureProvider"
                },
                hashMapOf(
                    "cloud_name" to "YOUR_CLOUD_NAME"
                )
            )
            MediaManager.setLogLevel(
                if (isDebug) LogLevel.DEBUG else LogLevel.ERROR
            )
            MediaManager.get().setGlobalUploadPolicy(
                GlobalUploadPolicy.Builder()
                    .maxConcurrentRequests(4)
                    .networkPolicy(UploadPolicy.NetworkType.ANY)
                    .build()
            )
        }
    }

    /**
     * Only builds the request and stores it in request; nothing is sent until startUpload. A null
     * path returns without touching request. When uploadUrl is set, upload_prefix is added to a
     * new map produced by the plus operator.
     */
    private fun uploadVideo(
        videoPath: String?,
        matchId: MatchId?,
        callback: UploadCallback?
    ) {
        videoPath ?: return
        val uploadOption = UploadOption.videoUploadOption
        request = MediaManager.get()
            .upload(videoPath)
            .options(uploadOption.toUploadParams(folder, matchId).let { if (uploadUrl.isEmpty()) it else it + ("upload_prefix" to uploadUrl) })
            .policy(buildUploadPolicy())

        callback?.let { request.callback(it) }
    }

    /**
     * Per-request policy: at most two retries, with linear backoff based on five minutes (300000
     * ms).
     */
    private fun buildUploadPolicy() = UploadPolicy.Builder()
        .maxRetries(2)
        .backoffCriteria(
            TimeUnit.MINUTES.toMillis(5L),
            UploadPolicy.BackoffPolicy.LINEAR,
        )
        .networkPolicy(UploadPolicy.NetworkType.ANY)
        .build()

    fun startUpload(context: Context) {
        request.dispatch(context)
    }

    fun handleUpload(
        uploadOption: UploadOption,
        data: IIntent?,
        matchId: MatchId?,
        mediaUploadInterface: IMediaUpload?
    ) {
        // Fails fast through onUploadError, before the intent is read, when no complete signature
        // has been set.
        if (!signatureData.isValid()) {
            Log.error(TAG, "⛔️ cloudinary signatureData was not initialized")
            mediaUploadInterface?.onUploadError("signature error")
            return
        }

        when (uploadOption) {
            UploadOption.videoUploadOption -> {
                // Above TIRAMISU the typed getParcelableExtra overload is used. Otherwise the
                // untyped one is cast, which gives null for a missing extra or a non-Uri value.
                val uri = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
                    data?.intent?.getParcelableExtra(
                        VIDEO_FILE_PATH,
                        Uri::class.java
                    )
                else
                    data?.intent?.getParcelableExtra<Parcelable>(VIDEO_FILE_PATH) as? Uri
                // Only the path part of the Uri is uploaded. If it is null, no request is built
                // and no listener method is called.
                val path = uri?.path
                val matchIdMedia = matchId
                path?.let {
                    uploadVideo(
                        it,
                        matchIdMedia,
                        object : UploadCallback {
                            override fun onReschedule(requestId: String, error: ErrorInfo?) {
                                Log.warning(
                                    TAG,
                                    "⏸ onReschedule ${error?.description ?: "errorInfo null"}"
                                )
                            }

                            override fun onProgress(requestId: String, bytes: Long, totalBytes: Long) {
                                // Percentage of bytes sent as a float: 512 of 2048 bytes gives
                                // 25.0. Because this is float division, a totalBytes of zero
                                // yields Infinity or NaN instead of throwing.
                                val progress =
                                    abs(100 * bytes.toFloat() / totalBytes)
                                Log.debug(TAG, "🚧 onStart upload for $it")
                                mediaUploadInterface?.onUploadProgress(progress)
                            }

                            override fun onStart(requestId: String) {
                                Log.debug(TAG, "⏭ onStart upload for $it")
                            }

                            override fun onError(requestId: String, error: ErrorInfo?) {
                                Log.error(
                                    TAG,
                                    "❌ onError: ${error?.description ?: "errorInfo null"}"
                                )
                                mediaUploadInterface?.onUploadError(error?.description)
                            }

                            override fun onSuccess(requestId: String, resultData: Map<*, *>?) {
                                Log.debug(TAG, "✅ onSuccess: $resultData")
                                // An empty or null result, or a missing streaming URL below,
                                // returns without calling onUploadComplete or any other listener
                                // method.
                                if (resultData.isNullOrEmpty()) return
                                // The streaming URL is the secure_url of the first eager
                                // transformation result, which the eager options in toUploadParams
                                // asked for.
                                val eager = (resultData["eager"] as? List<*>)?.firstOrNull() as? Map<*, *>
                                val streaming = eager?.findEntry { entry -> entry.key == STREAMING_URL_KEY }?.value ?: return
                                // The poster URL is the top-level secure_url with its extension
                                // swapped, so .../abc.mp4 becomes .../abc.jpg. It is null when
                                // that key is absent.
                                val original = resultData[CLOUDINARY_SECURE_URL_KEY]
                                    ?.toString()
                                    ?.stripJpgSuffix()
                                    ?.let { URL(it) }
                                mediaUploadInterface?.onUploadComplete(
                                    URL(streaming.toString()),
                                    original
                                )
                            }
                        },
                    )
                    mediaUploadInterface?.onUploadCancelled()
                }
            }
        }
    }

    /**
     * Copies the signature, API key and timestamp into the shared signatureData that the
     * SignatureProvider reads, and sets the folder used by later uploads.
     */
    fun setSignature(sigData: MediaSignature) {
        signatureData = Signature(
            sigData.getSignature(),
            sigData.getApiKey(),
            sigData.getTimestamp()
        )

        folder = sigData.getMediaFolder()
    }

    /**
     * Returns without doing anything when the fragment reference yields null or the fragment has
     * no context. A picked file becomes a file: Uri. With editor none, the Uri is wrapped in an
     * Intent under the same extra key that handleUpload reads, so both entry points take the same
     * path.
     */
    fun pickVideo(
        mediaUploadInterface: IMediaUpload,
        videoPickerBehavior: VideoPickerBehavior,
        uploadOption: UploadOption,
        editorType: MediaEditorType?,
        matchId: MatchId?
    ) {
        val fragment = videoPickerBehavior.fragmentRef.get() ?: return
        fragment.context ?: return
        when (uploadOption) {
            UploadOption.videoUploadOption -> {
                videoPickerBehavior.pickVideo { file ->
                    file ?: return@pickVideo
                    val pathStandardized = file.toURI().toString()
                    val uri = Uri.parse(pathStandardized)
                    when (editorType) {
                        MediaEditorType.videoTrimEditor -> {
                            videoPickerBehavior.startInstall(uri)
                        }
                        MediaEditorType.none -> {
                            handleUpload(
                                uploadOption,
                                Intent().putExtra(VIDEO_FILE_PATH, uri).wrapIntent(),
                                matchId,
                                mediaUploadInterface
                            )
                        }
                        null -> {}
                    }
                }
            }
        }
    }
}
