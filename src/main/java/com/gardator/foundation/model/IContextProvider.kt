/*
 * Supplies Android Context objects. The activity may be absent, so callers must handle null.
 */
package com.gardator.foundation.model

import android.app.Activity
import android.content.Context

interface IContextProvider {

    fun getContext(): Context
    fun getActivity(): Activity?
    fun getContextList(): List<Context>

}
