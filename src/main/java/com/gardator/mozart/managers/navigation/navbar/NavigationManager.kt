package com.gardator.mozart.managers.navigation.navbar

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gardator.foundation.executor.Executor
import com.gardator.foundation.extension.dropLast
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.PendingPromise
import com.gardator.mozart.R
import com.gardator.mozart.architecture.MozartFragment
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.extensions.isMain
import com.gardator.mozart.managers.navigation.extensions.navigationId
import com.gardator.mozart.managers.navigation.intent.DialogAction
import com.gardator.mozart.managers.navigation.intent.IDialogIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.utils.ActivityIntentInjector
import com.gardator.mozart.managers.navigation.utils.BottomSheetFragmentContainerActivity
import com.gardator.mozart.managers.navigation.utils.FragmentContainerActivity
import com.gardator.mozart.managers.navigation.utils.IFragmentContainer
import com.gardator.mozart.managers.navigation.utils.TransparentFragmentContainerActivity
import com.synedor.components.dialog.AlertDialog
import com.synedor.components.dialog.AlertDialogAction
import com.synedor.core.IView
import com.synedor.extensions.intentExtras
import com.synedor.extensions.transitionAnimation
import com.synedor.transitions.TransitionAnimations

/**
 * Tracks the app's activities through lifecycle callbacks. In activityStack, index 0 is the top
 * and the last entry is the bottom.
 */
internal class NavigationManager(application: Application) : INavigationManager, Application.ActivityLifecycleCallbacks {

    /**
     * Constructs a new instance of [NavigationManager] given a [Activity].
     *
     * This constructor ensures that the navigation manager will be
     * able to navigate from this activity.
     */
    constructor(activity: Activity): this(activity.application) {
        // Add the given activity to the stack.
        this.activityStack.add(activity)
    }

    /**
     * Gets the context of this navigation manager.
     */
    private val context: Context = application

    override fun getContext(): Context = context

    /**
     * The top activity, as given by [getTopActivity].
     */
    override fun getActivity(): Activity? = getTopActivity()

    override fun getContextList(): List<Context> = activityStack

    /**
     * Set just before startActivity and cleared when the next activity is created without saved
     * state. While it is set, isPresentationIdle is false, and a modal extra on it already blocks
     * show.
     */
    private var pendingIntent: Intent? = null
    /**
     * Holds only the latest deferred show. A newer deferral replaces it, and the earlier promise
     * is never resolved.
     */
    private var pendingPresentation: PendingPromise<Unit>? = null

    /**
     * Gets the stack of activities currently visible.
     */
    override val activityStack: MutableList<Activity> = mutableListOf()

    /**
     * Activities created before this registration are never in the stack, except one passed to the
     * secondary constructor.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    //region Navigation Manager implementation

    override val currentView: IView?
        get() {
            // Try to find the first view among the activities stack.
            for (activity in this.activityStack) {
                // Skip activities that are finishing
                if (activity.isFinishing) continue
                // Try to get the first top view of the activity stack
                if (activity is FragmentActivity) {
                    val fragments = activity.supportFragmentManager.fragments
                    val views = fragments.mapNotNullCatching { fragment -> fragment as? IView }
                    // The first IView in the fragment manager's list wins. An activity with none
                    // is skipped, and the activity below it is tried.
                    if (views.size > 0) return views.first()
                }
            }
            // There's no view on the stack
            return null
        }

    override fun dismiss(view: IView, animated: Boolean) {
        // Try to dismiss to the given view
        val index = this.indexOfView(view = view)
        index?.let {
            // Index 0 is the top of the stack, so from = it + 1 finishes the view's own activity
            // and everything above it. Example: with stack [C, B, A] and the view in B (index 1),
            // C and B are finished and A stays. finishActivities walks a copy of that slice
            // because removeActivity shrinks activityStack while it runs.
            this.finishActivities(from = it + 1, animated = animated)
        }
    }

    override fun dismissTo(view: IView, animated: Boolean) {
        val index = this.indexOfView(view = view)
        index?.let {
            // Keeps the matched activity: with the view in B of [C, B, A], only C is finished.
            this.finishActivities(from = it, animated = animated)
        }
    }

    /**
     * Like dismissTo, but matched by navigationId; the top-most activity with that id is kept.
     * With no match, nothing happens.
     */
    override fun dismissToId(navigationId: String, animated: Boolean) {
        val index = this.indexOfNavigationId(navigationId = navigationId)
        index?.let {
            this.finishActivities(from = it, animated = animated)
        }
    }

