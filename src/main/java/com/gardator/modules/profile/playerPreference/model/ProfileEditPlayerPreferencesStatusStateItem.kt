package com.gardator.modules.profile.playerPreference.model

/**
 * Generic selectable entry. Callers cast data back to the type they expect.
 */
data class ProfileEditPlayerPreferencesStatusStateItem(

    /**
     * Data that can be used to select the item
     */
    val data: Any,

    /**
     * Title of the item
     */
    val title: String,

    /**
     * Flag that marks whether the item is selected or not
     */
    val selected: Boolean
)
