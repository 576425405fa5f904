/*
 * Declares a single entry point for opening the help desk.
 */
package com.gardator.general.manager.help

interface IHelpManager {
    fun openHelpDesk()
}
