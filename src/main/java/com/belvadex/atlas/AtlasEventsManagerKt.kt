package com.belvadex.atlas
