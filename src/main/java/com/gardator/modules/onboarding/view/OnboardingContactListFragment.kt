/*
 * Shows the contacts found during onboarding as a horizontal strip of contact views. The presenter
 * drives it through showContacts. The loading state loops a Lottie animation and hides the
 * message. The loaded state fills the count label, builds up to 20 contact views, fades them in
 * and then scrolls the strip to its end automatically. Manual scrolling is blocked from
 * onViewCreated until that scroll finishes, and the continue button hands control back to the
 * presenter.
 */
package com.gardator.modules.onboarding.view

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.gardator.foundation.executor.Executor
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.databinding.OnboardingContactListFragmentBinding
import com.gardator.modules.onboarding.presenter.OnboardingContactListPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.extensions.addCompletionListener
import com.synedor.extensions.getChildViews
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.fadeIn
import com.synedor.extensions.fadeVisibility
import com.synedor.extensions.setHidden
import com.synedor.extensions.setMarginEnd
import com.synedor.extensions.updateAnimationListener
import com.synedor.utils.Context

class OnboardingContactListFragment : PresenterFragment<OnboardingContactListPresenter>(R.layout.onboarding_contact_list_fragment), IOnboardingContactListView {

    /**
     * Assigned in onCreateView; every view getter below reads through it, so none of them may be
     * used before then.
     */
    private lateinit var binding: OnboardingContactListFragmentBinding

    /**
     * Users last passed to setUsers; its size sets the auto-scroll duration, with null counted as
     * one user.
     */
    private var users: List<OnboardingContactListUser>? = null

    /**
     * The view the cached behaviors were built for, compared by identity so a recreated view gets
     * fresh behaviors.
     */
    private var behaviorsView: View? = null
    private var behaviorsCache: List<AppearanceAnimationBehavior> = emptyList()

    /**
     * Built once per view and reused while that view lives; a read while the view is null gives an
     * empty list that is not kept.
     */
    val behaviors: List<AppearanceAnimationBehavior>
        get() {
        val view = view ?: return emptyList<AppearanceAnimationBehavior>()
        if (view === behaviorsView) return behaviorsCache

        val titleBehavior = AppearanceAnimationBehavior(
            listOf<View>(titleTextView, view.findViewById<View>(R.id.onboardingContactListHeaderView))
        ).apply {
            initialTranslationY = -10
            initialAlpha = 0f
            alphaOverride = 1f
            startDelay = 0.2f
        }

        val buttonBehavior = AppearanceAnimationBehavior(continueButton).apply {
            // Starts 80dp below its resting place and appears at 0.5, after the title's 0.2 delay.
            initialTranslationY = 80.dpToPxInt()
            startDelay = 0.5f
        }

        behaviorsView = view
        behaviorsCache = listOf(titleBehavior, buttonBehavior)
        return behaviorsCache
    }

    //region State

    private fun setUsers(value: List<OnboardingContactListUser>?) {
        users = value

        // An empty, non-null list lets the looping animation stop repeating and play on through
        // its full progress range instead of looping frames 0 to 16; a null or non-empty list
        // hides it.
        if (value != null && value.isEmpty()) {
            resultAnimationView.repeatCount = 0
            resultAnimationView.setMaxProgress(1f)
        } else {
            resultAnimationView.setHidden(true)
        }
    }

    //endregion

    //region Getters

    private val scrollContent: ViewGroup
        get() = binding.contentLayout

    private val contactsScrollView: HorizontalScrollView
        get() = binding.horizontalScrollView

    private val contactsContentView: ViewGroup
        get() = binding.listLayout

    private val continueButton: Button
        get() = binding.actionButton

    private val messageTextView: TextView
        get() = binding.subtitleLabel

    private val resultAnimationView: LottieAnimationView
        get() = binding.animationView

    private val resultCountTextView: TextView
        get() = binding.emptyLabel

    private val titleTextView: TextView
        get() = binding.titleLabel

    //endregion

    //region Actions

    private fun next() {
        presenter.onContinueClicked()
    }

