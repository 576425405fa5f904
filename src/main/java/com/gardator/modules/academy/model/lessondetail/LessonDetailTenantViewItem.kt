/*
 * Holds the tenant's name and address, and an image that may be null.
 */
package com.gardator.modules.academy.model.lessondetail

data class LessonDetailTenantViewItem(
        val name: String,
        val address: String,
        val image: String?
)
