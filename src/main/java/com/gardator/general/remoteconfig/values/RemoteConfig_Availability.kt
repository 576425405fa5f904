package com.gardator.general.remoteconfig.values
