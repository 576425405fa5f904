/*
 * One result row: an optional integer image value and its list of integer scores.
 */
package com.gardator.modules.profile.model

data class ProfileMatchesMatchRowItem(val resultImage: Int?,
                                      val scores: List<Int>)
