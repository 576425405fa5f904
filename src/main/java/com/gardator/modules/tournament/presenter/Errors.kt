/*
 * Declares a sealed Exception type with a noReceipt case, usable in exhaustive when checks.
 */
package com.gardator.modules.tournament.presenter

sealed class Errors : Exception() {

  class noReceipt: Errors()

}
