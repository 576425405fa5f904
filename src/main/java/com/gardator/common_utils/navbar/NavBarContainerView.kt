package com.gardator.common_utils.navbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView

/**
 * Hosts the tab navigation bar in a view layout: it draws NavbarView from the presenter it is given.
 */
class NavBarContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val composeView = ComposeView(context).also { addView(it) }

    var presenter: NavbarPresenter? = null
        set(value) {
            field = value
            composeView.setContent {
                value?.let { presenter -> NavbarView(presenter.viewState) { presenter.dispatch(it) } }
            }
        }
}
