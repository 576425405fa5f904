package com.gardator.modules.payment.products.cart
