/*
 * Lists the report categories that a report option can carry.
 */
package com.gardator.modules.social.feed.model

enum class SocialFeedPostOptionReportType {
    report,
    suspicious,
    harrasment,
    violence,
    adult,
    other
}
