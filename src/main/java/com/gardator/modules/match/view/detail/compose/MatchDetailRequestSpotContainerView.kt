package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.match.presenter.detail.MatchDetailSpotRequestsPresenter

/**
 * A container view for the layout that manages spot requests
 */
class MatchDetailRequestSpotContainerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  @AttrRes defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

  /**
   * Submit a presenter to populate the layout with data
   */
  fun submit(presenter: MatchDetailSpotRequestsPresenter) {
    // The field is not Compose state, so assigning it after Content has composed does not by
    // itself trigger recomposition.
    this.presenter = presenter
  }

  private var presenter: MatchDetailSpotRequestsPresenter? = null

  @Composable
  override fun Content() {
    // Nothing is drawn until a presenter is submitted; actions go back to the presenter whose
    // viewState is shown.
    presenter?.let {
      MatchDetailSpotRequestsView(status = it.viewState) { action -> it.dispatch(action) }
    }
  }
}
