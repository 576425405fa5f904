package com.synedor.compose.components
