package com.synedor.compose.utils
