package com.synedor.components.levelgraph
