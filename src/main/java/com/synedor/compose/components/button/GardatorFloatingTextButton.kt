package com.synedor.compose.components.button
