package com.gardator.modules.social.community.feed
