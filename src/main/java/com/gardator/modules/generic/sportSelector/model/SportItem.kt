/*
 * One sport row; isSelected is set by withSelectedSport.
 */
package com.gardator.modules.generic.sportSelector.model

data class SportItem(val id: String, val name: String, val isSelected: Boolean)
