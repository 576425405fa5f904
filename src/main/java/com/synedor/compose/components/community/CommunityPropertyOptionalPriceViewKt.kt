package com.synedor.compose.components.community
