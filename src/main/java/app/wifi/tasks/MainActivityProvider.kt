/*
 * Builds objects and runs actions for MainActivity according to the index fixed at construction.
 * Index 0 returns the existing banner container. Index 1 inflates activity_main and resolves every
 * required view into a MainBinding with nested drawer, panel and no-internet parts. Index 2
 * returns a preferences holder, 3 assembles the exit dialog around exitDialogBinding, and 4
 * inflates the exit dialogue's binding. Indexes 5 to 13 run navigation through runAction, and any
 * other index yields a RefreshRunnable. Binding construction fails fast: the first absent or
 * mistyped view ends it with an exception, and no binding is stored on the activity.
 */
package app.wifi.tasks

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import util.ViewHelpers
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.navigation.NavigationView
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.ConnectedDevicesActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.GeneratePsdActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import app.ui.binding.ExitDialogueBinding
import app.ui.binding.NoInternetLayoutBinding
import app.ui.binding.GoProCardViews
import app.ui.binding.MainBinding
import app.ui.binding.MainPanelViews
import home.RefreshRunnable
import androidx.viewbinding.ViewBindings as ViewFinder
import ads.AppPreferences
import kotlin.jvm.internal.Lambda

// The case index selects which object this instance creates or which action it runs.
class MainActivityProvider(val activity: MainActivity, val caseIndex: Int) :
    Lambda<Any?>(0), () -> Any? {

    /**
     * Runs the side effect for one case index. From invoke this is only reached with 5 to 13, so
     * the else branch is index 13. A direct call with any other index outside 5 to 12 also opens
     * the camera screen.
     */
    fun runAction() {
        // Every branch calls into the activity or ViewHelpers and returns nothing, so callers see
        // only the side effect.
        when (caseIndex) {
            5 -> ViewHelpers.openScreen(activity, GeneratePsdActivity::class.java)
            // Case 6 hands the check to the activity rather than naming a screen here.
            6 -> activity.checkLocationAndWifi()
            // Cases 7 and 9 open the same details screen and differ only in the argument, 1 or 2.
            7 -> activity.openWifiDetails(1)
            8 -> activity.openTetherSettings()
            9 -> activity.openWifiDetails(2)
            // Cases 5, 10 and 12 pass a screen class to ViewHelpers.openScreen; cases 6, 8 and 11
            // call activity methods.
            10 -> ViewHelpers.openScreen(activity, SpeedTestActivity::class.java)
            11 -> activity.openRouterPage()
            12 -> ViewHelpers.openScreen(activity, ConnectedDevicesActivity::class.java)
            else -> activity.openCameraScreen()
        }
    }

    /**
     * Indexes 0 to 4 return an object. Each call for 1 to 4 builds a fresh one; only index 0 hands
     * back a view that already exists.
     */
    override fun invoke(): Any? {
        // Callers must cast the result to what their index produces: View, MainBinding,
        // AppPreferences, Dialog, ExitDialogueBinding, Unit or RefreshRunnable.
        when (caseIndex) {
            // Reads activity.binding, so that binding must already be set before index 0 is
            // invoked.
            0 -> return activity.binding.bannerAdView
            // Neither reads nor assigns activity.binding, so two calls give two separate view
            // trees. Storing the returned MainBinding is up to the caller.
            1 -> {
                // Inflated with no parent and not attached. The returned view is the layout root
                // itself, not a container holding it.
                val v = activity.layoutInflater.inflate(R.layout.activity_main, null, false)
                // The nullable casts let a missing view reach the elvis and throw
                // NullPointerException naming the id. A view of the wrong type still throws
                // ClassCastException instead. The first absent id in this sequence is the one
                // reported.
                val bannerAdView: LinearLayout = ViewFinder.findChildViewById(v, R.id.bannerAdView) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.bannerAdView))
                // findChildViewById searches the root's children in order and returns the first
                // match. An id on the root itself therefore never matches. With duplicate ids the
                // earliest child subtree wins: if children A then B both hold an id somewhere
                // below them, the view under A is returned.
                val btnGoProHome: TextView = ViewFinder.findChildViewById(v, R.id.btn_go_pro_home) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.btn_go_pro_home))
                val channerTv: TextView = ViewFinder.findChildViewById(v, R.id.channerTv) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.channerTv))
                // Because the root is skipped, the DrawerLayout must be a descendant of the
                // ConstraintLayout root rather than the root itself.
                val drawerLayout: DrawerLayout = ViewFinder.findChildViewById(v, R.id.drawerLayout) as DrawerLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.drawerLayout))
                // The cast accepts subclasses. An ImageButton under this id passes because it
                // extends ImageView, while a plain View throws ClassCastException.
                val drawerOpen: ImageView = ViewFinder.findChildViewById(v, R.id.drawerOpen) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.drawerOpen))
                // From here to rateUs, each lookup searches only inside the drawersLayout include,
                // not the whole screen. Those ids must sit under that include to be found.
                val drawer: View = ViewFinder.findChildViewById(v, R.id.drawersLayout)
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.drawersLayout))
                // goPro is the first of the five drawer views that are kept. The views between it
                // and language are resolved only to prove they exist.
                val goPro: MaterialCardView = ViewFinder.findChildViewById(drawer, R.id.go_pro) as MaterialCardView?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.go_pro))
                // headerName, imageView12, imageView13, imageView14, imageView16 and imgGoProIcon
                // are all dropped after the check.
                val headerName: ImageView = ViewFinder.findChildViewById(drawer, R.id.header_name) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.header_name))
                val imageView12: ImageView = ViewFinder.findChildViewById(drawer, R.id.imageView12) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.imageView12))
                val imageView13: ImageView = ViewFinder.findChildViewById(drawer, R.id.imageView13) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.imageView13))
                val imageView14: ImageView = ViewFinder.findChildViewById(drawer, R.id.imageView14) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.imageView14))
                val imageView16: ImageView = ViewFinder.findChildViewById(drawer, R.id.imageView16) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.imageView16))
                val imgGoProIcon: ImageView = ViewFinder.findChildViewById(drawer, R.id.img_go_pro_icon) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.img_go_pro_icon))
                // language must be a MaterialCardView. A plain CardView fails the cast, since
                // MaterialCardView extends CardView and not the reverse.
                val language: MaterialCardView = ViewFinder.findChildViewById(drawer, R.id.language) as MaterialCardView?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.language))
                // moreAppConstrient is kept, while the moreAppsButton card and the moreapp_id text
                // after it are only checked.
                val moreAppConstrient: ConstraintLayout = ViewFinder.findChildViewById(drawer, R.id.more_app_constrient) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.more_app_constrient))
                val moreAppsButton: MaterialCardView = ViewFinder.findChildViewById(drawer, R.id.moreAppsButton) as MaterialCardView?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.moreAppsButton))
                val moreappId: TextView = ViewFinder.findChildViewById(drawer, R.id.moreapp_id) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.moreapp_id))
                val privacyConstrientId: ConstraintLayout = ViewFinder.findChildViewById(drawer, R.id.privacy_constrient_id) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.privacy_constrient_id))
                val privacyPolicyId: TextView = ViewFinder.findChildViewById(drawer, R.id.privacy_policy_id) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.privacy_policy_id))
                // privacyPolicyyyyy and privacyPolicyId are checked but not kept;
                // privacyConstrientId is the one from this group that the binding carries.
                val privacyPolicyyyyy: MaterialCardView = ViewFinder.findChildViewById(drawer, R.id.privacyPolicyyyyy) as MaterialCardView?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.privacyPolicyyyyy))
                // A missing drawer id stops construction here, before the drawer include's root
                // type is checked.
                val rateUs: MaterialCardView = ViewFinder.findChildViewById(drawer, R.id.rateUs) as MaterialCardView?
                    ?: throw NullPointerException("Missing required view with ID: " + drawer.resources.getResourceName(R.id.rateUs))
                // The drawer include's root must be a ConstraintLayout
                drawer as ConstraintLayout
                // Only these five drawer views go into the binding, but every drawer lookup above
                // must still succeed for construction to get this far.
                val goProCards = GoProCardViews(
                    goPro = goPro,
                    language = language,
                    moreAppConstrient = moreAppConstrient,
                    privacyConstrientId = privacyConstrientId,
                    rateUs = rateUs
                )
                // Lookups go back to searching the whole activity_main view from here.
                val graph: LineChart = ViewFinder.findChildViewById(v, R.id.graph) as LineChart?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.graph))
                // Typed as a plain View, so this lookup accepts any root type. Constraints on the
                // include's contents are left to NoInternetLayoutBinding.bind.
                val internetLayout: View = ViewFinder.findChildViewById(v, R.id.interNetLayout)
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.interNetLayout))
                // The interNetLayout include gets its own binding built from its root, so its
                // inner views are resolved by NoInternetLayoutBinding and not here.
                val internetLayoutBinding = NoInternetLayoutBinding.bind(internetLayout)
                // internetDialogue is a top-level ConstraintLayout separate from the
                // interNetLayout include. Both are required and both reach MainBinding, one as a
                // view and one as a binding.
                val internetDialogue: ConstraintLayout = ViewFinder.findChildViewById(v, R.id.internetDialogue) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.internetDialogue))
                val ipAddressTv: TextView = ViewFinder.findChildViewById(v, R.id.ipAddressTv) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.ipAddressTv))
                // The lookups from here to wifiSignalClz search only inside the mainLayout
                // include. A view with one of these ids elsewhere in activity_main would not
                // satisfy them.
                val panel: View = ViewFinder.findChildViewById(v, R.id.mainLayout)
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.mainLayout))
                // btnConnectedDevices is kept, while its container connectedDevices below is only
                // checked.
                val btnConnectedDevices: MaterialButton = ViewFinder.findChildViewById(panel, R.id.btn_connected_devices) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.btn_connected_devices))
                val connectedDevices: ConstraintLayout = ViewFinder.findChildViewById(panel, R.id.connected_devices) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.connected_devices))
                // Each feature pairs a MaterialButton ending in Cl with a ConstraintLayout ending
                // in Clz. Only the Cl buttons reach MainPanelViews, so generatePsdClz is checked
                // but dropped.
                val generatePsdCl: MaterialButton = ViewFinder.findChildViewById(panel, R.id.generate_psd_cl) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.generate_psd_cl))
                val generatePsdClz: ConstraintLayout = ViewFinder.findChildViewById(panel, R.id.generate_psd_clz) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.generate_psd_clz))
                // MaterialButton extends AppCompatButton, so a plain Button under hotspot_cl
                // throws ClassCastException.
                val hotspotCl: MaterialButton = ViewFinder.findChildViewById(panel, R.id.hotspot_cl) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.hotspot_cl))
                val hotspotClz: ConstraintLayout = ViewFinder.findChildViewById(panel, R.id.hotspot_clz) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.hotspot_clz))
                // imageView through imageView33 and the two router images are presence checks
                // only; none of them is passed on.
                val imageView: ImageView = ViewFinder.findChildViewById(panel, R.id.imageView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.imageView))
                val imageView2: ImageView = ViewFinder.findChildViewById(panel, R.id.imageView2) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.imageView2))
                val imageView21: ImageView = ViewFinder.findChildViewById(panel, R.id.imageView21) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.imageView21))
                val imageView31: ImageView = ViewFinder.findChildViewById(panel, R.id.imageView31) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.imageView31))
                val imageView311: ImageView = ViewFinder.findChildViewById(panel, R.id.imageView311) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.imageView311))
                val imageView313: ImageView = ViewFinder.findChildViewById(panel, R.id.imageView313) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.imageView313))
                val imageView33: ImageView = ViewFinder.findChildViewById(panel, R.id.imageView33) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.imageView33))
                val imgRouter: ImageView = ViewFinder.findChildViewById(panel, R.id.img_router) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.img_router))
                val imgRouterConnected: ImageView = ViewFinder.findChildViewById(panel, R.id.img_router_connected) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.img_router_connected))
                // The item_ title and description texts are required as well, but the binding
                // keeps none of them.
                val itemConnectedDevicesDescription: TextView = ViewFinder.findChildViewById(panel, R.id.item_connected_devices_description) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.item_connected_devices_description))
                val itemConnectedDevicesTitle: TextView = ViewFinder.findChildViewById(panel, R.id.item_connected_devices_title) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.item_connected_devices_title))
                val itemRouterDescription: TextView = ViewFinder.findChildViewById(panel, R.id.item_router_description) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.item_router_description))
                val itemRouterTitle: TextView = ViewFinder.findChildViewById(panel, R.id.item_router_title) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.item_router_title))
                // openRouterClz is only checked; routerCl below is the router view that is kept.
                val openRouterClz: ConstraintLayout = ViewFinder.findChildViewById(panel, R.id.open_router_clz) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.open_router_clz))
                val routerCl: MaterialButton = ViewFinder.findChildViewById(panel, R.id.router_cl) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.router_cl))
                val showPsdCl: MaterialButton = ViewFinder.findChildViewById(panel, R.id.show_psd_cl) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.show_psd_cl))
                val showPsdClz: ConstraintLayout = ViewFinder.findChildViewById(panel, R.id.show_psd_clz) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.show_psd_clz))
                val speedTestCl: MaterialButton = ViewFinder.findChildViewById(panel, R.id.speed_test_cl) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.speed_test_cl))
                val speedTestClz: ConstraintLayout = ViewFinder.findChildViewById(panel, R.id.speed_test_clz) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.speed_test_clz))
                // Of the panel's textView ids, textView2, 3, 32, 321, 323, 34 and 36 are kept
                // under new names. textView, 31, 311, 313, 33, 5 and 51 are only checked.
                val textView: TextView = ViewFinder.findChildViewById(panel, R.id.textView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView))
                val textView2: TextView = ViewFinder.findChildViewById(panel, R.id.textView2) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView2))
                val textView3: TextView = ViewFinder.findChildViewById(panel, R.id.textView3) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView3))
                val textView31: TextView = ViewFinder.findChildViewById(panel, R.id.textView31) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView31))
                val textView311: TextView = ViewFinder.findChildViewById(panel, R.id.textView311) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView311))
                val textView313: TextView = ViewFinder.findChildViewById(panel, R.id.textView313) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView313))
                val textView32: TextView = ViewFinder.findChildViewById(panel, R.id.textView32) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView32))
                val textView321: TextView = ViewFinder.findChildViewById(panel, R.id.textView321) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView321))
                val textView323: TextView = ViewFinder.findChildViewById(panel, R.id.textView323) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView323))
                val textView33: TextView = ViewFinder.findChildViewById(panel, R.id.textView33) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView33))
                val textView34: TextView = ViewFinder.findChildViewById(panel, R.id.textView34) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView34))
                val textView36: TextView = ViewFinder.findChildViewById(panel, R.id.textView36) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView36))
                val textView5: TextView = ViewFinder.findChildViewById(panel, R.id.textView5) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView5))
                val textView51: TextView = ViewFinder.findChildViewById(panel, R.id.textView51) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.textView51))
                // wifiInfoCl, wifiListCl and wifiSignalCl are kept. Their Clz containers are
                // checked and dropped, like the other pairs.
                val wifiInfoCl: MaterialButton = ViewFinder.findChildViewById(panel, R.id.wifi_info_cl) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.wifi_info_cl))
                val wifiInfoClz: ConstraintLayout = ViewFinder.findChildViewById(panel, R.id.wifi_info_clz) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.wifi_info_clz))
                val wifiListCl: MaterialButton = ViewFinder.findChildViewById(panel, R.id.wifi_list_cl) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.wifi_list_cl))
                val wifiListClz: ConstraintLayout = ViewFinder.findChildViewById(panel, R.id.wifi_list_clz) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.wifi_list_clz))
                val wifiSignalCl: MaterialButton = ViewFinder.findChildViewById(panel, R.id.wifi_signal_cl) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.wifi_signal_cl))
                // This is the last panel lookup; the panel root's type is checked only after every
                // panel id has resolved.
                val wifiSignalClz: ConstraintLayout = ViewFinder.findChildViewById(panel, R.id.wifi_signal_clz) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + panel.resources.getResourceName(R.id.wifi_signal_clz))
                // The main panel include's root must be a LinearLayout
                panel as LinearLayout
                // The header and footer text views are passed under descriptive names. For
                // example, textView2 becomes textViewHeaderTitle and textView36 becomes
                // textViewFooter.
                val mainPanel = MainPanelViews(
                    btnConnectedDevices = btnConnectedDevices,
                    generatePsdCl = generatePsdCl,
                    hotspotCl = hotspotCl,
                    routerCl = routerCl,
                    showPsdCl = showPsdCl,
                    speedTestCl = speedTestCl,
                    textViewHeaderTitle = textView2,
                    textViewHeaderSubtitle = textView3,
                    textViewHeaderExtra = textView32,
                    textViewAboveRouterClz = textView321,
                    textViewAboveWifiInfo = textView323,
                    textViewSpeedTest = textView34,
                    textViewFooter = textView36,
                    wifiInfoCl = wifiInfoCl,
                    wifiListCl = wifiListCl,
                    wifiSignalCl = wifiSignalCl
                )
                // Lookups return to the whole activity_main view for the remaining top-level
                // views.
                val navView: NavigationView = ViewFinder.findChildViewById(v, R.id.navi_view) as NavigationView?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.navi_view))
                // sc, toolbar and textView21 below are required, but none of them is passed to
                // MainBinding.
                val sc: NestedScrollView = ViewFinder.findChildViewById(v, R.id.sc) as NestedScrollView?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.sc))
                // Must be the shimmer library's ShimmerFrameLayout; a plain FrameLayout under this
                // id throws ClassCastException.
                val shimmerLoadingLayout: ShimmerFrameLayout = ViewFinder.findChildViewById(v, R.id.shimmerLoadingLayout) as ShimmerFrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.shimmerLoadingLayout))
                // A SeekBar here would also pass, since it extends ProgressBar.
                val signalProgress: ProgressBar = ViewFinder.findChildViewById(v, R.id.signalProgress) as ProgressBar?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.signalProgress))
                val signalProgressTv: TextView = ViewFinder.findChildViewById(v, R.id.signalProgressTv) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.signalProgressTv))
                // The id textView21 must refer to an ImageView despite its name, otherwise the
                // cast throws.
                val textView21: ImageView = ViewFinder.findChildViewById(v, R.id.textView21) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.textView21))
                // The framework Toolbar is imported, so the layout must use
                // android.widget.Toolbar. An androidx.appcompat Toolbar is not a subclass of it
                // and throws ClassCastException.
                val toolbar: Toolbar = ViewFinder.findChildViewById(v, R.id.toolbar) as Toolbar?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.toolbar))
                val wifiCardButton: ConstraintLayout = ViewFinder.findChildViewById(v, R.id.wifiCardButton) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.wifiCardButton))
                val wifiConnectedTextView: TextView = ViewFinder.findChildViewById(v, R.id.wifiConnectedTextView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.wifiConnectedTextView))
                // As the last lookup, wifiNameTv is reported missing only when every other id is
                // present.
                val wifiNameTv: TextView = ViewFinder.findChildViewById(v, R.id.wifiNameTv) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.wifiNameTv))
                // The activity_main root must be a ConstraintLayout. This cast runs only after
                // every lookup above has succeeded, so a wrong root type is reported last.
                return MainBinding(
                    v as ConstraintLayout,
                    bannerAdView,
                    btnGoProHome,
                    channerTv,
                    drawerLayout,
                    drawerOpen,
                    goProCards,
                    graph,
                    internetLayoutBinding,
                    internetDialogue,
                    ipAddressTv,
                    mainPanel,
                    navView,
                    shimmerLoadingLayout,
                    signalProgress,
                    signalProgressTv,
                    wifiCardButton,
                    wifiConnectedTextView,
                    wifiNameTv
                )
            }
            // A new holder is created on every invoke with index 2, wrapping this activity.
            2 -> return AppPreferences(activity)
            // This case inflates nothing; all of the dialog's content comes from
            // exitDialogBinding.
            3 -> {
                // Themed with CustomAlertDialog and tied to the activity as its context. A new
                // Dialog is built on every call with index 3.
                val dlg = Dialog(activity, R.style.CustomAlertDialog)
                // exitDialogBinding must hold an ExitDialogueBinding, the type case 4 builds; any other value
                // throws ClassCastException here. A view can sit in only one parent, so one
                // binding root can back only one dialog at a time.
                dlg.setContentView((activity.exitDialogBinding as ExitDialogueBinding).root)
                // The transparent window background leaves only the content layout's own drawing
                // visible around the buttons.
                dlg.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // The dialog is 80% of the screen width, truncated to whole pixels: 1080 px gives
                // 864, and 1081 px gives 864.8, stored as 864.
                val width = (dlg.context.resources.displayMetrics.widthPixels * 0.8).toInt()
                // Starts from the window's current attributes so that only width and height change
                // and the other window settings are kept.
                val lp = WindowManager.LayoutParams().apply {
                    // The change mask that copyFrom returns is not used; only the copied values
                    // matter.
                    copyFrom(dlg.window?.attributes)
                    // this. is needed because inside apply the local width would shadow the
                    // LayoutParams field.
                    this.width = width
                    // Height follows the content, so only the width is fixed.
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
                // The edited copy only takes effect once it is assigned back. If the dialog has no
                // window, the assignment is skipped and the default size stays.
                dlg.window?.attributes = lp
                // Back or outside-touch cancels the dialog. Cancelling also dismisses it, so
                // MainDismissListener runs for that path as well as for the buttons.
                dlg.setCancelable(true)
                (activity.exitDialogBinding as ExitDialogueBinding).positiveButton.setOnClickListener(ClickActionListener(0, dlg, activity))
                (activity.exitDialogBinding as ExitDialogueBinding).negativeButton.setOnClickListener { dlg.dismiss() }
                // MainDismissListener runs on every dismissal, whether it comes from a button or
                // from a cancel.
                dlg.setOnDismissListener(MainDismissListener(activity))
                // MainShowListener runs each time this dialog instance is shown.
                dlg.setOnShowListener(MainShowListener(activity))
                // The dialog is returned without being shown, so the show listener fires only when
                // the caller shows it.
                return dlg
            }
            // The binding is returned, not stored. Case 3 casts exitDialogBinding to this type, so
            // a caller must assign it there before index 3 runs.
            4 -> {
                // Inflated with no parent, so the exit_dialogue root is returned unattached and
                // can be handed to a dialog as its content.
                val v = LayoutInflater.from(activity).inflate(R.layout.exit_dialogue, null, false)
                // cancelTV goes to the binding third, after exitTV, so the argument order below
                // decides which button fills which slot.
                val cancelTV: Button = ViewFinder.findChildViewById(v, R.id.cancelTV) as Button?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.cancelTV))
                // Looked up after cancelTV, so when both are absent the error names cancelTV.
                val exitTV: Button = ViewFinder.findChildViewById(v, R.id.exitTV) as Button?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.exitTV))
                val textView4: TextView = ViewFinder.findChildViewById(v, R.id.textView4) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.textView4))
                // This textView5 is looked up in exit_dialogue, separate from the textView5 inside
                // the main panel of activity_main.
                val textView5: TextView = ViewFinder.findChildViewById(v, R.id.textView5) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.textView5))
                // The exit_dialogue root must be a ConstraintLayout. textView4 and textView5 must
                // be present in the layout, but only the root and the two buttons go into the
                // binding.
                return ExitDialogueBinding(v as ConstraintLayout, exitTV, cancelTV)
            }
            // From invoke, indexes 5 to 13 run an action and return Unit instead of building an
            // object. Index 13 has no branch of its own in runAction and lands in its else branch.
            5, 6, 7, 8, 9, 10, 11, 12, 13 -> { runAction(); return Unit }
        }
        // Any index not matched above, such as a negative one or one above 13, falls through to
        // here and gets a new RefreshRunnable. Indexes 0 to 4 have already returned by this point.
        return RefreshRunnable(activity)
    }
}
