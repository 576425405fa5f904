package com.gardator.modules.profile.stats.model
