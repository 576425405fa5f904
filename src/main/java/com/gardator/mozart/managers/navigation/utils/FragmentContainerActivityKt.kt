package com.gardator.mozart.managers.navigation.utils
