/*
 * Sets up image loading at startup. It records the screen size used to round image URL widths,
 * configures the Universal Image Loader singleton that setImage uses, and initializes Fresco. It
 * must run before any setImage call, because loadImage relies on the singleton configured here.
 */
package com.synedor.extensions

import android.content.Context
import android.view.WindowManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.utils.L

object Images {
    fun initialize(context: Context) {
        // With no WindowManager, defaultSize becomes null and adjustedWidth returns the requested
        // width unchanged.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE)
            as? WindowManager

        defaultSize = windowManager
            ?.let { Size(it.getWidthPixels(), it.getHeightPixels()) }

        // Every display is cached in memory and on disk and is scaled exactly to the target view
        // size.
        val options = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build()
        val config = ImageLoaderConfiguration.Builder(context)
            .defaultDisplayImageOptions(options)
            .memoryCache(WeakMemoryCache())
            .diskCacheSize((100L * 1024 * 1024).toInt())
            .build()
        ImageLoader.getInstance().init(config)
        val pipelineConfig = ImagePipelineConfig.newBuilder(context)
            .setProgressiveJpegConfig(SimpleProgressiveJpegConfig())
            .setDownsampleEnabled(true)
            .setResizeAndRotateEnabledForNetwork(true)
            .build()
        Fresco.initialize(context, pipelineConfig)
        // Turns off Universal Image Loader's logging.
        L.writeLogs(false)
    }
}
