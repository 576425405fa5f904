package com.gardator.modules.social.feed.presenter
