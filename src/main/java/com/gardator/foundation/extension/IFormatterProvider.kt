/*
 * Exposes the distance formatter that other code should use.
 */
package com.gardator.foundation.extension

interface IFormatterProvider {

    val distanceFormatter: IDistanceFormatter
}
