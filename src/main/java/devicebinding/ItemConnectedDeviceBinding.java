/*
 * Holds the views of one connected-device row: the card that is the row's root, the text views for
 * the device's IP address and its counter, and the device image. The constructor only stores the
 * four references and neither inflates nor checks them.
 */
package devicebinding;

import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;

/** The views of one row of item_connected_device. */
public final class ItemConnectedDeviceBinding {
    public final MaterialCardView root;
    public final TextView connectedDeviceIp;
    public final TextView deviceCounter;
    public final ImageView imgConnectedDevice;

    public ItemConnectedDeviceBinding(MaterialCardView root, TextView connectedDeviceIp, TextView deviceCounter, ImageView imgConnectedDevice) {
        this.root = root;
        this.connectedDeviceIp = connectedDeviceIp;
        this.deviceCounter = deviceCounter;
        this.imgConnectedDevice = imgConnectedDevice;
    }
}
