/*
 * Sets up, through Robolectric shadows, a device joined to one Wi-Fi network. connect fills
 * WifiManager with connection, DHCP and scan data, then gives ConnectivityManager an active Wi-Fi
 * network with validated internet. Shadows do not notify listeners by themselves, so connect then
 * pushes the same network to every registered callback and to the app's NetworkMonitor. It must
 * run after the application exists and before the screens under test read network state.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import app.billing.NetworkMonitor;
import app.billing.NetworkStateCallback;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import java.net.InetAddress;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/** The device of a run or test: connected to the Wi-Fi network "HomeNet" (device address 127.0.0.23 on loopback, so scans of its subnet stay on this machine; gateway 192.168.1.1). */
public final class ConnectedWifi {
  /**
   * Used only through its static method; no instance is ever made.
   */
  private ConnectedWifi() {}

  public static void connect(Context app) throws Exception {
    WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    // The connection's BSSID, RSSI and frequency match the first scan result, so the connected
    // network and its scan row agree. 2437 MHz is 2.4 GHz channel 6, since (2437 − 2407) / 5 = 6;
    // the neighbours sit on 2412 MHz (channel 1) and 5180 MHz (channel 36).
    WifiInfo info = ShadowWifiInfo.newInstance();
    ShadowWifiInfo shadow = shadowOf(info);
    shadow.setSSID("HomeNet");
    shadow.setBSSID("a4:2b:b0:12:34:56");
    shadow.setMacAddress("02:1a:11:f0:22:33");
    shadow.setRssi(-58);
    shadow.setLinkSpeed(144);
    shadow.setFrequency(2437);
    shadow.setInetAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 23}));
    shadowOf(wifi).setConnectionInfo(info);
    DhcpInfo dhcp = new DhcpInfo();
    dhcp.ipAddress = 0x1700007F; // 127.0.0.23, lowest byte first as WifiManager stores it
    dhcp.gateway = 0x0101A8C0; // 192.168.1.1
    shadowOf(wifi).setDhcpInfo(dhcp);
    // What the device's last scan saw: this network and two neighbours.
    shadowOf(wifi).setScanResults(java.util.Arrays.asList(
        ShadowScanResult.newInstance("HomeNet", "a4:2b:b0:12:34:56", "[WPA2-PSK-CCMP][ESS]", -58, 2437),
        ShadowScanResult.newInstance("Cafe Guest", "3c:84:6a:0a:0b:0c", "[ESS]", -71, 2412),
        ShadowScanResult.newInstance("Office-5G", "50:c7:bf:00:00:01", "[WPA2-PSK-CCMP][ESS]", -80, 5180)));

    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // The arguments are Wi-Fi type, subtype 0 and available, for a fully connected state.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    // getActiveNetwork gives the handle that the capabilities and callbacks below refer to.
    Network network = cm.getActiveNetwork();
    NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    // VALIDATED is set alongside INTERNET, as a network that passed its connectivity check
    // reports.
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(cm).setNetworkCapabilities(network, caps);
    // Android reports the current network to every registered default-network callback; the shadow does not.
    for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
      callback.onAvailable(network);
      callback.onCapabilitiesChanged(network, caps);
    }
    // NetworkMonitor registers once per process; in a test JVM later tests' managers hold no callback of it.
    new NetworkStateCallback().onCapabilitiesChanged(network, caps);
    // postValue hands the value to the main thread, so observers see true only after the main
    // looper runs.
    NetworkMonitor.INSTANCE.getNetworkLiveData().postValue(true);
  }
}
