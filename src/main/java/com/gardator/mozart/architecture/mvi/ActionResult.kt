/*
 * Marker interface with no members, for the results of MVI actions.
 */
package com.gardator.mozart.architecture.mvi

interface ActionResult
