package com.gardator.modules.social.feed.compose.main
