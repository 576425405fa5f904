package com.gardator.general.manager.analytics.mixpanel
