/*
 * Hosts the Compose SearchBox inside an ordinary Android view hierarchy, so layout XML and
 * fragment code can place and drive it. Its fields are Compose snapshot state. When view code
 * assigns one, the box recomposes with the new value.
 */
package com.gardator.modules.availability.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import com.gardator.R

class AvailabilitySearchBoxSurrogateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * The three callbacks start as null and are handed to SearchBox unchanged. The fragment sets
     * them when its view is created and clears them when the view is destroyed.
     */
    internal var onTapped by mutableStateOf<(() -> Unit)?>(null)
    internal var onLocateMeTapped by mutableStateOf<(() -> Unit)?>(null)
    internal var onFavoriteTapped by mutableStateOf<(() -> Unit)?>(null)
    internal var aroundMeChecked by mutableStateOf(false)
    internal var favoriteChecked by mutableStateOf(false)
    internal var query by mutableStateOf<String?>(null)
    internal var locating by mutableStateOf(false)

    @Composable
    override fun Content() {
        // Maps each state field onto the SearchBox parameter it feeds, so aroundMeChecked drives
        // filterActive and onLocateMeTapped drives onFilterClick.
        SearchBox(
                hint = stringResource(R.string.availability_search_location_placeholder),
                text = query,
                loading = locating,
                favorite = favoriteChecked,
                filterActive = aroundMeChecked,
                onFavoriteClick = onFavoriteTapped,
                onFilterClick = onLocateMeTapped,
                onClick = onTapped
        )
    }
}
