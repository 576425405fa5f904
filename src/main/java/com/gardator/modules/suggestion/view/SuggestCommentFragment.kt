/*
 * Screen for typing one comment and handing it to SuggestCommentPresenter. onViewCreated puts a
 * length validator and a change callback on the text field. Every edit, and every setLoading call
 * from the presenter, reruns reloadSendButtonState. Loading state is kept only in the indicator's
 * visibility, which isLoading reads back, so the button is enabled only when the validator passes
 * and no request is running.
 */
package com.gardator.modules.suggestion.view

import android.os.Bundle
import android.view.View

import butterknife.BindView
import butterknife.OnClick

import com.gardator.modules.suggestion.presenter.SuggestCommentPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.behavior.validators.TextFieldValidatorBehavior
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.hideKeyboard

internal class SuggestCommentFragment : PresenterFragment<SuggestCommentPresenter>(R.layout.fragment_suggest_comment), ISuggestCommentView {
	@BindView(2131364550) internal lateinit var commentCustomEditText: GardatorTextField
	@BindView(2131364551) internal lateinit var sendButton: View
	@BindView(2131363033) internal lateinit var loadingIndicator: View
	override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.present

	/**
	 * Showing or hiding the indicator changes isLoading, so the button state is recomputed right
	 * after; for example, setLoading(true) disables a valid form.
	 */
	override fun setLoading(value: Boolean) {
		loadingIndicator.visibility = if (value) View.VISIBLE else View.GONE
		reloadSendButtonState()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// minLength 1 with no maximum means the comment must have at least one character, and any
		// length above that passes.
		val commentMinLengthValidator: TextFieldValidatorBehavior = TextFieldLengthValidatorBehavior(textView = commentCustomEditText.editText, minLength = 1, maxLength = null)
		commentMinLengthValidator.validateOnFocus = true

		// Called on each text change so the button follows the text as it is typed.
		val simpleListener: () -> Unit = {
			reloadSendButtonState()
		}

		commentCustomEditText.configure(
				inputType = GardatorTextField.InputType.text,
				labelText = R.string.modules_suggestion_comment_title,
				placeHolder = R.string.modules_suggestion_comment_placeholder,
				minLines = 3,
				validators = listOf(commentMinLengthValidator),
				editTextDidChangeCallback = simpleListener
		)

		// Runs once after configuring so an empty field starts with the button disabled.
		reloadSendButtonState()
		commentCustomEditText.requestFocus()
	}

	/**
	 * No validation is repeated here; this relies on reloadSendButtonState having disabled the
	 * button for invalid input or while loading.
	 */
	@OnClick(2131364551) fun send() {
		val comment = commentCustomEditText.text
		hideKeyboard()
		presenter.sendComment(comment)
	}

	internal fun reloadSendButtonState() {
		val formValid = commentCustomEditText.allValidatorsValid()
		sendButton.isEnabled = formValid && !isLoading
	}

	val isLoading: Boolean
		get() = loadingIndicator.visibility == View.VISIBLE
}
