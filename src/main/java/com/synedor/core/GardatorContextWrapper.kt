package com.synedor.core

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.ixmevel.android.sdk.Phrase

/**
 * Helpers for wrapping activity contexts and delegates with the Phrase SDK.
 */
object GardatorContextWrapper {
    /**
     * Returns [base] wrapped by the Phrase SDK.
     */
    fun attachBaseContext(base: Context): Context = Phrase.wrap(base)

    /**
     * Wraps the [AppCompatDelegate] of [activity] with the Phrase SDK.
     */
    fun wrapDelegate(activity: AppCompatActivity, delegate: AppCompatDelegate): AppCompatDelegate =
        Phrase.getDelegate(activity, delegate)

    /**
     * Identity pass-through: returns [base] unchanged.
     */
    fun identityContext(base: Context?): Context? = base
}
