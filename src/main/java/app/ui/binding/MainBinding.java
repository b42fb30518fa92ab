package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds the main screen's views. exitHeader and sidebarHeader are nested bindings rather than
 * plain views.
 */
public final class MainBinding {
    public final DrawerLayout drawerLayout;
    public final TextView signalPercent;
    public final TextView tvIpAddress;
    public final LineChart latencyChart;
    public final GoProCardViews goProLayout;
    public final TextView tvSignalStrength;
    public final TextView btnGoProHome;
    public final ShimmerFrameLayout shimmerLoadingLayout;
    public final TextView tvChannel;
    public final ConstraintLayout btnAction;
    public final ConstraintLayout internetDialogue;
    public final ProgressBar signalProgress;
    public final TextView tvSsid;
    public final ConstraintLayout root;
    public final LinearLayout bannerAdView;
    public final ImageView btnMenu;
    public final ExitHeaderBinding toolbarLayout;
    public final NavigationView navigationView;
    public final MainPanelViews navMenu;

    /**
     * The argument order differs from the field order: root comes first, while drawer is fifth.
     * There are three ConstraintLayouts and six TextViews, so swapped arguments compile silently
     * and bind the wrong view.
     */
    public MainBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, TextView textView, TextView textView2, DrawerLayout drawerLayout, ImageView imageView, GoProCardViews goProCardViews, LineChart lineChart, ExitHeaderBinding exitHeaderBinding, ConstraintLayout constraintLayout2, TextView textView3, MainPanelViews mainPanelViews, NavigationView navigationView, ShimmerFrameLayout shimmerFrameLayout, ProgressBar progressBar, TextView textView4, ConstraintLayout constraintLayout3, TextView textView5, TextView textView6) {
        this.root = constraintLayout;
        this.bannerAdView = linearLayout;
        this.btnGoProHome = textView;
        this.tvChannel = textView2;
        this.drawerLayout = drawerLayout;
        this.btnMenu = imageView;
        this.goProLayout = goProCardViews;
        this.latencyChart = lineChart;
        this.toolbarLayout = exitHeaderBinding;
        this.internetDialogue = constraintLayout2;
        this.tvIpAddress = textView3;
        this.navMenu = mainPanelViews;
        this.navigationView = navigationView;
        this.shimmerLoadingLayout = shimmerFrameLayout;
        this.signalProgress = progressBar;
        this.signalPercent = textView4;
        this.btnAction = constraintLayout3;
        this.tvSignalStrength = textView5;
        this.tvSsid = textView6;
    }
}
