package com.gardator.modules.match.wizard.view
