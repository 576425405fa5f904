/*
 * Describes a resource used by a lesson; only id and name are required.
 */
package com.gardator.modules.academy.domainmodel

data class LessonResource(
    val id: String,
    val name: String,
    val lockId: String?,
    val type: String?,
    val size: String?,
    val feature: String?,
)
