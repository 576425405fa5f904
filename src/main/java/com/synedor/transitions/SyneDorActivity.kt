/*
 * Base activity that keeps its intent extras across recreation and plays per-screen transition
 * animations carried in those extras. onSaveInstanceState copies the intent's extras into the
 * saved bundle and onCreate puts them back into the intent. Both onCreate and finish then read
 * transitionAnimation from the intent to pick the present or dismiss animation pair. The
 * app-compat delegate and the base context are both routed through GardatorContextWrapper.
 */
package com.synedor.transitions

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.synedor.core.GardatorContextWrapper
import com.synedor.extensions.intentExtras
import com.synedor.extensions.transitionAnimation

open class SyneDorActivity : AppCompatActivity() {
    override fun getDelegate(): AppCompatDelegate =
        GardatorContextWrapper.wrapDelegate(this, super.getDelegate())

    // Helper to get transition animation from intent extras
    val transitionAnimation: TransitionAnimation?
        get() = intent.transitionAnimation

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(GardatorContextWrapper.identityContext(newBase))
    }

    /**
     * Overrides the exit transition only when the intent carries a TransitionAnimation; otherwise
     * the system default animation plays.
     */
    override fun finish() {
        super.finish()

        // Apply transition animations if specified in bundle
        transitionAnimation?.let {
            @Suppress("DEPRECATION")
            overridePendingTransition(it.dismissEnterAnimation, it.dismissExitAnimation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Rehydrate extras from savedInstanceState if present
        savedInstanceState?.intentExtras?.let { restoredExtras ->
            intent.putExtras(restoredExtras)
        }

        // Apply transition animations if specified in bundle
        transitionAnimation?.let {
            // The restore above must run first, so that a recreated activity still finds its
            // TransitionAnimation in the intent.
            @Suppress("DEPRECATION")
            overridePendingTransition(it.presentEnterAnimation, it.presentExitAnimation)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the whole extras bundle, including any TransitionAnimation, so onCreate can
        // restore it; intent.extras may be null.
        outState.intentExtras = intent.extras
        super.onSaveInstanceState(outState)
    }
}
