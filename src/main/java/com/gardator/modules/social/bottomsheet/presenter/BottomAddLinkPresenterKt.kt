package com.gardator.modules.social.bottomsheet.presenter
