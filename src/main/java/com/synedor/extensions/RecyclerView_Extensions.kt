package com.synedor.extensions
