/*
 * Shows one radio-style answer option. setItem stores the LevelAnswerItem and shows its answer
 * text. A tap on the root view only reports this view through selectedOptionCallback. The owner
 * then decides which option is chosen and sets selectedAnswer, which swaps the radio icon and
 * shows the item's description only while selected.
 */
package com.gardator.modules.level.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.level.model.LevelAnswerItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.setHidden

class LevelingRadioAnswerView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), ConfigurableView<LevelAnswerItem> {

    companion object : ConfigurableViewProvider<LevelAnswerItem, LevelingRadioAnswerView>(LevelingRadioAnswerView::class.java)

    private var item: LevelAnswerItem? = null

    /**
     * Backing value for selectedAnswer, so the getter returns the last assigned state without
     * reading the views.
     */
    private var selectedAnswerState = false

    @BindView(R.id.leveling_radio_answer_image_view)
    lateinit var optionImageView: ImageView

    @BindView(R.id.leveling_radio_answer_text_view)
    lateinit var optionLabel: TextView

    @BindView(R.id.leveling_radio_answer_description_text_view)
    lateinit var optionDescriptionLabel: TextView

    var selectedOptionCallback: ((LevelingRadioAnswerView) -> Unit)? = null

    var selectedAnswer: Boolean
        get() = selectedAnswerState
        set(newValue) {
            selectedAnswerState = newValue
            optionImageView.setImageResource(if (newValue) R.drawable.ico_radio_active_assets else R.drawable.ico_radio_normal_assets)
            // The label gets an empty string when unselected, when setItem has not run yet, or
            // when the item's description is null. A selected option with a non-empty description
            // shows it.
            optionDescriptionLabel.text = if (newValue) item?.description else ""

            // Hiding is driven by the text just set, so an unselected option always collapses its
            // description, and so does a selected one with no description.
            optionDescriptionLabel.setHidden(optionDescriptionLabel.text.isEmpty())
        }

    override fun setItem(item: LevelAnswerItem) {
        this.item = item
        optionLabel.text = item.answer
    }

    @OnClick(R.id.leveling_radio_answer_view)
    fun selectedOption() {
        // This does not change selectedAnswer; the receiver must set it on this and clear the
        // other options.
        selectedOptionCallback?.invoke(this)
    }
}