    /**
     * Like dismiss: the top-most activity with the id is finished together with everything above
     * it.
     */
    override fun dismissById(navigationId: String, animated: Boolean) {
        val index = this.indexOfNavigationId(navigationId = navigationId)
        index?.let {
            this.finishActivities(from = it + 1, animated = animated)
        }
    }

    override fun show(navigationIntent: INavigationIntent, animation: NavigationAnimation) {
        // When there's a modal shown, avoid to navigate to another view.
        if (isModalShown) {
            Log.warning(
                "NavigationManager",
                message = "Trying to show an intent of ${navigationIntent.fragment} when a modal is shown -> Do nothing"
            )
            // The modal extra stays on the activity's intent for as long as that activity is in
            // the stack, so every show call is dropped until it is removed.
            return
        }

        // Search the top activity of the stack.
        val topActivity = this.getTopActivity()

        // If there's no top activity, suspend the intent presentation.
        if (topActivity == null) {
            // getTopActivity returns null only when the stack is empty, because otherwise it falls
            // back to the last entry.
            Log.info("Mozart", "Trying to present an intent with ${navigationIntent.fragment} before any other activity is presented. Waiting...")
            // Show the pending intent when the first activity is presented.
            val promise = PendingPromise<Unit>().apply {
                // addActivity or replaceActivity resolves this once a non-finishing main activity
                // enters the stack. show then runs again and finds that activity on top.
                this.onFulfilled {
                    Log.info("Mozart", "Showing delayed presentation of ${navigationIntent.fragment}")
                    this@NavigationManager.show(navigationIntent, animation)
                }
            }
            // Update the pending promise.
            this.pendingPresentation = promise
            // Return to avoid perform navigation at this stage.
            return
        }

        // If the intent has a navigation id and it is the current one, dismiss and present it without animation.
        if (
            navigationIntent.navigationId != null &&
            this.currentNavigationId == navigationIntent.navigationId
        ) {
            // Presenting the current navigationId again replaces the top screen instead of
            // stacking a duplicate.
            this.dismissAndPresent(topActivity, navigationIntent, animated = false)
            return
        }

        // Create the intent.
        val intent = when(animation) {
            // Transparent fragment.
            NavigationAnimation.transparent, NavigationAnimation.fade, NavigationAnimation.noneTransparent -> Intent(topActivity, TransparentFragmentContainerActivity::class.java)
            // Default fragment.
            else -> when(animation) {
                // transparent, fade and noneTransparent use the transparent container, and
                // floatingBottom uses the bottom-sheet one. Every other animation, including push
                // and modal, uses the plain container.
                NavigationAnimation.floatingBottom -> Intent(topActivity, BottomSheetFragmentContainerActivity::class.java)
                else -> Intent(topActivity, FragmentContainerActivity::class.java)
            }
        }

        // Update the pending intent.
        this.pendingIntent = intent

        // Set up the transition animation.
        when (animation) {
            NavigationAnimation.floatingBottom -> {
                intent.putExtra("layout_id", R.layout.bottom_sheet_fragment_container)
                intent.transitionAnimation = TransitionAnimations.getDefaultTransition()
            }
            NavigationAnimation.present, NavigationAnimation.transparent -> { intent.transitionAnimation = TransitionAnimations.getPresentTransition() }
            // Only modal gets the marker extra. No transition is set for it, so the default one
            // applies.
            NavigationAnimation.modal -> { intent.putExtra(this.modalExtraKey, true) }
            NavigationAnimation.fade -> { intent.transitionAnimation = TransitionAnimations.getDefaultTransition() }
            NavigationAnimation.none, NavigationAnimation.noneTransparent -> { intent.transitionAnimation = TransitionAnimations.getNoTransition() }
            else -> {
            }
        }

        // Inject the intent information into a linked intent that will be used when the activity is presented.
        ActivityIntentInjector.storeIntent(
            intent,
            navigationIntent
        )

        // Start the activity.
        topActivity.startActivity(intent)
    }

