package com.gardator.general.manager.analytics.braze

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Handle Braze push messages received by Firebase Messaging
 *
 * To integrate Braze add the following snippet to onMessageReceived
 * if (messagingService.handleBrazeMessage(remoteMessage)) return
 *
 * @param remoteMessage The remote message received by Firebase
 * @return true if the remote message is a Braze message, false otherwise
 */
fun FirebaseMessagingService.handleBrazeMessage(
    remoteMessage: RemoteMessage
) = BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
