/*
 * Formats how far a coordinate is from the presenter's current search coordinate as text, and
 * returns null when the coordinate itself is null.
 */
@file:JvmName("AvailabilitySearchMapPresenterKt")

package com.gardator.modules.availability.presenter.map

import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.model.Coordinate

fun AvailabilitySearchMapPresenter.formatDistance(coordinate: Coordinate?, distanceFormatter: IDistanceFormatter): String? = coordinate?.formatDistanceTo(
    interactor.coordinate,
    false,
    distanceFormatter
)