    /**
     * dismissAndPresent decides which activities to finish before show adds the new one, so the
     * new screen is never among them. When animated, they are finished 300 ms after the push,
     * letting the push play over them.
     */
    override fun showAt(view: IView, intent: INavigationIntent, animated: Boolean) {
        // Try to dismiss press to a given view and present the navigation intent.
        val fragment = view as? Fragment ?: return
        // A detached fragment has no activity, and nothing happens then.
        val activity: Activity = fragment.activity ?: return

        // Dismiss and present the intent.
        this.dismissAndPresent(activity, intent, animated)
    }

    override fun showDialog(intent: IDialogIntent, animation: DialogAnimation) {
        // display or delay the dialog.
        this.whenCondition(condition = { this.isPresentationIdle }) {
            // Waits for the started activity to be created so the dialog attaches to it. With the
            // default timeout of 0.5, the condition is checked as the timeout steps through 0.5,
            // 0.4, 0.3, 0.2, 0.1 and then roughly 0 after floating-point rounding. That last step
            // is below 0.1 and forces the action at about 0.5 s, on whichever activity is then on
            // top.
            this.presentDialog(intent)
        }
    }

    /**
     * Keeps only the bottom-most non-finishing activity. filter builds a new list, so removing
     * from activityStack inside forEach does not disturb the loop.
     */
    override fun reset() {
        // Finish the non-finishing activities of the stack.
        this.activityStack.filter { !it.isFinishing }.dropLast().forEach { activity ->
            activity.intent.transitionAnimation = TransitionAnimations.getNoTransition()
            activity.finish()
            // Remove the activity from the stack.
            this.removeActivity(activity)
        }
    }

    //endregion

    /**
     * Adds a new [activity] to this manager stack.
     *
     * @param activity activity to add.
     */
    private fun addActivity(activity: Activity) {
        // Add the activity at the top of the stack
        this.activityStack.add(0, activity)

        // Resolve the pending intent presentation.
        if (!activity.isFinishing && activity.isMain && pendingPresentation != null) {
            // Resolving runs show again, which now finds this activity on top.
            this.pendingPresentation?.resolve(Unit)
            this.pendingPresentation = null
        }

        Log.info("Mozart", "Adding activity ${activity} (isMain=${activity.isMain}, isFinishing=${activity.isFinishing}, pendingPresentation=${this.pendingPresentation}) to stack. New stack is ${this.activityStack}")
    }

