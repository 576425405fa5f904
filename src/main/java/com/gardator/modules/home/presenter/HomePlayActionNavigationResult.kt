/*
 * Marks the home play results that open another screen, such as reservations or lessons.
 */
package com.gardator.modules.home.presenter

sealed interface HomePlayActionNavigationResult
