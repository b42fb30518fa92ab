/*
 * Renames the home panel's views: buttons become menuItem properties and text views become
 * tvMenuLabel properties, each holding the same view object passed in.
 */
package app.ui.binding

import android.widget.TextView
import com.google.android.material.button.MaterialButton

/**
 * The mainLayout include of activity_main: the nine home buttons (menuItemOne to menuItemNine,
 * in id order) and the seven item labels.
 */
class MainPanelViews(
    btnConnectedDevices: MaterialButton,
    generatePsdCl: MaterialButton,
    hotspotCl: MaterialButton,
    routerCl: MaterialButton,
    showPsdCl: MaterialButton,
    speedTestCl: MaterialButton,
    textViewHeaderTitle: TextView,
    textViewHeaderSubtitle: TextView,
    textViewHeaderExtra: TextView,
    textViewAboveRouterClz: TextView,
    textViewAboveWifiInfo: TextView,
    textViewSpeedTest: TextView,
    textViewFooter: TextView,
    wifiInfoCl: MaterialButton,
    wifiListCl: MaterialButton,
    wifiSignalCl: MaterialButton
) {
    /**
     * Numbering follows only the order of the MaterialButton parameters. So wifiInfoCl, the
     * fourteenth argument, is menuItemSeven because it is the seventh button.
     */
    val menuItemOne = btnConnectedDevices
    val menuItemTwo = generatePsdCl
    val menuItemThree = hotspotCl
    val menuItemFour = routerCl
    val menuItemFive = showPsdCl
    val menuItemSix = speedTestCl
    val menuItemSeven = wifiInfoCl
    val menuItemEight = wifiListCl
    val menuItemNine = wifiSignalCl
    /**
     * Labels are numbered by the order of the TextView parameters, so textViewFooter, the
     * thirteenth argument, becomes tvMenuLabelSeven.
     */
    val tvMenuLabelOne = textViewHeaderTitle
    val tvMenuLabelTwo = textViewHeaderSubtitle
    val tvMenuLabelThree = textViewHeaderExtra
    val tvMenuLabelFour = textViewAboveRouterClz
    val tvMenuLabelFive = textViewAboveWifiInfo
    val tvMenuLabelSix = textViewSpeedTest
    val tvMenuLabelSeven = textViewFooter
}
