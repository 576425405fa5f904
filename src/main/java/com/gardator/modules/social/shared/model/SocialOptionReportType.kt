/*
 * Lists the reasons a report option can carry. getTitle maps each reason to a string resource id
 * for its label.
 */
package com.gardator.modules.social.shared.model

import com.gardator.modules.social.R

enum class SocialOptionReportType {
    report, suspicious, harrasment, violence, adult, other;

    fun getTitle(): Int {
        return when (this) {
            SocialOptionReportType.report -> R.string.Y
            SocialOptionReportType.suspicious -> R.string.b0
            SocialOptionReportType.harrasment -> R.string.W
            SocialOptionReportType.violence -> R.string.e0
            SocialOptionReportType.adult -> R.string.U
            // other uses the same resource as report.
            SocialOptionReportType.other -> R.string.Y
        }
    }
}
