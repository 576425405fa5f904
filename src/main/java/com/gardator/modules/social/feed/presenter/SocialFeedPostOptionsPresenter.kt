/*
 * Runs the options menu for one social feed post. When the view attaches, it lists share and
 * delete for the user's own post, or share and report for someone else's. Deleting goes through a
 * confirmation dialog and then deletePost. Reporting goes from category selection, then an
 * optional comment screen for the other category, then a confirmation dialog, then sendReport,
 * which publishes a flag event and shows a success dialog. Most actions close this presenter's
 * view through the navigation manager and then run postOptionCallback.
 */
package com.gardator.modules.social.feed.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.service.ISocialService
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.modules.social.R
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.modules.social.feed.view.ISocialFeedPostOptionsView
import com.gardator.modules.social.shared.model.SocialOptionItem
import com.gardator.modules.social.shared.model.SocialOptionReportType
import com.gardator.modules.social.shared.model.SocialOptionType
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import com.gardator.modules.social.extension.view

class SocialFeedPostOptionsPresenter(
    private val internalIntentProvider: SocialIntentProvider.Internal,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val shareManager: IAppShareManager,
    private val socialService: ISocialService,
    private val post: SocialFeedListItem,
    private val postOptionCallback: (() -> Unit)?,
) : Presenter<ISocialFeedPostOptionsView>() {

    // region Private Methods

    private fun showReportSuccessDialog() {
        // Built before the options view is dismissed, then shown only after the view is closed and
        // postOptionCallback has run.
        val intent = DialogIntent()
            .withTitle(Context.getString2(R.string.a0))
            .withMessage(R.string.Z)
            .withIcon(com.synedor.R.drawable.g5)
            .withCancelable()
            .withDelay()

        // Closes the options view first, so the success dialog is the only one left on screen
        // after the callback.
        view?.let {
            navigationManager.dismiss(it, true)
        }

        postOptionCallback?.invoke()

        navigationManager.showDialog(
            intent = intent,
            animation = DialogAnimation.standard
        )
    }

    private fun showReportConfirmation(
        reportType: SocialOptionReportType,
        activity: SocialActivity,
        comment: String? = null
    ) {
        // The other category gets one fixed message. Every other category puts its localized title
        // into a formatted message.
        val message = when (reportType) {
            SocialOptionReportType.other -> getString(R.string.q0)

            else -> getFormattedString(R.string.s0, Context.getString2(reportType.getTitle()))
        }

        val intent = DialogIntent()
            .withTitle(R.string.r0)
            .withMessage(message)
            .withPositiveAction(R.string.o0) {
                // The comment captured here is null unless the report came through the other path
                // in onReportTypeSelected.
                sendReport(activity, reportType, comment)
            }
            .withNegativeAction(R.string.p0)

        navigationManager.showDialog(
            intent = intent,
            animation = DialogAnimation.standard
        )
    }

    private fun publishPostDeleted(activity: SocialActivity) {
        appEventManager.post(SocialEvent.socialPostDeleted(activity))
    }

    /**
     * A public own post gets [share, delete]. A non-public one, or data that is not a
     * SocialActivity, gets only [delete].
     */
    private fun showOwnPostOptions() {
        val options = mutableListOf<SocialOptionItem>()
        (post.data as? SocialActivity)?.let { activity ->
            if (activity.slugType == SocialFeedSlugType.PUBLIC) {
                options += SocialOptionItem(
                    Context.getString2(R.string.g0),
                    Context.getString2(R.string.f0),
                    SocialOptionType.share
                )
            }
        }
        // Delete is appended after the type check, so it appears even when the post data is not a
        // SocialActivity.
        options += SocialOptionItem(
            Context.getString2(R.string.T),
            Context.getString2(R.string.S),
            SocialOptionType.delete
        )
        view?.showOptions(options)
    }

    /**
     * Same share rule as showOwnPostOptions, but the fixed last entry opens the report flow
     * instead of delete.
     */
    private fun showOtherPostOptions() {
        val options = mutableListOf<SocialOptionItem>()
        (post.data as? SocialActivity)?.let { activity ->
            if (activity.slugType == SocialFeedSlugType.PUBLIC) {
                options += SocialOptionItem(
                    Context.getString2(R.string.g0),
                    Context.getString2(R.string.f0),
                    SocialOptionType.share
                )
            }
        }
        options += SocialOptionItem(
            Context.getString2(R.string.d0),
            Context.getString2(R.string.V),
            SocialOptionType.report(SocialOptionReportType.report)
        )

        view?.showOptions(options)
    }

    /**
     * If the data is not a SocialActivity, nothing is called and no error is shown. On success,
     * the other listeners are notified before the view closes.
     */
    private fun deletePost() {
        (post.data as? SocialActivity)?.also { activity ->
            socialService.fetchFeed(
                activity.id,
                activity.slugType
            )
                .onFulfilled {
                    // Post deletion successful
                    // 1. Broadcast post deletion to other elements
                    publishPostDeleted(activity)

                    // 2. Dismiss current modal
                    view?.let { navigationManager.dismiss(it, true) }

                    // 3. Execute callback if any
                    postOptionCallback?.invoke()
                }
                .fail {
                    // Any failure leaves the options view open and only shows the error bar.
                    messageBarManager.showError(Context.getString2(R.string.x0))
                }
        }
    }

    // endregion

    // region Callbacks 🔁

    fun sendReport(
        activity: SocialActivity,
        reportType: SocialOptionReportType,
        reportComment: String?,
    ) {
        // The loading state is turned on before the request and turned off in always, so it clears
        // on both success and failure.
        view?.setLoadingVisible(true)
        // Uses the activity's id, slug type and actor id. The flag event is published only once
        // this call is fulfilled.
        socialService.fetchActivityFeed(
            activity.id,
            activity.slugType,
            activity.actor.id
        )
            .onFulfilled {
                // The actor's id is passed as the post owner, so the event names whose post was
                // reported.
                publishPostFlagged(
                    activity.actor.id,
                    reportType,
                    reportComment,
                )

                // Dismisses the view, runs postOptionCallback and then shows the dialog, in that
                // order.
                showReportSuccessDialog()
            }
            .fail { messageBarManager.showError(R.string.x0) }
            .always { view?.setLoadingVisible(false) }
    }

    // endregion

    // region Public Methods

    fun onReportTypeSelected(reportType: SocialOptionReportType) {
        // This local shadows the post field. Data that is not an activity ends the flow silently.
        val post = post.data as? SocialActivity ?: return
        if (reportType == SocialOptionReportType.other) {
            // The other category first opens the comment screen. Its callback closes this view and
            // then asks for confirmation with the typed comment.
            navigationManager.show(internalIntentProvider.reportCommentIntent { comment ->
                view?.let { navigationManager.dismiss(it, true) }

                showReportConfirmation(reportType, post, comment)
            })
        } else {
            // Named categories skip the comment step, so the report is later sent with a null
            // comment.
            showReportConfirmation(reportType, post)
        }
    }

    /**
     * The view is dismissed only when sharing actually starts. For any other data type, nothing
     * happens.
     */
    fun sharePost() {
        (post.data as? SocialActivity)?.also {
            shareManager.shareSocialActivity(it)
            view?.let { navigationManager.dismiss(it, true) }
        }
    }

    /**
     * deletePost runs only from the positive action. The negative action just closes the dialog.
     */
    fun showDeleteConfirmation() {
        val intent = DialogIntent()
            .withTitle(R.string.K)
            .withMessage(R.string.J)
            .withPositiveAction(R.string.I) {
                deletePost()
            }
            .withNegativeAction(com.synedor.R.string.g)

        navigationManager.showDialog(
            intent = intent,
            animation = DialogAnimation.standard
        )
    }

    /**
     * Five fixed categories. Only the other category has a description, and it is the one that
     * goes on to the comment screen.
     */
    fun showReportOptions() {
        val items = listOf(
            SocialOptionItem(
                title = Context.getString2(R.string.b0),
                description = null,
                type = SocialOptionType.report(SocialOptionReportType.suspicious)
            ),
            SocialOptionItem(
                title = Context.getString2(R.string.W),
                description = null,
                type = SocialOptionType.report(SocialOptionReportType.harrasment)
            ),
            SocialOptionItem(
                title = Context.getString2(R.string.e0),
                description = null,
                type = SocialOptionType.report(SocialOptionReportType.violence)
            ),
            SocialOptionItem(
                title = Context.getString2(R.string.U),
                description = null,
                type = SocialOptionType.report(SocialOptionReportType.adult)
            ),
            SocialOptionItem(
                title = Context.getString2(R.string.Y),
                description = Context.getString2(R.string.X),
                type = SocialOptionType.report(SocialOptionReportType.other)
            )
        )

        // Uses showMoreOptions rather than showOptions, so this second-level list replaces or adds
        // to the first menu as the view decides.
        view?.showMoreOptions(items)
    }

    // endregion

    // region Event Propagation

    fun publishPostFlagged(
        ownerId: Id,
        reportType: SocialOptionReportType,
        comment: String?
    ) {
        // Without a SocialActivity, no event is posted, even though the caller has already seen
        // success.
        val post = post.data as? SocialActivity
        post?.also {
            appEventManager.post(
                SocialEvent.socialPostFlagged(
                    ownerUserId = ownerId,
                    postId = it.id,
                    reason = SocialOptionType.report(reportType).getActionName(),
                    additionalComment = comment
                )
            )
        }
    }

    // endregion

    // region Presenter Life Cycle

    override fun onViewAttached() {
        super.onViewAttached()

        // isOwnPost is read once per attach and decides which of the two menus is built.
        if (post.isOwnPost) showOwnPostOptions() else showOtherPostOptions()
    }

    // endregion
}
