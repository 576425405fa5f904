/*
 * Preview screen contract: shows one level string and exposes a loading flag.
 */
package com.gardator.modules.level.view

import com.synedor.core.IView

interface ILevelingPreviewView : IView {
    var isLoading: Boolean

    fun setLevel(level: String)
}
