/*
 * Drives the app through Robolectric from the command line: run() prepares the fake network and
 * the local servers, launches one activity, then taps the views named in the tap property one by
 * one. start, follow and settle form a loop over the activities the app opens. start builds and
 * resumes an activity, and follow prints its screen and moves into any activity of this app it
 * started. Once a started screen finishes, settle hands its result back to the screen that started
 * it, using the callers and starts maps to link the two. At 360x640 dp and xhdpi, which is twice
 * the dp scale, screenshots come out 720x1280 pixels.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): runs the app in Robolectric as a person would.
 * mvn -B test -Dtest=AppRunner [-Dactivity=.ui.MainActivity] [-Dtap=tvGrandAccess,btnMenu] [-Dwait=SECONDS]
 * Launches the manifest's launcher activity (or -Dactivity), taps the views named by id (or else by their text) in order,
 * follows each activity that opens, prints what each screen shows and writes target/screens/n-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
  /**
   * Count of screens shown so far; show increments it before printing, so the first screen and its
   * PNG are numbered 1.
   */
  private int shot;
  /**
   * Maps an activity started from another screen to that screen; settle removes the entry when it
   * walks back, and the activity launched directly by run() never gets one.
   */
  private final java.util.Map<Activity, Activity> callers = new java.util.HashMap<>();
  /**
   * The intent each such activity was started with, passed back to receiveResult so the result
   * matches the caller's request.
   */
  private final java.util.Map<Activity, Intent> starts = new java.util.HashMap<>();

  @Test
  public void run() throws Exception {
    android.content.Context app = RuntimeEnvironment.getApplication();
    // -- what a run needs: the replacement servers on this machine and the device's connected network (one line each) --
    System.setProperty("wifianalyzer.ipInfoBaseUrl", "http://127.0.0.1:" + servers.PublicIpServer.start() + "/");
    System.setProperty("wifianalyzer.vendorBaseUrl", "http://127.0.0.1:" + servers.MacVendorServer.start() + "/");
    // The Wi-Fi state and permissions are in place before any activity is built, so the first
    // screen already sees a connected network.
    ConnectedWifi.connect(app);
    shadowOf((android.app.Application) app).grantPermissions("android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    System.setProperty("wifianalyzer.pingHost", "127.0.0.1");
    System.setProperty("wifianalyzer.speedtestBaseUrl", "http://127.0.0.1:" + servers.SpeedTestServer.start() + "/");
    android.content.ComponentName share = new android.content.ComponentName("org.example.notes", "org.example.notes.ShareActivity");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);   // an app that takes shared text, as a phone has
    android.content.IntentFilter sendText = new android.content.IntentFilter(Intent.ACTION_SEND, "text/plain");
    // An implicit start only resolves to filters carrying CATEGORY_DEFAULT, so without it the
    // share target would not match.
    sendText.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, sendText);
    // -- end --
    String name = System.getProperty("activity", "");
    Intent intent;
    // With no activity property, the launcher activity is looked up through the package manager;
    // if none resolves, get(0) throws and the run stops.
    if (name.isEmpty()) {
      Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
      List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
      intent = new Intent(main).setClassName(app, found.get(0).activityInfo.name);
    } else {
      // A leading dot is prefixed with the app's package name, as in the manifest, so
      // ".ui.MainActivity" becomes a full class name; any other value is used as given.
      intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
    }
    // The first activity has no caller, so settle returns it unchanged even if it finishes at
    // once.
    Activity current = settle(start(intent, null));
    // An unset tap property splits to one empty string, which the blank check skips;
    // "tvGrandAccess,btnMenu" gives two taps in that order.
    for (String id : System.getProperty("tap", "").split(",")) {
      if (id.isBlank()) continue;
      View root = current.getWindow().getDecorView();
      Dialog dialog = ShadowDialog.getLatestDialog();
      // A showing dialog has its own window, so its decor view replaces the activity's as the
      // search root.
      if (dialog != null && dialog.isShowing()) root = dialog.getWindow().getDecorView();
      // getIdentifier returns 0 for a name with no id resource, which leaves the root lookup null
      // and falls through to the text search.
      int res = app.getResources().getIdentifier(id.trim(), "id", app.getPackageName());
      View v = res == 0 ? null : root.findViewById(res);
      // An id that is missing from the dialog is looked for again in the activity itself.
      if (v == null) v = current.findViewById(res);
      if (v == null) v = byText(root, id.trim());
      System.out.println("== tap " + id + (v == null ? ": no such view on screen" : ""));
      if (v == null) continue;
      v.performClick();
      idle();
      // Any activity the tap started is followed first, and then finished activities are unwound
      // back to their callers.
      current = settle(follow(current));
    }
  }

  /** Where no view has the id: the nearest clickable view that holds a text reading {@code text}. */
  private static View byText(View v, String text) {
    // The search is depth-first in child order. A matching text climbs to its nearest clickable
    // ancestor, and a match with none returns null, so the parent loop goes on with later
    // siblings.
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
      while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
      return v.isClickable() ? v : null;
    }
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
      View found = byText(((ViewGroup) v).getChildAt(i), text);
      if (found != null) return found;
    }
    return null;
  }

  /** Hands a finished screen's result back to the screen that started it. */
  private Activity settle(Activity current) throws Exception {
    // This loops because the caller, once given the result, may itself finish or start another
    // screen; an activity with no recorded caller ends the walk.
    while (current.isFinishing() && callers.containsKey(current)) {
      Activity done = current;
      current = callers.remove(done);
      // The original intent identifies which startActivityForResult request the result belongs to.
      shadowOf(current).receiveResult(starts.remove(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
      idle();
      // follow prints the caller again and enters any activity it started in response to the
      // result.
      current = follow(current);
    }
    return current;
  }

  private Activity start(Intent intent, Activity caller) throws Exception {
    // Only intents with an explicit component reach here; the class is loaded by name and must be
    // an Activity, or asSubclass throws.
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() takes the activity through create, start and resume and makes it visible before
    // follow prints it.
    Activity a = Robolectric.buildActivity(cls, intent).setup().get();
    // A caller is recorded only for activities opened from another screen, which is what lets
    // settle stop at the first one.
    if (caller != null) { callers.put(a, caller); starts.put(a, intent); }
    idle();
    return follow(a);
  }

  /** Prints the screen; opens the activity that it started, if any. */
  private Activity follow(Activity a) throws Exception {
    show(a);
    // getNextStartedActivity removes each intent as it reads it, so every started intent is
    // handled once.
    Intent next = shadowOf(a).getNextStartedActivity();
    while (next != null) {
      System.out.println("started intent: " + next + (next.getExtras() == null ? "" : " extras " + next.getExtras()));
      // A chooser wraps the real intent in EXTRA_INTENT, so the wrapped one is printed as well.
      Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
      if (inner != null) System.out.println("  its intent: " + inner + " extras " + inner.getExtras());
      if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {   // a person taps "Allow"
        String[] names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(a.getApplication()).grantPermissions(names);
        // A new int[] holds zeros and PERMISSION_GRANTED is 0, so every requested permission reads
        // as granted; for example, two names give {0, 0}.
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
        idle();
        System.out.println("permission request: " + String.join(", ", names) + " -> Allow");
      }
      // Only activities of this app are built and entered, while intents for other packages, such
      // as settings or the share target, are just printed. Entering one returns at once and leaves
      // this activity's later intents unread.
      if (next.getComponent() != null && next.getComponent().getPackageName().equals(a.getPackageName())) return start(next, a);
      next = shadowOf(a).getNextStartedActivity();
    }
    return a;
  }

  private void show(Activity a) throws Exception {
    System.out.println("== screen " + (++shot) + ": " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finishing)" : ""));
    texts(a.getWindow().getDecorView(), "  ");
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println(" dialog:");
      texts(dialog.getWindow().getDecorView(), "  ");
    }
    // Toasts are reset after printing, so each screen reports only the toasts shown since the
    // previous one.
    if (ShadowToast.shownToastCount() > 0) System.out.println(" toast: " + ShadowToast.getTextOfLatestToast());
    ShadowToast.reset();
    View root = a.getWindow().getDecorView();
    // A decor view that has not been measured has width 0, and createBitmap rejects a zero size,
    // so such a screen gets text output but no PNG.
    if (root.getWidth() == 0) return;
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    // The path is relative to the working directory, and mkdirs creates the folder on first use.
    File out = new File("target/screens/" + shot + "-" + a.getClass().getSimpleName() + ".png");
    out.getParentFile().mkdirs();
    try (FileOutputStream o = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, o); }
    System.out.println(" screenshot: " + out);
  }

  private static void texts(View v, String indent) {
    // A view that is INVISIBLE or GONE is skipped together with all of its children.
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      String id = "";
      // Views without a positive id print an empty name; generated ids with no resource entry
      // throw Resources.NotFoundException, which is caught to give the same empty name.
      try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (RuntimeException e) { }
      System.out.println(indent + id + ": " + ((TextView) v).getText());
    }
    // The indent is passed on unchanged, so nested texts print as one flat list in child order.
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
  }

  /** Runs the main looper's due tasks; with -Dwait=SECONDS also lets that much time pass (timers, threads). */
  private static void idle() throws InterruptedException {
    shadowOf(Looper.getMainLooper()).idle();
    // wait is read as seconds and may be fractional. "1.5" gives 1500 ms, during which each pass
    // advances the looper clock 100 ms and sleeps 100 ms of real time so background threads can
    // post back. A non-numeric value throws NumberFormatException.
    for (long end = System.currentTimeMillis() + (long) (1000 * Double.parseDouble(System.getProperty("wait", "0")));
        System.currentTimeMillis() < end; Thread.sleep(100)) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
  }
}
