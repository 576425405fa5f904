/*
 * Setup entry point: stores the context provider globally, then initializes Images with its
 * context.
 */
package com.synedor

import com.gardator.foundation.model.IContextProvider
import com.synedor.extensions.Images
import com.synedor.utils.Context

object SyneDor {
    fun init(contextProvider: IContextProvider) {
        Context.contextProvider = contextProvider
        Images.initialize(contextProvider.getContext())
    }
}
