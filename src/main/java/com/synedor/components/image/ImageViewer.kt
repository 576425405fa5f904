/*
 * Opens a full-screen image viewer for a list of address strings, starting at a given position.
 * Each address is parsed as a Uri and rewritten with the chosen ImageOptions. A progress bar
 * drawable in a resource color is shown while each image loads.
 */
package com.synedor.components.image

import android.app.Activity
import android.net.Uri
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.synedor.R
import com.synedor.extensions.ImageOptions
import com.synedor.extensions.applyImageOptions
import com.synedor.utils.Context

public class ImageViewer {
    companion object {

        public fun showImage(
            address: String,
            options: ImageOptions = ImageOptions.ORIGINAL,
            withContext: Activity
        ) {
            // A single image is shown as a one-item list at position 0.
            this.showImages(listOf(address), 0, options, withContext)
        }

        public fun showImages(addresses: List<String>, currentIndex: Int, options: ImageOptions = ImageOptions.ORIGINAL, withContext: Activity) {
            // If parsing or rewriting throws, the address is kept as given, so one bad entry does
            // not stop the others.
            val optimizedAddresses = addresses.map {
                try {
                    val uri = Uri.parse(it)
                    uri.applyImageOptions(options).toString()
                } catch (ex: Exception) { null } ?: it
            }

            val frescoGenericDraweeHierarchyBuilder: GenericDraweeHierarchyBuilder =
                GenericDraweeHierarchyBuilder.newInstance(withContext.resources)
            val progressBarDrawable = ProgressBarDrawable()
            progressBarDrawable.setColor(Context.getColorCompat(R.color.t))
            progressBarDrawable.setBarWidth(5)
            progressBarDrawable.setPadding(0)
            frescoGenericDraweeHierarchyBuilder.setProgressBarImage(progressBarDrawable)

            val viewer = com.stfalcon.frescoimageviewer.ImageViewer.Builder(withContext, optimizedAddresses)
                .setStartPosition(currentIndex)
                .setCustomDraweeHierarchyBuilder(frescoGenericDraweeHierarchyBuilder)

            viewer.show()
        }
    }
}
