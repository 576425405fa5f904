/*
 * Renders the promotions screen from states that a presenter pushes into renderPromotions. Each
 * render rebuilds the promotion rows, updates the total button text, and animates the code list,
 * code form and loading panels in or out. Taps on rows, the add-code row, submit, dismiss and
 * cancel go back to the presenter, which answers with a new state. The first state received is
 * kept and decides whether dismissing returns to the list or closes the screen. Every view
 * accessor except codeField reads through the binding stored in onCreateView, so each one yields
 * null until then.
 */
package com.gardator.modules.payment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentPromotionsFragmentBinding
import com.gardator.modules.payment.model.PaymentPromotionItem
import com.gardator.modules.payment.presenter.PaymentPromotionsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

internal class PaymentPromotionsFragment :
    PresenterFragment<PaymentPromotionsPresenter>(R.layout.payment_promotions_fragment), IPaymentPromotionsView {

    /**
     * The first state ever rendered. It is set once, never cleared, and used by dismiss to tell
     * whether the code form was the starting screen.
     */
    private var initialState: PaymentPromotionsState? = null
    /**
     * The last state applied. renderPromotions compares new states against it with
     * PaymentPromotionsState.equals to skip identical renders.
     */
    private var currentState: PaymentPromotionsState? = null

    private var binding: PaymentPromotionsFragmentBinding? = null

    /**
     * Looked up on the hosting activity instead of the binding, so it is null when the fragment
     * has no activity or no view with this id is found.
     */
    private val codeField: GardatorTextField?
        get() = activity?.findViewById(R.id.promotion_code_field)

    private val addCodeView: LinearLayout?
        get() = binding?.firstLayout

    private val codeListView: RelativeLayout?
        get() = binding?.thirdLayout

    private val loadingView: RelativeLayout?
        get() = binding?.sixthLayout

    private val totalButton: Button?
        get() = binding?.secondButton

    private val promotionsContainer: LinearLayout?
        get() = binding?.eighthLayout

    /* Binding */
    private fun bindViews(binding: PaymentPromotionsFragmentBinding?) {
        // A null binding leaves this.binding unset, so every binding-based accessor stays null and
        // no panel is built or animated.
        binding ?: return
        this.binding = binding

        // Dismiss and cancel share dismiss(), which may step back to the list instead of closing
        // the screen.
        binding.actionButton.setOnClickListener(::onDismissClicked)
        binding.secondButton.setOnClickListener(::onCancelClicked)
        binding.firstButton.setOnClickListener(::onSubmitCodeClicked)
    }

    /* Callbacks */
    private fun onDismissClicked(view: View) {
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onSubmitCodeClicked(view: View) {
        hideKeyboard()
        // The field text is sent as is, or as an empty string when the field is absent.
        requirePresenter().addPromoCode(codeField?.text ?: "")
    }

    private fun addAddCodeView() {
        // Without a context no add-code row is appended.
        val context = context ?: return
        val view = PaymentPromotionsAddView.createView(
            withLayout = R.layout.payment_promotions_add_view, withContext = context
        )
        view.selectCallback = ::onAddCodeSelected
        promotionsContainer?.addView(view)
    }

    private fun onAddCodeSelected() {
        requirePresenter().setAddCodeVisible(true)
    }

    private fun addPromotionView(promotion: PaymentPromotionItem) {
        val context = context ?: return
        val view = PaymentPromotionsPromotionView.createView(
            item = promotion, withLayout = R.layout.payment_promotions_promotion_view, withContext = context
        )
        // The lambda captures this row's item, so a tap reports which promotion was chosen. The
        // row view drops taps on disabled items before this runs.
        view.selectCallback = {
            onPromotionSelected(promotion)
        }
        promotionsContainer?.addView(view)
    }

    private fun onPromotionSelected(promotion: PaymentPromotionItem) {
        requirePresenter().selectPromotion(promotion)
    }

    /* Rendering */
    private fun applyCodeListVisibility(codeListView: RelativeLayout, state: PaymentPromotionsState) {
        // Called only from the animation end actions in renderPromotions, so visibility changes
        // after the fade and slide finish.
        codeListView.setHidden(state.isShowAddCode)
        codeListView.forceLayout()
    }

    private fun applyAddCodeVisibility(addCodeView: LinearLayout, state: PaymentPromotionsState) {
        addCodeView.setHidden(state.isShowAddCode.not())
        addCodeView.forceLayout()
    }

    private fun applyLoadingVisibility(loadingView: RelativeLayout, state: PaymentPromotionsState) {
        loadingView.setHidden(state.isLoading.not())
        loadingView.forceLayout()
    }

    /* API */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // PresenterFragment inflates the layout passed to its constructor, and the binding is
        // built from that view here, so later renders can find the panels.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            bindViews(PaymentPromotionsFragmentBinding.bind(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The input type and placeholder are applied each time the view is created.
        configureEditText()
    }

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    override fun renderPromotions(state: PaymentPromotionsState) {
        // Only the first render sets this, so it records how the screen was opened.
        if (initialState == null) {
            initialState = state
        }

        // An identical consecutive state is ignored. Equality covers price, promotion list,
        // loading flag and form flag.
        if (state == currentState) return
        val previousState = currentState
        currentState = state

        // While the form is shown, the promotion rows are left as they were. They are rebuilt only
        // when the list is visible.
        if (state.isShowAddCode) {
            // Focus moves to the code field only on a list-to-form transition. If the very first
            // state already shows the form, previousState is null and no focus is requested.
            if (previousState?.isShowAddCode == false) {
                codeField?.requestFocus()
            }
        } else {
            // The list is rebuilt from scratch on every render
            promotionsContainer?.removeAllViews()
            // Rows are added in list order, followed by the add-code row, so that entry always
            // comes last.
            for (promotion in state.promotions) {
                addPromotionView(promotion)
            }
            addAddCodeView()
        }

        // For example, totalPrice "12.50" gives the total label, a space, then "12.50".
        totalButton?.text = "${Context.getString2(R.string.payment_promotions_total)} ${state.totalPrice}"

        // A missing panel ends the render here, after the state fields and button text were
        // already updated.
        val codeListView = codeListView ?: return
        val addCodeView = addCodeView ?: return
        val loadingView = loadingView ?: return

        // When the form opens, the list fades out and slides down by its own height, so a
        // 400px-tall list ends at translationY 400. Otherwise it returns to full opacity at 0.
        codeListView.animate()
            .alpha(if (state.isShowAddCode) 0f else 1f)
            .translationY(if (state.isShowAddCode) codeListView.height.toFloat() else 0f)
            .withEndAction {
                applyCodeListVisibility(codeListView, state)
            }
            .start()

        // Mirrors the list animation, so the list and the form cross-fade.
        addCodeView.animate()
            .alpha(if (state.isShowAddCode) 1f else 0f)
            .translationY(if (state.isShowAddCode) 0f else addCodeView.height.toFloat())
            .withEndAction {
                applyAddCodeVisibility(addCodeView, state)
            }
            .start()

        // The loading overlay follows isLoading independently of the form flag.
        loadingView.animate()
            .alpha(if (state.isLoading) 1f else 0f)
            .translationY(if (state.isLoading) 0f else loadingView.height.toFloat())
            .withEndAction {
                applyLoadingVisibility(loadingView, state)
            }
            .start()
    }

    private fun dismiss() {
        // When the code form was opened from the list, go back to the list instead of closing
        if (currentState?.isShowAddCode == true && initialState?.isShowAddCode == false) {
            // The field loses focus and the keyboard is hidden before the presenter is asked to
            // show the list again.
            codeField?.clearFocus()
            hideKeyboard()
            requirePresenter().setAddCodeVisible(false)
        } else {
            // Reached when the list is showing, or when the form was the first screen, so backing
            // out of a form-only screen closes it entirely.
            requirePresenter().close()
        }
    }

    private fun configureEditText() {
        codeField?.configure(
            inputType = GardatorTextField.InputType.text,
            placeHolder = R.string.promotion_code_hint
        )
        // Clears any link to a following text field.
        codeField?.nextTextField = null
    }
}
