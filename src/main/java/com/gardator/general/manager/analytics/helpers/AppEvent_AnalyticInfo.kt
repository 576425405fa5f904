package com.gardator.general.manager.analytics.helpers
