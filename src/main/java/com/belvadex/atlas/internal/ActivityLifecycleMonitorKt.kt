package com.belvadex.atlas.internal
