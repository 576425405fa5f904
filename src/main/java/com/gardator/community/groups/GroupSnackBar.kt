package com.gardator.community.groups

/**
 * A message bar shown on a groups screen: an error or an information.
 */
sealed class GroupSnackBar {
    abstract val message: String

    data class error(override val message: String) : GroupSnackBar()

    data class info(override val message: String) : GroupSnackBar()
}
