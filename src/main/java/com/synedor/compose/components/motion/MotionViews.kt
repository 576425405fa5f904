package com.synedor.compose.components.motion
