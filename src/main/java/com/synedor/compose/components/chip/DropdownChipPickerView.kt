package com.synedor.compose.components.chip
