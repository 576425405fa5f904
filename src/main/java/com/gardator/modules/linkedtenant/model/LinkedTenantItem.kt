/*
 * Holds one display row of a linked-tenant list: the source object, name and address texts,
 * optional image and distance, and a linked flag.
 */
package com.gardator.modules.linkedtenant.model

data class LinkedTenantItem(val data: Any,
                            val name: String,
                            val address: String,
                            val image: String?,
                            val distance: String?,
                            val isLinked: Boolean)
