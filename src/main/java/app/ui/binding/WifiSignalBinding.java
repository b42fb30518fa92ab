/*
 * Holds the Wi-Fi signal screen's views as public final fields, each set once in the constructor.
 * They cover text views for name, channel, frequency, addresses, signal values and speed test, a
 * tube speedometer, a shimmer placeholder and a banner ad container.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.anastr.speedviewlib.TubeSpeedometer;

/** The views of activity_wifi_signal (bound by WifiSignalBindingFactory). */
public final class WifiSignalBinding {
    public final ConstraintLayout root;
    public final ImageView backButtonImageView;
    public final LinearLayout bannerAd;
    public final TextView channelTv;
    public final TextView frequencyTv;
    public final TextView ipAddressTv;
    public final TextView macAddressTv;
    public final ShimmerFrameLayout shimmerLoadingLayout;
    public final TextView signalPercentageTubeTv;
    public final TextView signalSrenghtTv;
    public final TextView signalValueTv;
    public final TextView speedTestTv;
    /**
     * Gauge view from the speedviewlib library, a different class from the SpeedGaugeView on the
     * speed-test screen.
     */
    public final TubeSpeedometer tubeSpeedometer;
    public final TextView wifiNameTv;

    /**
     * Stores the fourteen arguments in the order given, with no null checks. Swapping two TextView
     * arguments still compiles and mislabels the fields without any error.
     */
    public WifiSignalBinding(ConstraintLayout root, ImageView backButtonImageView, LinearLayout bannerAd, TextView channelTv, TextView frequencyTv, TextView ipAddressTv, TextView macAddressTv, ShimmerFrameLayout shimmerLoadingLayout, TextView signalPercentageTubeTv, TextView signalSrenghtTv, TextView signalValueTv, TextView speedTestTv, TubeSpeedometer tubeSpeedometer, TextView wifiNameTv) {
        this.root = root;
        this.backButtonImageView = backButtonImageView;
        this.bannerAd = bannerAd;
        this.channelTv = channelTv;
        this.frequencyTv = frequencyTv;
        this.ipAddressTv = ipAddressTv;
        this.macAddressTv = macAddressTv;
        this.shimmerLoadingLayout = shimmerLoadingLayout;
        this.signalPercentageTubeTv = signalPercentageTubeTv;
        this.signalSrenghtTv = signalSrenghtTv;
        this.signalValueTv = signalValueTv;
        this.speedTestTv = speedTestTv;
        this.tubeSpeedometer = tubeSpeedometer;
        this.wifiNameTv = wifiNameTv;
    }
}
