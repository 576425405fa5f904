package com.gardator.modules.tenant.interactor
