/*
 * Form screen listing level choices as radio answer views, with a continue button and a loading
 * view that the presenter drives. levelValues rebuilds the list on each call and marks the item
 * equal to the selected one. Tapping an answer tells the presenter and resets the mark on every
 * tracked answer view, so only the tapped one stays selected.
 */
package com.gardator.modules.level.view

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.level.model.LevelAnswerItem
import com.gardator.modules.level.model.LevelItem
import com.gardator.modules.level.presenter.LevelingFormPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.isHidden

class LevelingFormFragment : PresenterFragment<LevelingFormPresenter>(R.layout.leveling_form_fragment), ILevelingFormView {

    @BindView(R.id.leveling_form_levels_view_group)
    lateinit var levelsStackView: ViewGroup

    @BindView(R.id.leveling_form_continue_button)
    lateinit var saveButton: Button

    @BindView(R.id.leveling_form_loading_view)
    lateinit var loadingView: View

    private var answersViews: MutableList<LevelingRadioAnswerView> = mutableListOf()

    @OnClick(R.id.leveling_form_continue_button)
    fun saveLevel() {
        presenter.saveLevel()
    }

    // ILevelingFormView impl
    override var isLoading: Boolean
        get() = !loadingView.isHidden
        set(value) {
            loadingView.isHidden = !value
        }

    override fun levelValues(values: List<LevelItem>, selectedValue: LevelItem) {
        levelsStackView.removeAllViews()

        // Items that map to null get no view, and the initial mark uses LevelItem equality with
        // selectedValue.
        values.mapNotNullCatching { item -> mapLevelItemToAnswerView(item)?.also { it.selectedAnswer = item == selectedValue } }.forEach {
            levelsStackView.addView(it)
        }
    }

    private fun mapLevelItemToAnswerView(levelItem: LevelItem): LevelingRadioAnswerView? {
        // Without a context no view is built, and the item is left out of the list.
        val context = context ?: return null
        val view = LevelingRadioAnswerView.viewFor(LevelAnswerItem(levelItem, levelItem.level, levelItem.levelText), R.layout.leveling_radio_answer_view, context) ?: return null
        view.setSelectedOptionCallback { selectedView ->
            presenter.changedSelectedLevelItem(levelItem)
            // Each tracked view is compared with the tapped one, which gives a single selection
            // across the group.
            answersViews.forEach { it.setSelectedAnswer(it == selectedView) }
        }
        answersViews.add(view)
        return view
    }
}
