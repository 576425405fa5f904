/*
 * Fixed set of result states held by the `results` match case.
 */
package com.gardator.modules.social.profile.model

enum class SocialProfileMatchesResultState { confirmed, draw, needsConfirmation, withoutResult, wrong }
