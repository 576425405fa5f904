/*
 * Holds a coach's id, name, optional image URL and optional tenant, which ActivityCoachCard
 * displays.
 */
package com.gardator.common_utils.views

data class ActivityCoachCardItem(val id: String, val name: String, val image: String?, val tenant: String?)
