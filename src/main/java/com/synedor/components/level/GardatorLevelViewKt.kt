package com.synedor.components.level