    /**
     * Iterates over the stack of activities and finishes the ones placed
     * before the [from] index (excluding). If not [animated], with no transitions.
     *
     * @param from index of the first item of the stack that is kept.
     * @param animated whether of not to display the transition.
     */
    private fun finishActivities(from: Int, animated: Boolean) {
        // Finish all activities between the beginning of the stack and the from index.
        this.activityStack.subList(0, from).toList().forEachIndexed { index, activity ->
            if (!activity.isFinishing) {
                // Animated dismiss of the top activity.
                if (index == 0 && animated) {
                    // If it is a BottomSheetFragmentContainerActivity, dismiss it as a bottom sheet.
                    if (activity is BottomSheetFragmentContainerActivity) {
                        // Only the top activity keeps an animated exit, and a bottom sheet is
                        // hidden rather than cut off. Every activity beneath it gets noTransition,
                        // so the user sees a single dismissal.
                        activity.sheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                } else {
                    // Create a no transition effect.
                    activity.intent?.transitionAnimation = TransitionAnimations.getNoTransition()
                }

                // Finish the activity.
                activity.finish()

                // Remove the activity from this.
                this.removeActivity(activity)
            }
        }
    }

    /**
     * Finish all [activitiesToFinish].
     *
     * @param activitiesToFinish activities to be finished.
     */
    private fun finishActivitiesList(activitiesToFinish: List<Activity>) {
        activitiesToFinish.forEach { activity ->
            if (!activity.isFinishing) {
                // Create a no transition effect.
                activity.intent.transitionAnimation = TransitionAnimations.getNoTransition()

                // Finish the activity.
                activity.finish()

                // Remove the activity from this.
                this.removeActivity(activity)
            }
        }
    }

    /**
     * Finds the index of the first activity that supports the [view] provided.
     *
     * @param view view to be queried.
     *
     * @return the index of the first activity that supports the [view] provided.
     */
    private fun indexOfView(view: IView): Int? {
        var index: Int?  = null
        // Look for the activity of the fragment, or for the one showing it.
        if (view is Fragment) {
            // The fragment's own activity is tried first. When that gives no index, the fallback
            // compares fragmentUuid against the top fragment of each IFragmentContainer. A view
            // that is not a Fragment yields null, so the dismiss calls do nothing.
            index = this.activityStack.indexOfOrNull(view.activity)
            if (index == null) {
                (view as? MozartFragment)?.fragmentUUID?.let { fragmentUuid ->
                    index = this.activityStack.findFirstIndexInList { activity -> this.hasFragmentUuid(fragmentUuid, activity) }
                }
            }
        }
        return index
    }

    /**
     * Finds the index the first activity that supports the [navigationId].
     *
     * @param navigationId navigation id to be queried.
     *
     * @return the index of the first activity that supports the [navigationId].
     */
    private fun indexOfNavigationId(navigationId: String): Int? {
        return this.activityStack.findFirstIndexInList { activity -> this.hasNavigationId(navigationId, activity) }
    }

    /**
     * Returns true when the [activity] has current top fragment with the same [fragmentUuid] as given.
     *
     * @param fragmentUuid desired fragment uuid.
     * @param activity activity queried.
     */
    private fun hasFragmentUuid(fragmentUuid: String, activity: Activity): Boolean {
        // Only a container's top fragment is compared, so a fragment deeper in that container is
        // not matched.
        return ((activity as? IFragmentContainer)?.topFragment as? MozartFragment)?.fragmentUUID == fragmentUuid
    }

    /**
     * Returns true when the [activity] has the same navigationId as [navigationId].
     *
     * @param navigationId navigation id to be queried.
     * @param activity to be queried.
     *
     * @return true when the [activity] has the same navigationId as [navigationId].
     */
    private fun hasNavigationId(navigationId: String, activity: Activity): Boolean {
        return activity.navigationId == navigationId
    }

    /**
     * Returns the [Activity.navigationId] of the current top activity.
     *
     * @return the [Activity.navigationId] of the current top activity.
     */
    val currentNavigationId: String?
        get() = this.getTopActivity()?.navigationId

    /**
     * Returns true when there's a modal shown:
     *
     * - As pending intent.
     * - Within the activities stack.
     *
     * @return true when there's a modal shown.
     */
    private val isModalShown: Boolean
        get() {
            // Check if the pending intent has the modal extra.
            if (pendingIntent?.hasExtra(this.modalExtraKey) == true) return true
            // Check within the activity stack
            return this.activityStack.any { it.intent.hasExtra(this.modalExtraKey) }
        }

    /**
     * Key extra for modal.
     */
    private val modalExtraKey: String = "modalActivity"

    //region Activity lifecycle

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Ensure that there's not previous state saved.
        if (savedInstanceState == null) {
            // When there's not previous state saved, add the activity.
            this.addActivity(activity)

            // Remove the pending intent.
            this.pendingIntent = null
            // Any freshly created activity clears pendingIntent, not only the one started by show.
            return
        }

        // When the activity is recovered, find the activity and replace it with the new one.

        // 1. Using the navigation id.
        val savedNavigationId = savedInstanceState.intentExtras?.navigationId
        // A recreated activity replaces the stale instance in place, so its position in the stack
        // is kept. This path never clears pendingIntent.
        var replacementIndex = savedNavigationId?.let { navigationId ->
            this.activityStack.findFirstIndexInList { oldActivity -> oldActivity.navigationId == navigationId }
        }

        // 2. Using the activity class.
        if (replacementIndex == null) {
            // When several stacked activities share the class, the one nearest the top is
            // replaced.
            replacementIndex = this.activityStack.findFirstIndexInList { oldActivity -> oldActivity.javaClass == activity.javaClass }
        }

        // If the old activity has been found, replace it.
        if (replacementIndex != null) {
            this.replaceActivity(replacementIndex, activity)
        } else {
            // There's no activity to be recovered.
            Log.info("Mozart", "Restore of ${activity} (navigationId = $savedNavigationId) is not possible. Finishing it")
            // With no slot to restore into, such as after a process restart with an empty stack,
            // the activity is finished. The main activity is relaunched with its own intent so the
            // app does not simply close.
            activity.finish()

            if (activity.isMain) {
                Log.info("Mozart", "Launching a new ${activity.componentName} since it is the main activity. App has been restarted")
                activity.startActivity(activity.intent)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // Do nothing
    }

    /**
     * Only finishing activities leave the stack here. An activity destroyed for a configuration
     * change stays in the stack until its recreated instance takes its slot through
     * replaceActivity in onActivityCreated.
     */
    override fun onActivityDestroyed(activity: Activity) {
        // The contains check skips activities already removed by finishActivities,
        // finishActivitiesList or reset.
        if (activity.isFinishing && this.activityStack.contains(activity)) {
            this.removeActivity(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Do nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // Do nothing
    }

    override fun onActivityResumed(activity: Activity) {
        // Do nothing
    }

    //endregion

    /**
     * Gets the top activity, the first one that is not finishing.
     *
     * @return the top activity, the first one that is not finishing.
     */
    override fun getTopActivity(): Activity? {
        // Return the first activity that is not finishing.
        activityStack.forEach { activity -> if (!activity.isFinishing) return activity }
        // If there's no activity, then return the latest one.
        return this.activityStack.lastOrNull()
    }

    /**
     * Removes an [activity] from this manager stack.
     *
     * @param activity activity to remove.
     */
    private fun removeActivity(activity: Activity) {
        // Remove the activity
        this.activityStack.remove(activity)

        Log.info("Mozart", "Removing activity ${activity} (isMain=${activity.isMain}) from stack. New stack is ${this.activityStack}")
    }

    /**
     * Replaces an old [Activity] given [oldActivityIndex] with [newActivity].
     *
     * @param oldActivityIndex activity to be replaced.
     * @param newActivity new activity to replace old one.
     */
    private fun replaceActivity(oldActivityIndex: Int, newActivity: Activity) {
        // Replace the activity
        this.activityStack[oldActivityIndex] = newActivity

        // Resolve the pending intent presentation.
        if (!newActivity.isFinishing && newActivity.isMain && pendingPresentation != null) {
            this.pendingPresentation?.resolve(Unit)
            this.pendingPresentation = null
        }

        Log.info("Mozart", "Replacing by activity ${newActivity} (isMain=${newActivity.isMain}) in stack. New stack is ${this.activityStack}")
    }

    /**
     * Performs a dismiss animation and presents a given navigation intent.
     *
     * - [animated] = `true`: Displays a push animation and then dismisses the views.
     * - [animated] = `false`: Dismisses the views and presents the intent without animation.
     *
     * @param dismissActivity activity to be dismissed.
     * @param intent intent to be presented.
     * @param animated if the transition should be animated.
     */
    private fun dismissAndPresent(dismissActivity: Activity, intent: INavigationIntent, animated: Boolean) {
        // Find the desired views to be dismissed: all above dismissView (non-inclusive)
        val activitiesToFinish = this.activityStack.toList().indexOfOrNull(dismissActivity)?.let { index ->
            this.activityStack.toList().withoutRange(index + 1)
        } ?: emptyList()

        // Perform the dismissal animation
        val onCompletion = { this.finishActivitiesList(activitiesToFinish) }

        // Perform the presentation animation.
        if (animated) {
            // Push the intent first.
            this.show(navigationIntent = intent, animation = NavigationAnimation.push)
            // Then finish activities (to ensure the push animation).
            Handler(Looper.getMainLooper()).postDelayed({ onCompletion() }, 300L)
        } else {
            // No animation is performed: finish the activities first.
            onCompletion()

            // Calculate the desired animation.
            val desiredAnimation = when {
                // A transparent intent keeps its transparent container but loses its transition;
                // any other intent falls back to none.
                intent.animation == NavigationAnimation.noneTransparent ||
                    intent.animation == NavigationAnimation.transparent -> NavigationAnimation.noneTransparent
                else -> NavigationAnimation.none
            }

            // Perform the navigation without any animation.
            this.show(navigationIntent = intent, animation = desiredAnimation)
        }
    }

    /**
     * Converts a [DialogAction] into an [AlertDialogAction].
     *
     * @param action action to be converted.
     */
    private fun toAlertDialogAction(action: DialogAction): AlertDialogAction {
        return AlertDialogAction(action.title, action.handler)
    }

    /**
     * Presents the dialog described by the given [intent].
     *
     * @param intent intent to be presented.
     */
    private fun presentDialog(intent: IDialogIntent) {
        // Get the current activity
        val currentActivity: Activity = this.getTopActivity() ?: return

        // Indicates whether the alert has been handled
        var isHandled = false

        // Define the alert builder
        var alert = AlertDialog.Builder(currentActivity)
            .setImage(intent.image)
            .setImageUrl(intent.imageUrl)
            .setTopImage(intent.topImage, intent.iconTint)
            .setTitle(intent.title)
            .setMessage(intent.message)
            .setCustomView(intent.customView)
            .setCancelable(intent.isCancelable)

        // Define horizontal buttons as stack
        val actions = intent.actions.map { this.toAlertDialogAction(it) }

        // Set up the actions of the alert dialog.
        alert = alert
            .setActions(actions = actions)
            .setOnCancelListener {
                // On cancellation, invoke the given handler
                if (!isHandled) {
                    // All buttons and the cancel listener share isHandled, so at most one handler
                    // runs per dialog.
                    isHandled = true
                    intent.onCancel?.invoke()
                }
            }

        // Setup button 1: Negative (to the left)
        intent.positiveAction?.let { positiveAction ->
            alert = alert.addNegativeButton(positiveAction.title) {
                if (!isHandled) {
                    isHandled = true
                    positiveAction.handler?.invoke()
                }
            }
        }

        // Setup button 2: Neutral (to the left)
        intent.neutralAction?.let { neutralAction ->
            alert = alert.addNeutralButton(neutralAction.title) {
                if (!isHandled) {
                    isHandled = true
                    neutralAction.handler?.invoke()
                }
            }
        }

        // Setup button 3: Positive (to the right)
        intent.negativeAction?.let { negativeAction ->
            alert = alert.addPositiveButton(negativeAction.title) {
                if (!isHandled) {
                    isHandled = true
                    negativeAction.handler?.invoke()
                }
            }
        }

        // Setup button 4
        intent.extraAction?.let {optionalAction  ->
            alert = alert.addOptionalButton(optionalAction.title) {
                if (!isHandled) {
                    isHandled = true
                    optionalAction.handler?.invoke()
                }
            }
        }

        // Present the alert
        alert.show()

        // Dismiss automatically only when requested
        if (!intent.isDelayed) return

        // Dismiss the alert after the given delay
        Executor.schedule(intent.delay, false) {
            alert.dismiss()
        }
    }

    //region Delayed presentation

    /**
     * Executes the specified [action] when the [condition] is met, or after the [timeout].
     *
     * @param condition condition to be checked every 0.1 sec.
     * @param timeout maximum amount of time to wait for the condition. By default 0.5 sec.
     * @param action action to be performed when the condition are met.
     */
    private fun whenCondition(condition: () -> Boolean, timeout: Double = 0.5, action: () -> Unit) {
        // Check the conditions.
        if (condition()) {
            // Execute the action when the conditions are met
            action()
        } else if (timeout < 0.1) {
            // The timeout has been exceeded
            action()
        } else {
            // Schedule to check conditions in a few milliseconds
            Executor.schedule(0.1, false) { whenCondition(condition, timeout = timeout - 0.1, action = action) }
        }
    }

    /**
     * Indicates whether the presentation of activities is idle, without any other pending
     * activity that is being delayed for presentation.
     */
    private val isPresentationIdle: Boolean
        get() {
            // False from the moment show starts an activity until the next activity is created
            // without saved state.
            return this.pendingIntent == null
        }

    //endregion
}
