/*
 * Exposes a single entry point that opens the help content.
 */
package com.gardator.common_utils.manager

interface IHelpManager {

    fun openHelp()
}
