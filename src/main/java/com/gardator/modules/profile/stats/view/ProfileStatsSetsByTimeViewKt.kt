package com.gardator.modules.profile.stats.view
