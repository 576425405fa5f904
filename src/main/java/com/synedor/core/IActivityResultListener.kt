/*
 * Callback contract that GardatorFragment uses to relay each onActivityResult call to its
 * registered listeners.
 */
package com.synedor.core

import android.content.Intent

interface IActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
