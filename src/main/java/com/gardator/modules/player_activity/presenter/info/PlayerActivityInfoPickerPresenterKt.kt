/*
 * Character limits for the info picker's name and description fields.
 */
package com.gardator.modules.player_activity.presenter.info

const val MAX_NAME_LENGTH = 30
const val MAX_DESCRIPTION_LENGTH = 1000
