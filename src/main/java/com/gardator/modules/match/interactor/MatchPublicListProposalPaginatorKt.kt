/*
 * Declares one compile-time integer constant, private so only this file's code can read it.
 */
package com.gardator.modules.match.interactor

private const val timeExpand = 3
