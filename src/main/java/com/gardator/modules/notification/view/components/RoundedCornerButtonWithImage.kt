package com.gardator.modules.notification.view.components
