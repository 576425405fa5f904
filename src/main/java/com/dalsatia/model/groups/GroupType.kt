/*
 * The two group kinds, parsed by exact name from group_type.
 */
package com.dalsatia.model.groups

enum class GroupType {
    OPEN,
    CLOSED
}
