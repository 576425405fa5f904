package com.synedor.compose.components.text
