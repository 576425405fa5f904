/*
 * Optional string attributes of a resource, listed in a course summary's frequentResources.
 */
package com.gardator.modules.academy.domainmodel

data class AcademyClassResourcePropertiesModel(
    val resourceType: String?,
    val resourceSize: String?,
    val resourceFeature: String?,
)
