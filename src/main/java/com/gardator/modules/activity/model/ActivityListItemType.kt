/*
 * Lists the kinds of entity an activity list row can show.
 */
package com.gardator.modules.activity.model

enum class ActivityListItemType {
    League, Tournament, Lesson, AcademyClass, PlayerActivity;
}
