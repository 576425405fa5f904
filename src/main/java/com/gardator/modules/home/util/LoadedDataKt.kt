package com.gardator.modules.home.util
