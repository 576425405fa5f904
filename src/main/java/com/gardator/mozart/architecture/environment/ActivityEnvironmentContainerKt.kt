/*
 * Log tag used by the environment and navigation log calls here.
 */
package com.gardator.mozart.architecture.environment

const val LogTag = "Mozart"
