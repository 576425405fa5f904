/*
 * Describes a class resource by id and name, with an optional lock id and properties.
 */
package com.gardator.modules.academy.domainmodel

data class AcademyClassResourceModel(
    val resourceId: String,
    val lockId: String?,
    val name: String,
    val properties: AcademyClassResourcePropertiesModel?,
)
