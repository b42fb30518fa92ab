/*
 * Holds the main screen's views under two sets of names. The constructor stores nineteen arguments
 * in the generic fields, then points each of the nineteen alias fields at one of them, so each
 * pair is the same object. The alias lines read this.field, and Java rejects reading a final field
 * before it is assigned, so they must stay after the assignments they copy.
 */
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
    public final NoInternetLayoutBinding exitHeader;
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
    /**
     * toolbarLayout and exitHeader are one nested NoInternetLayoutBinding object, not two copies.
     */
    public final NoInternetLayoutBinding toolbarLayout;
    public final NavigationView navigationView;
    public final MainPanelViews navMenu;

    /**
     * Six TextView parameters share a type: titleView, subtitle, label, footerText, primaryText
     * and secondaryText. So do three ConstraintLayouts: root, contentRoot and footer. A swapped
     * argument still compiles and silently moves its alias too. For example, swapping primaryText
     * and secondaryText makes tvSignalStrength and tvSsid trade views.
     */
    public MainBinding(ConstraintLayout root, LinearLayout header, TextView titleView, TextView subtitle, DrawerLayout drawer, ImageView image, GoProCardViews pointsView, LineChart chart, NoInternetLayoutBinding exitHeader, ConstraintLayout contentRoot, TextView label, MainPanelViews sidebarHeader, NavigationView navigation, ShimmerFrameLayout shimmer, ProgressBar progress, TextView footerText, ConstraintLayout footer, TextView primaryText, TextView secondaryText) {
        this.root = root;
        this.header = header;
        this.titleView = titleView;
        this.subtitle = subtitle;
        this.drawer = drawer;
        this.image = image;
        this.pointsView = pointsView;
        this.chart = chart;
        this.exitHeader = exitHeader;
        this.contentRoot = contentRoot;
        this.label = label;
        this.sidebarHeader = sidebarHeader;
        this.navigation = navigation;
        this.shimmer = shimmer;
        this.progress = progress;
        this.footerText = footerText;
        this.footer = footer;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.drawerLayout = this.drawer;
        // The generic and alias names differ completely, such as footerText and signalPercent, or
        // label and tvIpAddress. Search for both names before renaming or removing a view.
        this.signalPercent = this.footerText;
        this.tvIpAddress = this.label;
        this.latencyChart = this.chart;
        this.goProLayout = this.pointsView;
        this.tvSignalStrength = this.primaryText;
        // btnGoProHome is the titleView TextView and btnAction is the footer ConstraintLayout, so
        // a click listener set through either name is set on that same view.
        this.btnGoProHome = this.titleView;
        this.shimmerLoadingLayout = this.shimmer;
        this.tvChannel = this.subtitle;
        this.btnAction = this.footer;
        this.internetDialogue = this.contentRoot;
        this.signalProgress = this.progress;
        this.tvSsid = this.secondaryText;
        // bannerAdView is the header LinearLayout and btnMenu is the image ImageView. A null
        // header argument leaves both names null.
        this.bannerAdView = this.header;
        this.btnMenu = this.image;
        this.toolbarLayout = this.exitHeader;
        this.navigationView = this.navigation;
        this.navMenu = this.sidebarHeader;
    }
}
