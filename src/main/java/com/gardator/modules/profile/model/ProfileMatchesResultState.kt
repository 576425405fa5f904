/*
 * Lists the five statuses a results entry can carry.
 */
package com.gardator.modules.profile.model

enum class ProfileMatchesResultState {
    confirmed,
    draw,
    needsConfirmation,
    withoutResult,
    wrong
}
