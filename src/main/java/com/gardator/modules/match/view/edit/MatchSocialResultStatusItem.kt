/*
 * Result status of a social match, either still pending or view-only.
 */
package com.gardator.modules.match.view.edit

enum class MatchSocialResultStatusItem {
    pending,
    viewOnly
}
