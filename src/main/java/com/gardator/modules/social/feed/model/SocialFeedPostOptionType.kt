/*
 * Closed set of post options: four singleton actions, plus a report variant that carries one
 * report category, so only report needs an extra value.
 */
package com.gardator.modules.social.feed.model

sealed class SocialFeedPostOptionType {
    object delete : SocialFeedPostOptionType()
    object share : SocialFeedPostOptionType()
    object unfollow : SocialFeedPostOptionType()
    object block : SocialFeedPostOptionType()
    data class report(val reportType: SocialFeedPostOptionReportType): SocialFeedPostOptionType()

    /**
     * Exhaustive when over the sealed cases and the enum; for example report(adult) yields
     * "ADULT", and a new case or category won't compile until it gets a label.
     */
    fun description() = when (this) {
        is delete -> "DELETE"
        is report -> when (this.reportType) {
            SocialFeedPostOptionReportType.report -> "REPORT"
            SocialFeedPostOptionReportType.suspicious -> "SUSPICIOUS"
            SocialFeedPostOptionReportType.harrasment -> "HARRASMENT"
            SocialFeedPostOptionReportType.violence -> "VIOLENCE"
            SocialFeedPostOptionReportType.adult -> "ADULT"
            SocialFeedPostOptionReportType.other -> "OTHER"
        }
        is share -> "SHARE"
        is unfollow -> "UNFOLLOW"
        is block -> "BLOCK"
    }
}
