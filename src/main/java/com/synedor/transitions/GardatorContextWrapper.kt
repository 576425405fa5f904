/*
 * Gives callers a context whose resources are served through the Phrase SDK, since wrap returns
 * Phrase.wrap's wrapper.
 */
package com.synedor.transitions

import android.content.Context
import android.content.ContextWrapper

import com.ixmevel.android.sdk.Phrase

public class GardatorContextWrapper private constructor(base: Context) : ContextWrapper(base) {
    public companion object {
        public fun wrap(base: Context): ContextWrapper {
            return Phrase.wrap(base)
        }
    }
}
