package com.synedor.compose.components.input
