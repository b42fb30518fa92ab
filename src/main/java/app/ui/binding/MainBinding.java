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
    public final DrawerLayout drawer;
    public final TextView footerText;
    public final TextView label;
    public final LineChart chart;
    public final GoProCardViews pointsView;
    public final TextView primaryText;
    public final TextView titleView;
    public final ShimmerFrameLayout shimmer;
    public final TextView subtitle;
    public final ConstraintLayout footer;
    public final ConstraintLayout contentRoot;
    public final ProgressBar progress;
    public final TextView secondaryText;
    public final ConstraintLayout root;
    public final LinearLayout header;
    public final ImageView image;
    public final ExitHeaderBinding exitHeader;
    public final NavigationView navigation;
    public final MainPanelViews sidebarHeader;
    // The same views under the names MainActivity and its helpers read.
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
        this.header = linearLayout;
        this.titleView = textView;
        this.subtitle = textView2;
        this.drawer = drawerLayout;
        this.image = imageView;
        this.pointsView = goProCardViews;
        this.chart = lineChart;
        this.exitHeader = exitHeaderBinding;
        this.contentRoot = constraintLayout2;
        this.label = textView3;
        this.sidebarHeader = mainPanelViews;
        this.navigation = navigationView;
        this.shimmer = shimmerFrameLayout;
        this.progress = progressBar;
        this.footerText = textView4;
        this.footer = constraintLayout3;
        this.primaryText = textView5;
        this.secondaryText = textView6;
        this.drawerLayout = this.drawer;
        this.signalPercent = this.footerText;
        this.tvIpAddress = this.label;
        this.latencyChart = this.chart;
        this.goProLayout = this.pointsView;
        this.tvSignalStrength = this.primaryText;
        this.btnGoProHome = this.titleView;
        this.shimmerLoadingLayout = this.shimmer;
        this.tvChannel = this.subtitle;
        this.btnAction = this.footer;
        this.internetDialogue = this.contentRoot;
        this.signalProgress = this.progress;
        this.tvSsid = this.secondaryText;
        this.bannerAdView = this.header;
        this.btnMenu = this.image;
        this.toolbarLayout = this.exitHeader;
        this.navigationView = this.navigation;
        this.navMenu = this.sidebarHeader;
    }
}
