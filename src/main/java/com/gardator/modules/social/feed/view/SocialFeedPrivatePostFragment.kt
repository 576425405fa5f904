/*
 * Shows a fixed private-post layout with no logic, discarding the superclass view and inflating
 * its own layout without attaching it to the container.
 */
package com.gardator.modules.social.feed.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.modules.social.R
import com.synedor.core.GardatorFragment

class SocialFeedPrivatePostFragment : GardatorFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.social_feed_private_post_fragment, container, false)
    }
}
