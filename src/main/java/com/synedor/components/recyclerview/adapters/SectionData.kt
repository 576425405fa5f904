/*
 * Holds one section's optional title, its items and an optional extra payload.
 */
package com.synedor.components.recyclerview.adapters

data class SectionData<T>(
  val title: String?,
  val items: List<T>,
  val data: Any? = null
)
