/*
 * Declares a singleton object that has no members or behavior.
 */
package com.gardator.common_utils.views

object GroupCardView {
}
