/*
 * The load phases of the people picker, held in the view state's status.
 */
package com.gardator.modules.social.people.view

enum class PeoplePickerViewStatus {
    loading,
    loaded,
    error
}
