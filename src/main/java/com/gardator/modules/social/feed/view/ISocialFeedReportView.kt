/*
 * View contract for the report screen; it adds nothing to IView.
 */
package com.gardator.modules.social.feed.view

import com.synedor.core.IView

interface ISocialFeedReportView : IView
