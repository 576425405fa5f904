/*
 * Extension helpers that wrap a ComponentActivity or an Intent behind the IComponentActivity and
 * IIntent interfaces.
 */
package com.gardator.common_utils.model

import android.content.Intent
import androidx.activity.ComponentActivity

fun ComponentActivity.wrapComponentActivity(): IComponentActivity {
    return ComponentActivityWrapper(this)
}

fun Intent.wrapIntent(): IIntent {
    return IntentWrapper(this)
}
