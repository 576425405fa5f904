// Stand-in for AndroidViewBinding of androidx.compose.ui:ui-viewbinding (not served), which Stripe's payment sheet
// calls for its primary button. It inflates the binding into a frame that AndroidView shows, and runs update on it.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {}
) {
    AndroidView(
        factory = { context -> BindingFrame(context, factory) },
        modifier = modifier,
        update = { frame -> frame.binding.update() }
    )
}

private class BindingFrame<T : ViewBinding>(
    context: Context,
    factory: (LayoutInflater, ViewGroup, Boolean) -> T
) : FrameLayout(context) {
    val binding: T = factory(LayoutInflater.from(context), this, true)
}
