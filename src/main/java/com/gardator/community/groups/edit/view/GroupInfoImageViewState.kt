/*
 * Three states for the group picture view: remote URL, nothing chosen, or local Uri.
 */
package com.gardator.community.groups.edit.view

import android.net.Uri

sealed class GroupInfoImageViewState {

    class load(val pictureURL: String) : GroupInfoImageViewState()
    object empty : GroupInfoImageViewState()
    class edit(val picture: Uri) : GroupInfoImageViewState()
}
