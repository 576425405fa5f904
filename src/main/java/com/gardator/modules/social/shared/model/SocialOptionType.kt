/*
 * Models the actions an option entry can trigger: five parameterless objects plus report, which
 * carries a reason. getActionName turns each action into an uppercase name. For report, the name
 * comes only from the reason, so report(violence) yields "VIOLENCE" rather than "REPORT".
 */
package com.gardator.modules.social.shared.model

sealed class SocialOptionType {

    data object share: SocialOptionType()
    data object edit: SocialOptionType()
    data object delete: SocialOptionType()
    data object unfollow: SocialOptionType()
    data object block: SocialOptionType()
    data class report(val reportType: SocialOptionReportType): SocialOptionType()

    fun getActionName(): String {
        /**
         * This when is exhaustive over the sealed class and the enum, so a new subtype or reason
         * needs its own branch here to compile.
         */
        return when (this) {
            is share -> "SHARE"
            is edit -> "EDIT"
            is delete -> "DELETE"
            is unfollow -> "UNFOLLOW"
            is block -> "BLOCK"
            is report -> when(this.reportType) {
                SocialOptionReportType.report -> "REPORT"
                SocialOptionReportType.suspicious -> "SUSPICIOUS"
                SocialOptionReportType.harrasment -> "HARRASMENT"
                SocialOptionReportType.violence -> "VIOLENCE"
                SocialOptionReportType.adult -> "ADULT"
                SocialOptionReportType.other -> "OTHER"
            }
        }
    }
}
