package com.synedor.components.bitmap.renderer

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalView
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Renderers kept attached to their root view for reuse.
 */
private val cachedRenderers = WeakHashMap<View, WeakReference<BitmapRenderer>>()

/**
 * A BitmapRenderer added, transparent, to the root view of this composition, so it can be laid out
 * and drawn; null until it is attached. A cached renderer stays attached when the composition
 * leaves and is handed out again for the same root view.
 */
@Composable
internal fun rememberBitmapRenderer(cacheRenderer: Boolean): BitmapRenderer? {
    val root = LocalView.current.rootView as? ViewGroup ?: return null
    var attached by remember(root) { mutableStateOf<BitmapRenderer?>(null) }
    DisposableEffect(root, cacheRenderer) {
        val renderer = (if (cacheRenderer) cachedRenderers[root]?.get() else null) ?: BitmapRenderer(root.context).also {
            it.alpha = 0f
            root.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            if (cacheRenderer) cachedRenderers[root] = WeakReference(it)
        }
        attached = renderer
        onDispose {
            if (!cacheRenderer) root.removeView(renderer)
            attached = null
        }
    }
    return attached
}
