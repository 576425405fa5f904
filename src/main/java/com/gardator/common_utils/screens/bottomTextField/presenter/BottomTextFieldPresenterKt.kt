package com.gardator.common_utils.screens.bottomTextField.presenter

// Navigation id of the bottom text field screen, used to dismiss it
internal const val bottomTextFiledNavigationID = "BottomTextFiledNavigationID"
