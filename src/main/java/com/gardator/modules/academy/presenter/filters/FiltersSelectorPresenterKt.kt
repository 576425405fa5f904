package com.gardator.modules.academy.presenter.filters
