package com.gardator.modules.academy.interactor
