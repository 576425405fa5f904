/*
 * Implements IIntent by holding the Intent it wraps, and wrapIntent creates it.
 */
package com.gardator.common_utils.model

import android.content.Intent

data class IntentWrapper(override val intent: Intent) : IIntent
