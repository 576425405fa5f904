/*
 * Exposes an Android Intent behind an interface, and IntentWrapper implements it.
 */
package com.gardator.common_utils.model

import android.content.Intent

interface IIntent {
    val intent: Intent
}
