/*
 * Drives the options list for one comment on a social feed post: which entries appear, the
 * report-reason submenu, the delete confirmation and the service calls that follow. onViewAttached
 * decides whether the comment belongs to the signed-in user and picks the option set from that
 * flag and from whether the post is the user's own. Delete goes through showDeleteConfirmation,
 * whose positive action picks one of two service calls by the same flag; report goes through
 * showReportTypes and onReportTypeSelected to reportComment. Each service call toggles the view's
 * loading state, and on success dismisses the view, runs the optional commentOptionCallback and
 * may post a SocialEvent through appEventManager.
 */
package com.gardator.modules.social.feed.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.service.ISocialService
import com.dalsatia.service.IUserService
import com.gardator.modules.social.R
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.modules.social.feed.view.ISocialFeedCommentOptionsView
import com.gardator.modules.social.shared.model.SocialOptionHeaderItem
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
import com.gardator.modules.social.extension.view

class SocialFeedCommentOptionsPresenter(
    private val internalIntentProvider: SocialIntentProvider.Internal,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val userService: IUserService,
    private val socialService: ISocialService,
    private val post: SocialFeedListItem,
    private val commentId: Id,
    private val userId: Id,
    private val commentOptionCallback: (() -> Unit)?,
) : Presenter<ISocialFeedCommentOptionsView>() {

    /**
     * True when userId matches the session user. It is set only in onViewAttached, so it reads
     * false until the view attaches, and both option lists and the delete branch depend on it.
     */
    private var isOwnComment : Boolean = false

    /**
     * Used for the signed-in user's own comment: calls the service with commentId alone, needs no
     * SocialActivity and publishes no event. On success it dismisses the view and then runs the
     * callback, on failure it shows the generic error, and the always block clears the spinner.
     */
    private fun deleteComment() {
        this.view?.setLoadingVisible(true)
        socialService.fetchComment(
            commentId
        ).onFulfilled {
            view?.let { navigationManager.dismiss(it) }
            commentOptionCallback?.invoke()
        }.fail {
           messageBarManager.showError(R.string.x0)
        }.always {
            view?.setLoadingVisible(false)
        }
    }

    /**
     * Used for someone else's comment on the post: it needs post.data to be a SocialActivity for
     * its id. On success it publishes socialCommentDeleted before dismissing and running the
     * callback.
     */
    private fun deleteActivityComment() {
        this.view?.setLoadingVisible(true)
        val activity = post.data as? SocialActivity ?: return
        socialService.deleteComment(
            commentId,
            activity.id
        ).onFulfilled {
            publishCommentDeleted(activity)
            view?.let { navigationManager.dismiss(it) }
            commentOptionCallback?.invoke()
        }.fail {
            messageBarManager.showError(R.string.x0)
        }.always {
            view?.setLoadingVisible(false)
        }
    }

    /**
     * Sends the call for commentId on the activity; reportComment is the free text from the Other
     * flow, or null for every other reason. On success it publishes socialCommentFlagged with the
     * chosen reason, then closes the options and shows the confirmation dialog.
     */
    private fun reportComment(
        activity: SocialActivity,
        reportType: SocialOptionReportType,
        commentId: Id,
        reportComment: String?
    )
    {
        this.view?.setLoadingVisible(true)
        socialService.likeComment(
            activity.id,
            commentId
        ).onFulfilled {
            publishCommentFlagged(userId, activity, reportType, reportComment)
            showReportSuccessDialog()
        }.fail {
            messageBarManager.showError(R.string.x0)
        }.always {
            view?.setLoadingVisible(false)
        }
    }

    private fun showReportSuccessDialog() {
        val dialogIntent = DialogIntent()
            .withTitle(R.string.a0)
            .withMessage(R.string.Z)
            .withIcon(com.synedor.R.drawable.g5)
            .withCancelable()
            .withDelay()

        // The options view is dismissed and the callback run first; only then is the dialog shown,
        // on its own.
        view?.let { navigationManager.dismiss(it) }
        commentOptionCallback?.invoke()
        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    private fun publishCommentDeleted(activity: SocialActivity) {
        // With deleteActivityComment as the caller, reached only when isOwnComment was false at
        // tap time, the event's ownComment is false.
        val event = SocialEvent.socialCommentDeleted(
            socialActivity = activity,
            ownComment = isOwnComment
        )

        appEventManager.post(event)
    }

    private fun publishCommentFlagged(
        userId: Id,
        activity: SocialActivity,
        reportType: SocialOptionReportType,
        reportComment: String?
    ) {
        // The reason string comes from wrapping reportType in SocialOptionType.report and asking
        // for its action name. The constructor's userId is passed as commentOwnerUserId, and
        // additionalComment stays null unless Other was chosen.
        val event = SocialEvent.socialCommentFlagged(
            commentOwnerUserId = userId,
            socialActivity = activity,
            reason = SocialOptionType.report(reportType).getActionName(),
            additionalComment = reportComment
        )

        appEventManager.post(event)
    }

    // Options shown on a comment of someone else's post: delete own comment or report another's
    private fun showCommentOptions() {
        // Exactly one entry: delete for the user's own comment, report otherwise.
        val options: MutableList<SocialOptionItem> = emptyList<SocialOptionItem>().toMutableList();
        if (isOwnComment) {
            options += SocialOptionItem(
                Context.getString2(R.string.W0),
                Context.getString2(R.string.y),
                SocialOptionType.delete
            )
        } else {
            options += SocialOptionItem(
                Context.getString2(R.string.Y0),
                Context.getString2(R.string.z),
                SocialOptionType.report(SocialOptionReportType.report)
            )
        }

        this.view?.showOptions(header = null, items = options)
    }

    // Options shown on a comment of the user's own post: delete is always offered
    private fun showCommentOptionsList() {
        val options: MutableList<SocialOptionItem> = emptyList<SocialOptionItem>().toMutableList();
        options += SocialOptionItem(
            Context.getString2(R.string.W0),
            Context.getString2(R.string.y),
            SocialOptionType.delete
        )
        // Example: a comment by someone else on the user's post gives [delete, report]; the user's
        // own comment gives [delete] alone.
        if (!isOwnComment) {
            options += SocialOptionItem(
                Context.getString2(R.string.Y0),
                Context.getString2(R.string.z),
                SocialOptionType.report(SocialOptionReportType.report)
            )
        }

        this.view?.showOptions(header = null, items = options)
    }

    /**
     * Submenu reached from the report option: five fixed reasons in display order, only Other
     * having a subtitle. The header reuses the report option's title string, and its first field
     * is null.
     */
    fun showReportTypes() {
        val options = listOf<SocialOptionItem>(
            SocialOptionItem(
                Context.getString2(R.string.b0),
                null,
                SocialOptionType.report(SocialOptionReportType.suspicious)
            ),
            SocialOptionItem(
                Context.getString2(R.string.W),
                null,
                SocialOptionType.report(SocialOptionReportType.harrasment)
            ),
            SocialOptionItem(
                Context.getString2(R.string.e0),
                null,
                SocialOptionType.report(SocialOptionReportType.violence)
            ),
            SocialOptionItem(
                Context.getString2(R.string.U),
                null,
                SocialOptionType.report(SocialOptionReportType.adult)
            ),
            SocialOptionItem(Context.getString2(R.string.Y),
                Context.getString2(R.string.X),
                SocialOptionType.report(SocialOptionReportType.other)
            )
        )

        val header = SocialOptionHeaderItem(
            null,
            Context.getString2(R.string.Y0),
            Context.getString2(R.string.A)
        )

        this.view?.showOptions(header = header, items = options)
    }

    /**
     * Does nothing unless post.data is a SocialActivity. Other opens the reason screen from
     * internalIntentProvider and reports when that screen's callback hands back text; every other
     * type reports at once with a null comment.
     */
    fun onReportTypeSelected(reportType: SocialOptionReportType) {
        val activity = post.data as? SocialActivity ?: return
        // Local copy captured by the lambda; it holds the same value as the field.
        val commentId = this.commentId
        if (reportType == SocialOptionReportType.other) {
            // "Other" asks the user for a free-text reason before reporting
            val postIntent = internalIntentProvider.reportPostIntent { comment ->
                reportComment(activity, reportType, commentId, comment)
            }

            navigationManager.show(postIntent)
        } else {
            reportComment(activity, reportType, commentId, null)
        }
    }

    fun showDeleteConfirmation() {
        val dialogIntent = DialogIntent()
            .withTitle(R.string.H)
            .withMessage(R.string.G)
            .withPositiveAction(R.string.W0) {
                // Evaluated at tap time, so it reads isOwnComment as it stands then; the second
                // action has no handler here.
                if (isOwnComment) { deleteComment() } else { deleteActivityComment() }
            }
            .withAction(com.synedor.R.string.g)
        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // Compares against the current value of the session observable. This must run before any
        // option list is built, since both lists read isOwnComment.
        isOwnComment = userId == userService.observeUserSession().value

        // Example: on the user's own post the list always includes delete; on anyone else's post
        // the list holds delete or report, never both.
        if (post.isOwnPost) {
            showCommentOptionsList()
        } else {
            showCommentOptions()
        }
    }
}
