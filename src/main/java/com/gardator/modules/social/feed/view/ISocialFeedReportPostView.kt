/*
 * Marker view contract for the report-post screen, adding nothing to IView.
 */
package com.gardator.modules.social.feed.view

import com.synedor.core.IView

interface ISocialFeedReportPostView : IView
