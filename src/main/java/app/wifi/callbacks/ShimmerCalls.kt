package app.wifi.callbacks

import com.facebook.shimmer.ShimmerFrameLayout

// ShimmerFrameLayout's start as the banner branches call it.
internal fun ShimmerFrameLayout.b() = startShimmer()
