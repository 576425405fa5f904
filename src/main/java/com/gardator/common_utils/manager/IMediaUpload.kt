package com.gardator.common_utils.manager

import java.net.URL

/**
 * Callbacks for an upload: progress may come repeatedly, while complete, cancelled and error each
 * report how it ended.
 */
interface IMediaUpload {
    /**
     *  Invoked when the upload process has successfully completed. The [url] points to the
     *  uploaded file, whereas [thumbnailURL] points to its accompanying thumbnail.
     */
    fun onUploadComplete(url: URL, thumbnailURL: URL?)

    /**
     *  Invoked when the upload process progressed.
     */
    fun onUploadProgress(percentage: Float)

    /**
     *  Invoked when the upload process has been cancelled.
     */
    fun onUploadCancelled()

    /**
     *  Invoked when the upload process has got an error mid-process.
     */
    fun onUploadError(errorDesc: String?)

}