    private fun scheduleScrollAnimation() {
        // With no contact views there is nothing to scroll to, so this returns and the touch
        // blocker set in onViewCreated stays in place.
        val lastView = contactsContentView.getChildViews().lastOrNull() ?: return

        Executor.schedule(0.5, false) {
            // Animates the scroll offset from where the strip is now to the right edge of the last
            // contact view.
            val animator = ValueAnimator.ofInt(contactsScrollView.scrollX, lastView.right)
            // 0.35 s per user: 20 users give 7000 ms, and null users count as one, giving 350 ms.
            animator.duration = (((users?.size ?: 1) * 0.35) * 1000L).toLong()
            animator.interpolator = LinearInterpolator()
            animator.updateAnimationListener { updatedAnimator ->
                val value = updatedAnimator?.animatedValue as? Int ?: 0
                contactsScrollView.smoothScrollTo(value, 0)
            }

            // Give scrolling back to the user once the automatic scroll is done
            animator.addCompletionListener {
                contactsScrollView.setOnTouchListener(null)
            }

            animator.start()
        }
    }

    private fun startResultAnimation() {
        // Repeated loading states leave a running loop alone instead of restarting it from frame
        // 0.
        if (resultAnimationView.isAnimating) {
            return
        }

        // Loops only frames 0 to 16 until setUsers widens the range and drops the repeats for an
        // empty result.
        resultAnimationView.setMinFrame(0)
        resultAnimationView.setMaxFrame(16)
        resultAnimationView.repeatCount = LottieDrawable.INFINITE
        resultAnimationView.repeatMode = LottieDrawable.RESTART
        resultAnimationView.playAnimation()
    }

    private fun addContactView(user: OnboardingContactListUser) {
        // Without an attached context no view is added for this user.
        val context = context ?: return

        val view = OnboardingContactListContactView(context)
        // Starts hidden; showContacts fades every child in after the whole list has been added.
        view.setHidden(true)

        view.bindUser(user)
        contactsContentView.addView(view)
        // Set after addView so the view already holds layout params from its parent.
        view.setMarginEnd(8.dpToPxInt())
    }

    //endregion

    //region PresenterFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            // Guarded because the lateinit binding can only be assigned when the superclass
            // inflated a view.
            binding = OnboardingContactListFragmentBinding.bind(view)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { Context.setStatusBarStyle(it, Context.ToolbarStyle.TRANSPARENT) }
        // Parent height less 90dp, e.g. a 2000 px parent at 3x density gives 2000 - 270 = 1730 px;
        // 0 when the parent has no view.
        scrollContent.minimumHeight = parentFragment?.view?.let { it.height - 90.dpToPxInt() } ?: 0
        // At least as wide as the parent's view, so a short list still spans the screen width.
        contactsContentView.minimumWidth = parentFragment?.view?.width ?: 0
        // Block manual scrolling while the contacts are scrolled automatically
        contactsScrollView.setOnTouchListener { _, _ -> true }
        continueButton.setOnClickListener { next() }

        // Reading behaviors here builds and caches them for this view.
        for (behavior in behaviors) {
            behavior.play()
        }
    }

    override fun showContacts(state: OnboardingContactListState) {
        // The trailing .run { } makes this when an expression, so the compiler requires every
        // state of the sealed class to be handled.
        when (state) {
            OnboardingContactListState.loading -> {
                startResultAnimation()
                messageTextView.fadeVisibility(View.INVISIBLE)

            }

            is OnboardingContactListState.loaded -> {
                // Shows the full count even though at most 20 are listed; an empty list gives an
                // empty label.
                resultCountTextView.text = state.users.takeIf { it.isNotEmpty() }?.size?.toString() ?: ""

                // Keeps the first 20 users, so 45 users give a label of 45 and 20 contact views;
                // an empty list has no chunks and falls back to itself.
                val users = state.users.chunked(20).firstOrNull() ?: state.users
                messageTextView.text = Context.getString2(if (users.isEmpty()) R.string.onboarding_contact_list_empty_message else R.string.onboarding_contact_list_found_message)
                setUsers(users)
                messageTextView.fadeIn()

                // A non-empty result fades the animation out; an empty one is left to setUsers,
                // which lets it play to its end.
                if (users.isNotEmpty()) {
                    resultAnimationView.fadeVisibility(View.INVISIBLE)

                }

                // Cleared first so a repeated loaded state does not append duplicate contact
                // views.
                contactsContentView.removeAllViews()
                for (user in users) {
                    addContactView(user)
                }

                contactsContentView.getChildViews().forEach { it.fadeIn() }
                // Runs after the views are added, since the scroll target is the last child.
                scheduleScrollAnimation()
            }
        }.run { }
    }

    //endregion
}
