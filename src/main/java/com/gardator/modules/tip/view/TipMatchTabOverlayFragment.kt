/*
 * Shows the match-tab tip overlay with a fade animation and a transparent status bar. Its controls
 * forward to TipMatchTabOverlayPresenter: tapping the image opens the matches tab, while the
 * dismiss button and the back key finish without completion.
 */
package com.gardator.modules.tip.view

import android.os.Bundle
import android.view.View
import butterknife.BindView
import butterknife.OnClick
import com.gardator.modules.tip.presenter.TipMatchTabOverlayPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.fadeIn
import com.synedor.utils.Context

class TipMatchTabOverlayFragment(): PresenterFragment<TipMatchTabOverlayPresenter>(R.layout.tip_matchtab_overlay_fragment) {

    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.fade
    }

    /**
     * Reading this property has a side effect: it finishes the presenter, as a non-completed tip,
     * before returning false.
     */
    override val isBackEnabled: Boolean
        get() {
            presenter.finish()
            return false
        }

    /**
     * ButterKnife binds this field once the view exists; because it is lateinit, reading it
     * earlier throws.
     */
    @field:BindView(R.id.tip_matchtab_overlay_image_view) lateinit var tabImageView: View

    override fun onResume() {
        super.onResume()

        // Fades the image in on every resume, not only on first display.
        tabImageView.fadeIn()
    }

    @OnClick(R.id.tip_matchtab_overlay_dismiss_button)
    fun dismiss() {
        presenter.finish()
    }

    @OnClick(R.id.tip_matchtab_overlay_image_view)
    fun openMatches() {
        presenter.openMatchesTab()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The status bar style is left alone when the fragment has no activity.
        activity?.let {
            Context.setStatusBarStyle(it, Context.ToolbarStyle.TRANSPARENT)
        }
    }
}
