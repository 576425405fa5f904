package com.gardator.modules.match.editplayers.mapper
