/*
 * Models the dialogs a group screen can show as a closed set, so a `when` over GroupDialog must
 * cover every variant. The three confirmation variants carry text plus an optional callback, while
 * the two limit notices carry text only.
 */
package com.gardator.community.groups

sealed class GroupDialog {
    data class removeUserConfirmation(
        val title: String,
        val message: String,
        val buttonLabel: String,
        val action: (() -> Unit)?
    ) : GroupDialog()

    data class leaveGroupConfirmation(
        val title: String,
        val message: String,
        val buttonLabel: String,
        val action: (() -> Unit)?
    ) : GroupDialog()

    data class resetGroupInvitationLink(
        val title: String,
        val message: String,
        val buttonLabel: String,
        val action: (() -> Unit)?
    ) : GroupDialog()

    /**
     * Unlike the variants above, limit notices have no callback field for their button.
     */
    data class membersLimitReached(
        val title: String,
        val message: String,
        val buttonLabel: String
    ) : GroupDialog()

    data class groupsLimitReached(
        val title: String,
        val message: String,
        val buttonLabel: String
    ) : GroupDialog()
}
