/*
 * Holds display-ready lesson detail values, mostly preformatted strings, with typeIcon as a
 * drawable resource id. warning, registrationAction, tenantImage and paymentMethods may be null,
 * and two booleans gate confirmation resend and enrollment cancellation.
 */
package com.gardator.modules.lesson.view

import androidx.annotation.DrawableRes
import com.gardator.general.model.TournamentWarningItem

data class LessonDetailItem(
    @DrawableRes val typeIcon : Int,
    val typeTitle: String,
    val title: String,
    val price: String,
    val day: String,
    val time: String,
    val duration: String,
    val players: String,
    val playersDetail: String,
    val warning: TournamentWarningItem?,
    val level: String,
    val gender: String,
    val registrationEnd: String,
    val registrationAction: String?,
    val tenantName: String,
    val tenantAddress: String,
    val tenantImage: String?,
    val description: String,
    val tags: List<String>,
    val paymentMethods: String?,
    val confirmationResendAllowed: Boolean,
    val cancelEnrollmentAllowed: Boolean
)
