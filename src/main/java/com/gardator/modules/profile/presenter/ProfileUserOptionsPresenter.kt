/*
 * Drives a profile's options sheet, which reports, shares, blocks, unblocks or removes the user
 * whose id the interactor holds. Reporting is a chain. showReportMenu opens a bottom menu whose
 * five items share one click handler. A fixed reason goes straight to a confirm dialog, while
 * "other" first opens a reason input whose callback opens that same dialog with the typed comment.
 * Confirming posts an app event, dismisses the view and shows a success bar. Block, unblock and
 * remove render a loading state first, then dismiss the view once the interactor's promise is
 * fulfilled.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialUser
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.modules.profile.R
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.model.ProfileReportBottomMenuItem
import com.gardator.modules.profile.model.ProfileReportBottomMenuType
import com.gardator.modules.profile.view.IProfileUserOptionsView
import com.gardator.modules.profile.view.ProfileUserOptionsState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class ProfileUserOptionsPresenter(
    private val interactor: ProfileInteractor,
    private val internalIntentProvider: ProfileIntentProvider.Internal,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val shareManager: IAppShareManager,
) : Presenter<IProfileUserOptionsView>() {

    /**
     * This is read from the interactor on each access rather than stored, so events and sharing
     * use whatever id it holds at that moment.
     */
    private val userId: Id
        get() = interactor.currentUserId

    /**
     * comment is null for the fixed reasons and carries text only on the "other" path. The report
     * is sent only from the positive action, and the negative action just closes the dialog.
     */
    private fun showConfirmReportDialog(
        reportType: ProfileReportBottomMenuType,
        comment: String?
    ) {
        val reportDialogIntent = DialogIntent()
            .withTitle(R.string.W3)
            .withMessage(R.string.V3)
            .withPositiveAction(R.string.X3) {
                reportProfile(reportType, comment)
            }
            .withNegativeAction(R.string.T3)

        navigationManager.showDialog(reportDialogIntent, animation = DialogAnimation.standard)
    }

    private fun reportProfile(reportType: ProfileReportBottomMenuType, comment: String?) {
        // The report goes out only as a posted app event, and no interactor call is made here. The
        // success bar is shown at once, without waiting for any result.
        appEventManager.post(ProfileEvent.reportProfile(userId, reportType.value, comment))
        // If the view has already detached there is nothing to dismiss, but the success message
        // below is still shown.
        view?.let {
            navigationManager.dismiss(it)
        }
        messageBarManager.showSuccess(Context.getString2(R.string.U3))
    }

    /**
     * This is a property, so all five menu items share one lambda. Items that are not
     * ProfileReportBottomMenuItem match no branch and are ignored.
     */
    private val itemClickHandler: (IBottomMenuItem) -> Unit =  { item: IBottomMenuItem ->
        when (item) {
            is ProfileReportBottomMenuItem -> {
                // "Other" asks for a free-text reason before confirming
                if (item.type == ProfileReportBottomMenuType.other) {
                    showOtherReasonInput()
                } else {
                    showConfirmReportDialog(item.type, null)
                }
            }
        }
    }

    private fun showOtherReasonInput() {
        // The callback receives the entered text and reopens the confirm flow with type other, so
        // the typed reason travels into the posted event.
        val feedbackIntent = internalIntentProvider.profileReportUserReasonOther { comment ->
            showConfirmReportDialog(
                ProfileReportBottomMenuType.other,
                comment
            )
        }
        navigationManager.show(feedbackIntent)
    }

    private fun showReportBottomMenu() {
        // The list order is the display order. Only the last ("other") item passes a second text
        // argument before data and callback.
        val items = listOf(
            ProfileReportBottomMenuItem(
                ProfileReportBottomMenuType.suspicious,
                Context.getString2(R.string.f4),
                data = null,
                callback = itemClickHandler
            ),
            ProfileReportBottomMenuItem(
                ProfileReportBottomMenuType.harrasment,
                Context.getString2(R.string.Z3),
                data = null,
                callback = itemClickHandler
            ),
            ProfileReportBottomMenuItem(
                ProfileReportBottomMenuType.violence,
                Context.getString2(R.string.g4),
                data = null,
                callback = itemClickHandler
            ),
            ProfileReportBottomMenuItem(
                ProfileReportBottomMenuType.adult,
                Context.getString2(R.string.Y3),
                data = null,
                callback = itemClickHandler
            ),
            ProfileReportBottomMenuItem(
                ProfileReportBottomMenuType.other,
                Context.getString2(R.string.d4),
                Context.getString2(R.string.c4),
                data = null,
                callback = itemClickHandler
            ),
        )

        val intent = internalIntentProvider.profileReportUser(items)

        navigationManager.show(intent)
    }

    fun showReportMenu() {
        showReportBottomMenu()
    }

    fun shareProfile() {
        shareManager.shareProfile(userId)
    }

    fun unblockUser() {
        // The loading flags are rendered before the request starts. Dismissal happens only in the
        // fulfilled branch.
        view?.renderState(ProfileUserOptionsState.loading(follow = false, unfollow = true, block = false))
        interactor.unblockUser().onFulfilled {
            view?.let {
                navigationManager.dismiss(it)
            }
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()

        // The state is rendered once, when a view is present. It is a snapshot of the social user,
        // not a subscription.
        updateBlockState()
    }

    fun showRemoveUserDialog() {
        val user: User? = interactor.getUser().value
        // If there is no user yet, an empty name is put into both the title and the message.
        val name = user?.fullName ?: ""
        val removeDialogIntent = DialogIntent().withTitle(
            Context.getFormattedString(R.string.L5, name)
        ).withMessage(
            Context.getFormattedString(R.string.J5, name)
        )
        val intent = removeDialogIntent
            .withNegativeAction(Context.getString2(R.string.q))
            .withPositiveAction(Context.getString2(R.string.r)) {
                // The loading state is rendered only after the user confirms, not when the dialog
                // first opens.
                view?.renderState(ProfileUserOptionsState.loading(follow = false, unfollow = false, block = true))
                interactor.removeUser().onFulfilled {
                    view?.let { navigationManager.dismiss(it) }
                }
            }

        navigationManager.showDialog(intent, animation = DialogAnimation.standard)
    }

    private fun updateBlockState() {
        val user: SocialUser? = interactor.getSocialUser().value
        // A null social user or a null isFollowed both count as not followed. For example,
        // isFollowed=true gives showFollow=false and showUnfollow=true, while null gives the
        // reverse.
        val isFollowed = user?.isFollowed == true

        view?.renderState(ProfileUserOptionsState.loaded(
            showFollow = !isFollowed,
            showUnfollow = isFollowed,
        ))
    }

    fun blockUser() {
        // This follows the same pattern as unblockUser: render loading, then dismiss only once the
        // block request is fulfilled.
        view?.renderState(ProfileUserOptionsState.loading(follow = true, unfollow = false, block = false))
        interactor.blockUser().onFulfilled {
            view?.let {
                navigationManager.dismiss(it)
            }
        }
    }
}
