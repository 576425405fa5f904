/*
 * Shows a Google MapView inside Compose, centred on a given coordinate and carrying icon markers.
 * One MapView is remembered per composition, driven by the host lifecycle through an observer and
 * placed in the layout by AndroidView. Each use of the map waits on getMapAsync, wrapped in
 * suspendCoroutine, so nothing touches the GoogleMap before it is ready. A keyed effect redraws
 * the pins and recentres the camera, while the AndroidView update callback locks zoom at 18 and
 * recentres again.
 */
package com.synedor.compose.components.map

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.gardator.foundation.model.Coordinate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Composable
fun ComposeMapView(
    modifier: Modifier = Modifier,
    centerCoordinate: Coordinate,
    markers: List<Marker> = listOf()
) {
    // Created before the Box so the same instance survives recomposition and keeps its lifecycle
    // wiring.
    val view = rememberMapViewWithLifecycle()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        MapViewContainer(view, centerCoordinate, markers)
    }
}

@Composable
private fun MapViewContainer(
    map: MapView,
    centerCoordinate: Coordinate,
    markers: List<Marker>
) {
    // A new LatLng is built only when lat or lon changes, so unchanged coordinates give the effect
    // and update callback the same instance.
    val cameraPosition = remember(centerCoordinate.lat, centerCoordinate.lon) {
        LatLng(centerCoordinate.lat, centerCoordinate.lon)
    }

    // Keyed on map and markers, so it runs again when the markers list changes and redraws the pins.
    LaunchedEffect(map, markers) {
        // Wait for map initialization
        val googleMap =
            suspendCoroutine<GoogleMap> { continuation -> map.getMapAsync { continuation.resume(it) } }

        // Clearing first means a changed list replaces the old pins, so a marker dropped from the
        // list disappears.
        googleMap.clear()
        markers.forEach { marker ->
            googleMap.addMarker(
                MarkerOptions().position(
                    LatLng(
                        marker.coordinate.lat,
                        marker.coordinate.lon
                    )
                ).icon(
                    BitmapDescriptorFactory.fromResource(marker.icon)
                )
            )
        }
        // Runs after the pins are added, so the camera ends on the centre coordinate even on the
        // first load.
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLng(
                cameraPosition
            )
        )
    }

    val coroutineScope = rememberCoroutineScope()
    // The update callback can run on recompositions, and each run launches another centring
    // coroutine.
    AndroidView(
        factory = { context -> provideMapView(map, context) },
        update = { mapView -> updateMapView(coroutineScope, cameraPosition, mapView) }
    )
}

/**
 * Returns the remembered view instead of building one, so the view shown is the one the lifecycle
 * observer drives; the context is not used.
 */
private fun provideMapView(map: MapView, context: Context): MapView {
    return map
}

private fun updateMapView(
    coroutineScope: CoroutineScope,
    position: LatLng,
    it: MapView
) {
    // Launched in the composition's scope, so the coroutine is cancelled if the composable leaves
    // before the map is ready.
    coroutineScope.launch {
        // Wait for map initialization
        val googleMap = suspendCoroutine<GoogleMap> { continuation -> it.getMapAsync { continuation.resume(it) } }
        // With 18f the minimum and maximum zoom both become 18, so pinch zoom has no effect.
        googleMap.configureZoom(18f)
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(position))
    }
}

@Composable
fun rememberMapViewWithLifecycle(): MapView {
    val context = LocalContext.current
    val mapView = remember {
        MapView(context)
    }

    // Makes MapView follow the lifecycle of this composable
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle and view, so a new lifecycle owner gets a fresh observer and the old one
    // is removed.
    DisposableEffect(lifecycle, mapView) {
        val lifecycleObserver = rememberMapLifecycleObserver(mapView)
        lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }
    // Once the observer is gone no more events arrive, so the view is stepped down from its
    // current state; from RESUMED it gets onPause, onStop, then onDestroy.
    DisposableEffect(mapView) {
        onDispose {
            val state = lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) mapView.onPause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) mapView.onStop()
            if (state.isAtLeast(Lifecycle.State.CREATED)) mapView.onDestroy()
        }
    }

    return mapView
}

private fun rememberMapLifecycleObserver(mapView: MapView): LifecycleEventObserver =
    LifecycleEventObserver { _, event ->
        when (event) {
            // An empty Bundle means no saved map state is restored.
            Lifecycle.Event.ON_CREATE -> mapView.onCreate(Bundle())
            Lifecycle.Event.ON_START -> mapView.onStart()
            Lifecycle.Event.ON_RESUME -> mapView.onResume()
            Lifecycle.Event.ON_PAUSE -> mapView.onPause()
            Lifecycle.Event.ON_STOP -> mapView.onStop()
            Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
            else -> throw IllegalStateException()
        }
    }

fun GoogleMap.configureZoom(zoomLevel: Float) {
    // Clears bounds left by an earlier call before the new ones are set.
    resetMinMaxZoomPreference()
    val maxZoomLevel = zoomLevel
    val minZoomLevel = zoomLevel
    setMaxZoomPreference(maxZoomLevel)
    setMinZoomPreference(minZoomLevel)
}
