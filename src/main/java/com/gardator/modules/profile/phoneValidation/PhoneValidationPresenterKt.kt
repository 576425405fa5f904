package com.gardator.modules.profile.phoneValidation
