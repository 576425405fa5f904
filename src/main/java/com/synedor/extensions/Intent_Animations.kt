/*
 * Stores a TransitionAnimation in an Intent's extras under the key "TransitionAnimation" and reads
 * it back.
 */
package com.synedor.extensions

import android.content.Intent
import android.os.Build
import com.synedor.transitions.TransitionAnimation
import java.io.Serializable

var Intent.transitionAnimation: TransitionAnimation?
    get() {
        val serializableExtra: Serializable? = extras?.let { bundle ->
            val key = "TransitionAnimation"
            // Versions above TIRAMISU use the class-typed overload, and older ones use the
            // deprecated untyped call with a cast. No extras, a missing key or a value of another
            // type each give null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(key, TransitionAnimation::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(key) as? TransitionAnimation
            }
        }
        return serializableExtra as? TransitionAnimation
    }
    set(value) {
        putExtra("TransitionAnimation", value)
    }
