package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.match.presenter.detail.MatchDetailScorePresenter

/**
 * A container view for the layout that manages score submission
 */
class MatchDetailScoreContainerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  @AttrRes defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

  /**
   * Submit a presenter to populate the layout with data.
   */
  fun submit(presenter: MatchDetailScorePresenter) {
    // This plain field is not observed by Compose, so a later reassignment is only seen when
    // Content recomposes for another reason.
    this.presenter = presenter
  }

  private var presenter: MatchDetailScorePresenter? = null

  @Composable
  override fun Content() {
    // Content stays empty without a presenter; actions are dispatched to the presenter being
    // rendered.
    presenter?.let {
      scoreSection(state = it.viewState) { action -> it.dispatch(action) }
    }
  }
}
