package com.gardator.mozart.managers.navigation.tabbar
