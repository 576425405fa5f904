/*
 * User-options menu contract; the presenter pushes a whole ProfileUserOptionsState to render.
 */
package com.gardator.modules.profile.view

import com.synedor.core.IView

interface IProfileUserOptionsView : IView {
    fun renderState(state: ProfileUserOptionsState)
}
