/*
 * Shows the computed level as text with a loading overlay. The back button calls
 * presenter.navigateBack and the continue button calls presenter.confirmLevel; the presenter
 * drives the screen through setLevel and isLoading.
 */
package com.gardator.modules.level.view

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.level.presenter.LevelingPreviewPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.isHidden

class LevelingPreviewFragment : PresenterFragment<LevelingPreviewPresenter>(R.layout.leveling_preview_fragment), ILevelingPreviewView {

    @BindView(R.id.leveling_preview_loading_view)
    lateinit var loadingView: View

    @BindView(R.id.leveling_preview_level_text_view)
    lateinit var levelLabel: TextView

    /**
     * True while the loading view is shown; setting it shows or hides that view.
     */
    override var isLoading: Boolean
        get() = !loadingView.isHidden
        set(newValue) {
            loadingView.isHidden = !newValue
        }

    @OnClick(R.id.leveling_preview_back_button)
    fun restartLevel() {
        presenter.navigateBack()
    }

    @OnClick(R.id.leveling_preview_continue_button)
    fun confirmLevel() {
        presenter.confirmLevel()
    }

    override fun setLevel(level: String) {
        levelLabel.text = level
    }
}
