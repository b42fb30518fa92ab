/*
 * Holds the speed-test screen's views as public final fields, each set once in the constructor.
 * They cover text views for ping, download, upload, server, location and device details, a line
 * chart, the app's gauge view, a restart card, a shimmer placeholder and a banner ad container.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import com.zaldalor.show.wifishowpassword.wifianalyzer.helpers.SpeedGaugeView;

/** The views of activity_speed_test (bound by SpeedTestViewBinder). */
public final class ActivitySpeedTestBinding {
    public final ConstraintLayout root;
    public final ImageView backButtonImageView;
    public final LinearLayout bannerAd;
    public final TextView downloadTv;
    public final LineChart graph;
    public final TextView locationTv;
    public final TextView mobileModelNamveTv;
    public final TextView mobileNetworkNameTv;
    public final TextView pingTv;
    /**
     * The restart control is a MaterialCardView, not a Button.
     */
    public final MaterialCardView restartSpeedTestButton;
    public final TextView serverTv;
    public final ShimmerFrameLayout shimmerLoadingLayout;
    public final SpeedGaugeView speedMeterGauge;
    public final TextView uploadTv;

    /**
     * Stores the arguments in the order given, with no null or type checks. A caller that swaps
     * two TextView arguments still compiles and gets mislabeled fields without any error.
     */
    public ActivitySpeedTestBinding(ConstraintLayout root, ImageView backButtonImageView, LinearLayout bannerAd, TextView downloadTv, LineChart graph, TextView locationTv, TextView mobileModelNamveTv, TextView mobileNetworkNameTv, TextView pingTv, MaterialCardView restartSpeedTestButton, TextView serverTv, ShimmerFrameLayout shimmerLoadingLayout, SpeedGaugeView speedMeterGauge, TextView uploadTv) {
        this.root = root;
        this.backButtonImageView = backButtonImageView;
        this.bannerAd = bannerAd;
        this.downloadTv = downloadTv;
        this.graph = graph;
        this.locationTv = locationTv;
        this.mobileModelNamveTv = mobileModelNamveTv;
        this.mobileNetworkNameTv = mobileNetworkNameTv;
        this.pingTv = pingTv;
        this.restartSpeedTestButton = restartSpeedTestButton;
        this.serverTv = serverTv;
        this.shimmerLoadingLayout = shimmerLoadingLayout;
        this.speedMeterGauge = speedMeterGauge;
        this.uploadTv = uploadTv;
    }
}
