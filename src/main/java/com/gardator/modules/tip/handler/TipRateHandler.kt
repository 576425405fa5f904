/*
 * Reacts to app events. Each completed payment increments a counter in key-value storage, and an
 * in-app Play review is requested once that count reaches a remotely configured threshold. A match
 * result requests a review whenever any threshold is configured. Opening social notifications or
 * the chat list cancels notifications for that area. Review requests run later on the Play Core
 * review manager, using the navigation manager's context and current activity.
 */
package com.gardator.modules.tip.handler

import com.dalsatia.general.storage.IKeyValueStorage
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.gardator.foundation.executor.Executor
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.minimumTransactionsForAppReview
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.social.event.SocialEvent
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.notification.INotificationManager

class TipRateHandler(
    private val storage: IKeyValueStorage,
    private val remoteConfiguration: IRemoteConfiguration,
    private val navigationManager: INavigationManager,
    private val notificationManager: INotificationManager
) : IAppEventHandler {

    // Asks for an in-app store review after a 5 second delay
    private fun requestReview() {
        Executor.schedule(5.0, false) {
            val reviewManager: ReviewManager = ReviewManagerFactory.create(navigationManager.getContext())
            val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
            // Only a successful request yields ReviewInfo. A failure is dropped silently, and if
            // no activity is available on completion, the flow is not launched.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    navigationManager.getActivity()?.let {
                        reviewManager.launchReviewFlow(it, reviewInfo)
                    }
                }
            }
        }
    }

    override fun handle(event: IAppEvent) {

        if (event is PaymentEvent.paymentComplete) {

            val minimumTransactions = remoteConfiguration.minimumTransactionsForAppReview
            // A missing stored value counts as zero, so the first completed payment stores 1.
            var transactionCount = storage.getInt("num_user_transactions") ?: 0
            transactionCount += 1
            storage.putInt(
"num_user_transactions", transactionCount)

            // Without a threshold the count still grows but no review is requested. With threshold
            // 3, payments 1 and 2 do nothing, while payment 3 and every later one request a
            // review, because the check is >= rather than ==.
            minimumTransactions?.let {
                if (transactionCount >= it) {
                    requestReview()
                }
            }
        } else if (event is MatchEvent.matchDetailAddResult) {

            val minimumTransactions = remoteConfiguration.minimumTransactionsForAppReview

            // Here the threshold acts only as an on/off switch: neither its value nor the stored
            // payment count is compared.
            minimumTransactions?.let {
                requestReview()
            }
        } else if (event is SocialEvent.socialNotifications) {

            // Clears notifications under the "notificationCenter" key when the social
            // notifications event arrives; the chat list branch does the same for "chat".
            notificationManager.cancelNotifications("notificationCenter", "")

        } else if (event is AppEvent.chatListOpen) {

            notificationManager.cancelNotifications("chat", "")
        }
    }
}
