/*
 * Selects how the paywall entry point is presented: none, intro or alert.
 */
package com.gardator.modules.entrypoint.model

sealed class EntryPointType(private val type: String) {

  object None : EntryPointType("none")
  object Intro : EntryPointType("intro")
  object Alert : EntryPointType("alert")

  companion object {
    /**
     * Null or any unknown string, such as "banner", maps to None.
     */
    fun fromType(type: String?): EntryPointType = when (type) {
      "intro" -> Intro
      "alert" -> Alert
      else -> None
    }
  }

}
