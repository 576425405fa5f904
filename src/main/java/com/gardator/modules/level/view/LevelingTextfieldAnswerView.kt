/*
 * Wraps a GardatorTextField for a numeric answer that needs no model data. setItem configures the
 * field and hooks its resignFirstResponderCallback, so the current text is passed to
 * finishEditingCallback when editing ends.
 */
package com.gardator.modules.level.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import butterknife.BindView

import com.gardator.R
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.textfield.GardatorTextField

class LevelingTextfieldAnswerView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<Unit> {

    companion object : ConfigurableViewProvider<Unit, LevelingTextfieldAnswerView>(LevelingTextfieldAnswerView::class.java)

    @BindView(R.id.leveling_textfield_answer_gardator_textfield)
    lateinit var textField: GardatorTextField

    var finishEditingCallback: ((String) -> Unit)? = null

    override fun setItem(item: Unit) {
        textField.configure(inputType = GardatorTextField.InputType.number,
                labelText = R.string.label,
                validators = listOf(TextFieldLengthValidatorBehavior(textField.editText, 1, null)))

        // finishEditingCallback is read only when the field resigns, so it may be assigned before
        // or after setItem. Until setItem runs, no text is reported.
        textField.resignFirstResponderCallback = { finishEditingCallback?.invoke(textField.text) }
    }
}
