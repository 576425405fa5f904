package com.gardator.modules.match.presenter.matchesforyou
