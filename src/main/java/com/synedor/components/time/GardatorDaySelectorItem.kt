/*
 * Holds what one day view in the day selector needs: date, time zone, state flags, format patterns
 * and selection callback.
 */
package com.synedor.components.time

import java.util.Date
import java.util.TimeZone
import java.util.UUID

data class GardatorDaySelectorItem(
  val id: UUID = UUID.randomUUID(),
  val date: Date,
  val timeZone: TimeZone? = null,
  val selected: Boolean,
  val enabled: Boolean = true,
  val hasSeparator: Boolean = false,
  val dayOfWeekFormat: String = "E",
  val dayOfMonthFormat: String = "dd",
  val monthFormat: String = "MMM",
  val onSelect: (() -> Unit)?)
{
  /**
   * Builds a month separator item: hasSeparator is true, the format patterns are empty and there
   * is no callback.
   */
  constructor() : this(
    id = UUID.randomUUID(),
    date = Date(),
    selected = false,
    enabled = true,
    hasSeparator = true,
    dayOfWeekFormat = "",
    dayOfMonthFormat = "",
    monthFormat = "",
    onSelect = null)
}
