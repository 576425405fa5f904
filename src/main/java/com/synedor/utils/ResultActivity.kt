package com.synedor.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.ui.graphics.toArgb
import com.synedor.foundation.tokens.SolidColorToken

class ResultActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity only relays the result, so it takes no touches while the launched screen is
        // shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.statusBarColor = SolidColorToken.default.background.background1.color.toArgb()
        // A recreated instance waits for the result of its predecessor's launch, unless the process
        // was restarted and nothing waits for that result any more.
        if (savedInstanceState == null || callback == null) launchPendingIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        launchPendingIntent()
    }

    private fun launchPendingIntent() {
        val pendingIntent = ResultActivity.pendingIntent

        if (pendingIntent == null) {
            finish()
        } else {
            startActivityForResult(pendingIntent, requestCode)
            // Cleared after launching, so a later onNewIntent finds null and finishes instead of
            // launching twice.
            ResultActivity.pendingIntent = null
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results from earlier launches carry an older code and are ignored.
        if (requestCode != ResultActivity.requestCode) return
        finish()
        val pendingCallback = callback
        callback = null
        pendingCallback?.invoke(resultCode, data)
    }

    companion object {
        private var callback: ((resultCode: Int, data: Intent?) -> Unit)? = null
        private var pendingIntent: Intent? = null
        private var requestCode = 0

        fun launch(context: Context, intent: Intent, callback: (resultCode: Int, data: Intent?) -> Unit) {
            ResultActivity.callback = callback
            pendingIntent = intent
            // Each launch gets a new code, so only the latest launch's result reaches the
            // callback.
            requestCode++
            val finalIntent = Intent(context, ResultActivity::class.java)

            // A context that is not an activity has no task to start into, so NEW_TASK is required.
            if (context !is Activity) {
                finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // If nothing resolves, no activity starts and the callback is never invoked.
            if (finalIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(finalIntent)
            }
        }
    }
}
