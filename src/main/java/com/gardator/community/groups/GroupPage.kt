/*
 * Lists three group pages in a fixed order and exposes their count.
 */
package com.gardator.community.groups

enum class GroupPage {
    FIRST_PAGE,
    SECOND_PAGE,
    THIRD_PAGE;

    companion object {
        /**
         * Computed once, on first access, from the enum entries; here it is 3.
         */
        val count: Int by lazy { entries.size }
    }
}
