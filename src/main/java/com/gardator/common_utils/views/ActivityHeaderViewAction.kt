/*
 * Chooses the link's behaviour: seeMore toggles the description, and seeCourseDetail calls
 * onClick.
 */
package com.gardator.common_utils.views

public enum class ActivityHeaderViewAction {
    seeMore,
    seeCourseDetail
}
