/*
 * Drives the app under Robolectric the way the Android system and a user would, and every call
 * goes through this one object. start() points the JVM's HTTP and HTTPS proxies at two local
 * servers, registers a step counter and launches the first screen. After that, every action (tap,
 * touch, back, a sensor event, a picked file) ends in settle(), which runs the main looper and
 * calls manage() on each frame. manage() turns the starts, finishes and results that activities
 * queued into back-stack changes and lifecycle calls, and manageStepService() does the same for
 * the one step service. close() must run last, so the servers stop and the time zone goes back.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.zhy.http.okhttp.OkHttpUtils;
import gzzc.larry.App;
import gzzc.larry.activity.start.StartActivity;
import gzzc.larry.step.StepService;
import weixin.WeixinServer;

/**
 * The host's part of running the app under Robolectric, and no more: it starts the server stand-in and
 * WeChat's sign-in stand-in and points the JVM's proxy settings at them (the JVM trusts the latter's
 * certificate through javax.net.ssl.trustStore, set by start.sh and the pom), launches StartActivity,
 * moves through the activities the app starts (results, finish, back) and the step service it starts
 * and binds, gives the device a step sensor, and finds and works views for a user (the launcher) or a test.
 */
public class Host {
    /**
     * Resource package searched first when an id name is turned into an id; names not found there
     * are looked up in the android package.
     */
    private static final String PACKAGE = "gzzc.larry.activity";

    /** One activity on the back stack, with the request code it was started with (-1: none). */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        /**
         * Only codes of 0 or more send a result to the entry below when this one finishes.
         */
        final int requestCode;
        /**
         * True once pause and stop have run on this activity, so it is not stopped twice and is
         * restarted before it resumes.
         */
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    public final AppServer server;
    private final WeixinServer weixin = WeixinServer.start();
    /**
     * Back stack: the last entry is the top activity; push and launch append, manage and closeApp
     * remove.
     */
    private final List<Entry> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the step service's current instance; it is replaced whenever that instance is
     * destroyed, so the next bind or start creates a new object.
     */
    private ServiceController<StepService> step;
    /**
     * Whether create() has run on the current controller's service; ensureStepCreated keeps it to
     * once per controller.
     */
    private boolean stepCreated;
    /**
     * How many of the application's bound connections have already been matched with a queued bind
     * entry; see manageStepService.
     */
    private int bindsSeen;
    private Sensor stepSensor;
    /** The latest intent for another app (a photo picker, a browser), and who asked for it. */
    public Intent external;
    /**
     * Activity and request code that the pending external intent came from; pick() answers them.
     */
    private Activity externalFrom;
    private int externalRequest;
    /** The host's own time zone while the device's is moved (zone), put back by close(). */
    private static TimeZone hostZone;

    private Host(AppServer server) {
        this.server = server;
    }

    /** Starts the server stand-in, the device's step sensor and the app at StartActivity. */
    public static Host start() {
        AppServer server = AppServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Host host = new Host(server);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(host.weixin.port()));
        // The step counter is added to the device's sensor manager, so the app can find one and
        // register for it; steps() later feeds this same sensor.
        host.stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf((SensorManager) host.app.getSystemService(Application.SENSOR_SERVICE)).addSensor(host.stepSensor);
        // As on Android, unbinding does not call onServiceDisconnected.
        shadowOf(host.app).setUnbindServiceCallsOnServiceDisconnected(false);
        host.launch();
        return host;
    }

    /** Stops the activity on top and starts the intent's activity over it. */
    private void push(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            // The component's class name is loaded as a class. A missing class becomes
            // IllegalStateException, and a class that is not an Activity fails in asSubclass.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // An activity below that is already finishing is left as it is: manage() pauses, stops and
        // destroys it.
        if (below != null && !below.activity().isFinishing()) {
            below.controller.pause();
            below.controller.stop();
            below.stopped = true;
        }
        stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode));
    }

    /** Another app starts one of the app's exported activities with this intent (WeChat's callback, for one). */
    public void launch(Intent intent) {
        Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // Only a top activity of the same component whose manifest launch mode is singleTop gets
        // the intent through onNewIntent. Anything else is pushed with request code -1, so
        // finishing it returns no result.
        if (top != null && top.activity().getComponentName().equals(intent.getComponent()) && singleTop(intent)) {
            top.controller.newIntent(intent);
        } else {
            push(intent, -1);
        }
        settle();
    }

    private boolean singleTop(Intent intent) {
        try {
            // A component missing from the manifest counts as standard launch mode.
            return app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** WeChat answers the app: its callback starts WXEntryActivity with the response in the intent's extras. */
    public void weixin(BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into extras, so the callback activity receives
        // them in its intent.
        resp.toBundle(extras);
        launch(new Intent().setClassName(app, "gzzc.larry.activity.wxapi.WXEntryActivity").putExtras(extras));
    }

    /**
     * The user closes the app and opens it again from the launcher: the activities and the process's memory
     * (the current user) go; the stored preferences, the database and the server stay.
     */
    public void restart() {
        // Activities and the step service are destroyed first, while the current user is still
        // set; only then is the user cleared and StartActivity launched afresh.
        closeApp();
        App.getInstance().setUser(null);
        launch();
    }

    private void launch() {
        // A fresh step-service controller is prepared before StartActivity starts, so a bind made
        // while it is being set up already finds a binder.
        prepareStepService();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, StartActivity.class.getName());
        // Added directly rather than through push(): the stack is empty here, so there is nothing
        // below to stop.
        stack.add(new Entry(Robolectric.buildActivity(StartActivity.class, launch).setup(), -1));
        settle();
    }

    /**
     * Sets the device's time zone, as a user does in the settings; the app and the server stand-in
     * both read dates in it. From GMT-12:00 to GMT+11:59 the clock moves 23 h 59 min on: the next date,
     * while dates the app parsed before still format as the same dates.
     */
    public static void zone(String id) {
        // Only the first call records the host's zone, so a second zone() does not save an already
        // moved zone as the one to restore.
        if (hostZone == null) {
            hostZone = TimeZone.getDefault();
        }
        TimeZone.setDefault(TimeZone.getTimeZone(id));
    }

    /** The step service as Android would create it on the first bind or start. */
    private void prepareStepService() {
        Intent intent = new Intent(app, StepService.class);
        step = Robolectric.buildService(StepService.class, intent);
        stepCreated = false;
        // bindService for this intent is answered with this component and the binder returned by
        // onBind of the service object. That object is not created yet; create runs later, from
        // manageStepService, once a bind or start is seen.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, StepService.class), step.get().onBind(intent));
    }

    public Activity top() {
        // Null once the stack is empty; touch() and shot() need it to be non-null.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** Runs the main looper, frame by frame, until nothing has happened (no request in flight either) for a while of real time. */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long quiet = System.currentTimeMillis();
        long end = quiet + 20000;
        // Example: with nothing going on, quiet stays fixed and the loop ends after 300 ms of real
        // time. Every pass sleeps at least 10 ms, so that is at most about 30 frames, close to
        // half a second of device time. Ongoing activity keeps resetting quiet, but end caps the
        // whole call at 20 s of real time.
        while (System.currentTimeMillis() - quiet < 300 && System.currentTimeMillis() < end) {
            // Each pass runs one 16 ms frame of the device's clock, so messages posted or delayed
            // into it run.
            looper.idleFor(Duration.ofMillis(16));
            // The app's HTTP calls in flight count as activity: their answers come back on the main looper.
            if (manage() | OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
                quiet = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the settling early and leaves whatever is still queued for the
                // next call.
                return;
            }
        }
    }

    /** Lets ms of the device's time pass, then settles. */
    public void advance(long ms) {
        // idleFor runs at once every message due within ms; settle then handles the starts and
        // finishes they caused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** Starts, finishes and resumes activities and the step service as Android would. */
    private boolean manage() {
        boolean changed = false;
        Activity top = top();
        ShadowActivity.IntentForResult next;
        // After a push the loop moves on to the new top, so an activity that starts another while
        // it is being set up is followed too.
        while (top != null && (next = shadowOf(top).getNextStartedActivityForResult()) != null) {
            changed = true;
            shadowOf(app).getNextStartedActivity();
            Intent intent = next.intent;
            if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                // The system's permission dialog: the user allows them.
                String[] names = intent.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                shadowOf(app).grantPermissions(names);
                // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every requested permission is reported as granted to the activity that asked.
                int[] granted = new int[names.length];
                top.onRequestPermissionsResult(next.requestCode, names, granted);
                continue;
            }
            // An intent without a component names no class of this app, so it is held as the
            // pending external request. A later one replaces an earlier one.
            if (intent.getComponent() == null) {
                external = intent;
                externalFrom = top;
                externalRequest = next.requestCode;
                continue;
            }
            // The new activity is stacked with the caller's request code, so its result goes back
            // to the caller when it finishes.
            push(intent, next.requestCode);
            top = top();
        }
        // Walks from the top down, so removing an entry does not shift the ones still to be
        // checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity().isFinishing()) {
                continue;
            }
            changed = true;
            // Only a finishing top hands control to the activity below. A finishing activity lower
            // in the stack is destroyed and dropped with no result and no resume.
            boolean wasTop = i == stack.size() - 1;
            if (!e.stopped) {
                e.controller.pause().stop();
            }
            e.controller.destroy();
            stack.remove(i);
            if (wasTop && !stack.isEmpty()) {
                Entry back = stack.get(stack.size() - 1);
                // Example: A starts B for a result with code 5, and B calls setResult(RESULT_OK,
                // data) and then finish(). B is destroyed, A gets onActivityResult(5, RESULT_OK,
                // data), and then A is restarted and resumed.
                if (e.requestCode >= 0) {
                    ShadowActivity child = shadowOf(e.activity());
                    shadowOf(back.activity()).callOnActivityResult(e.requestCode, child.getResultCode(), child.getResultIntent());
                }
                // If the activity below is finishing too, it is not resumed; it is now the top, so
                // the next pass of the loop destroys it and passes its own result further down.
                if (!back.activity().isFinishing()) {
                    if (back.stopped) {
                        back.controller.restart();
                        back.stopped = false;
                    }
                    back.controller.resume();
                }
            }
        }
        // manageStepService() is called first, so the service is handled on every pass even when
        // activities already changed.
        return manageStepService() || changed;
    }

    private boolean manageStepService() {
        boolean changed = false;
        Intent started;
        int bound = shadowOf(app).getBoundServiceConnections().size();
        // Clamped because unbinding lowers the count, so bindsSeen never exceeds the connections
        // bound now.
        bindsSeen = Math.min(bindsSeen, bound);
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (StepService.class.getName().equals(started.getComponent().getClassName())) {
                ensureStepCreated();
                // Example: one connection is bound, bindsSeen is 0, and the queue holds a bind
                // entry and then a startService entry. The first only raises bindsSeen to 1; the
                // second runs onStartCommand. Entries for other services are taken off the queue
                // and ignored.
                if (bindsSeen < bound) {
                    bindsSeen++;   // Robolectric queues each bindService as a started service too: a bind, not a start
                } else {
                    step.startCommand(0, 1);
                }
                changed = true;
            }
        }
        // A bound connection with no queued entry left still gets the service created.
        if (!stepCreated && !shadowOf(app).getBoundServiceConnections().isEmpty()) {
            ensureStepCreated();
            changed = true;
        }
        // Android keeps a stopped service while a client is bound to it.
        if (stepCreated && shadowOf(step.get()).isStoppedBySelf() && shadowOf(app).getBoundServiceConnections().isEmpty()) {
            step.destroy();
            // The destroyed instance gets a fresh controller and binder, so a later bind or start
            // creates a new service, as Android would.
            prepareStepService();
            changed = true;
        }
        return changed;
    }

    private void ensureStepCreated() {
        // Both a bind and a start lead here; create runs at most once per controller.
        if (!stepCreated) {
            step.create();
            stepCreated = true;
        }
    }

    /** The device's step counter reports steps counted since boot, as a sensor event. */
    public void steps(float sinceBoot) {
        // Listeners registered for the step counter receive one event whose value is the total
        // since boot. Its timestamp is the device clock's elapsed time in nanoseconds.
        shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(stepSensor).setValues(new float[]{sinceBoot})
                        .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        settle();
    }

    /** Answers the pending request to another app with a picked file, as a picker would. */
    public void pick(File file) {
        Activity from = externalFrom;
        external = null;
        // A request must be pending: the answer goes to the activity that manage() saved, under
        // its request code, with RESULT_OK and the file's file: URI.
        shadowOf(from).callOnActivityResult(externalRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    // ---- what a user sees and does ----

    private PopupWindow popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        // Only the most recently created popup counts, and only while it is showing; an older
        // popup still on screen is not seen.
        return p != null && p.isShowing() ? p : null;
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The windows a user sees, the one in front first. */
    private List<View> windows() {
        // The order matters: find() searches front to back and shot() draws back to front, with
        // the popup first, then the dialog, then the top activity.
        List<View> roots = new ArrayList<>();
        if (popup() != null) {
            roots.add(popup().getContentView());
        }
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    public int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", PACKAGE);
        // getIdentifier returns 0 for an unknown name, so the app's own ids win and the platform's
        // are the fallback. If both give 0, find() fails.
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    /** The n-th shown view (0 = first) with that id name, in the front-most window that has one. */
    public View find(String name, int n) {
        int id = id(name);
        for (View root : windows()) {
            List<View> found = new ArrayList<>();
            collect(root, id, found);
            // Example: find("ok", 1) with one match in the dialog and three in the activity skips
            // the dialog, which has no index 1, and returns the activity's second match.
            if (found.size() > n) {
                return found.get(n);
            }
        }
        throw new IllegalArgumentException("no view " + name + (n > 0 ? " #" + n : "") + " on screen");
    }

    private static void collect(View v, int id, List<View> out) {
        // A view that is not VISIBLE hides its whole subtree, so INVISIBLE and GONE views and
        // their children are never found.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && id != 0) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Children are visited in order, depth first, and that fixes the numbering that n
                // counts in.
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    /** The n-th shown view with that id name, if it takes a finger: a disabled view takes none. */
    private View enabled(String name, int n) {
        View v = find(name, n);
        if (!v.isEnabled()) {
            throw new IllegalArgumentException("view " + name + (n > 0 ? " #" + n : "") + " is disabled");
        }
        return v;
    }

    public void tap(String name, int n) {
        // performClick runs the click listener directly, with no touch events.
        enabled(name, n).performClick();
        settle();
    }

    public void longPress(String name, int n) {
        enabled(name, n).performLongClick();
        settle();
    }

    /** Types into a field a user can type into (editable and enabled). */
    public void type(String name, String text) {
        View v = enabled(name, 0);
        // The cast that follows relies on every view that reports itself a text editor being a
        // TextView.
        if (!v.onCheckIsTextEditor()) {
            throw new IllegalArgumentException("view " + name + " is not editable");
        }
        ((TextView) v).setText(text);
        settle();
    }

    /**
     * Drags a finger from the view's centre by dx, dy pixels. The touches enter through the view's
     * window (its activity sees them first, as on a device) when the centre lies on the window.
     */
    public void drag(String name, float dx, float dy) {
        // find(), not enabled(), so a disabled view still receives the drag.
        View v = find(name, 0);
        View target = v;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        View root = v.getRootView();
        // Example: a 50 by 40 view at (100, 200) in its window has its centre at (25, 20). That
        // point lies on the window, so the events go to the root at (125, 220). A centre off the
        // window sends them to the view itself, in its own coordinates.
        if (at[0] + x >= 0 && at[1] + y >= 0 && at[0] + x < root.getWidth() && at[1] + y < root.getHeight()) {
            target = root;
            x += at[0];
            y += at[1];
        }
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart cover dx and dy in equal tenths; the up follows at 176 ms, one
        // frame after the last move.
        for (int i = 1; i <= 10; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    /** A finger on the screen at x, y (pixels, as shot draws it) moved by dx, dy, through the window in front
     *  (dialog, then popup, then the top activity, so its gesture detector and onTouchEvent see it) as the
     *  touch screen delivers it; dx = dy = 0 is a tap. */
    public void touch(float x, float y, float dx, float dy) {
        Dialog dialog = dialog();
        View screen = top().getWindow().getDecorView();
        View root = dialog != null ? dialog.getWindow().getDecorView() : popup() != null ? popup().getContentView().getRootView() : screen;
        // Each target's dispatchTouchEvent returns whether the event was handled, so every method
        // reference fits Predicate.
        Predicate<MotionEvent> window = dialog != null ? dialog::dispatchTouchEvent : root != screen ? root::dispatchTouchEvent : top()::dispatchTouchEvent;
        if (root != screen) {   // shot centres the windows in front on the screen
            // Example: an 800 by 600 dialog on a 1080 by 1920 screen is drawn at (140, 660), so a
            // touch at screen (540, 960) reaches the dialog at (400, 300).
            x -= (screen.getWidth() - root.getWidth()) / 2f;
            y -= (screen.getHeight() - root.getHeight()) / 2f;
        }
        long t = SystemClock.uptimeMillis();
        window.test(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // With dx and dy both 0, no move is sent, only down and up.
        for (int i = 1; i <= 10 && (dx != 0 || dy != 0); i++) {
            window.test(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        window.test(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    /** Back: closes a popup or dialog in front, else goes to the activity as a key press. */
    public void back() {
        if (popup() != null) {
            popup().dismiss();
        } else if (dialog() != null) {
            // Only the front-most window is closed per call. A dialog is cancelled rather than
            // dismissed, so its cancel listener runs as it would for the back key.
            dialog().cancel();
        } else if (top() != null) {
            // Both down and up are sent because an activity acts on back when the key is released.
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen as text: each view with an id or a text, with its state; then toast, dialog, pending intent. */
    public String show() {
        StringBuilder sb = new StringBuilder();
        sb.append("screen: ").append(top() == null ? "(none)" : top().getClass().getSimpleName()).append('\n');
        for (View root : windows()) {
            describe(root, 1, sb);
        }
        // Title and message are read only from an AlertDialog; other dialogs appear only through
        // their views.
        if (dialog() instanceof AlertDialog) {
            sb.append("dialog: ").append(shadowOf((AlertDialog) dialog()).getTitle()).append(" / ")
                    .append(shadowOf((AlertDialog) dialog()).getMessage()).append('\n');
        }
        sb.append("toast: ").append(toast()).append('\n');
        if (external != null) {
            sb.append("waiting for another app: ").append(external).append('\n');
        }
        return sb.toString();
    }

    private void describe(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id has NO_ID, which is -1; 0 is excluded too, since it is no resource
        // id.
        boolean named = v.getId() != View.NO_ID && v.getId() != 0;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (named || (text != null && text.length() > 0)) {
            // Depth grows by one per level even when a parent is not printed, so the indentation
            // follows the real tree.
            sb.append("  ".repeat(depth));
            // Named views show the entry name of their id, the same name tap and find take;
            // unnamed views that have text show "-".
            sb.append(named ? app.getResources().getResourceEntryName(v.getId()) : "-").append(' ');
            sb.append(v.getClass().getSimpleName());
            if (text != null && text.length() > 0) {
                sb.append(" \"").append(text).append('"');
            }
            if (v instanceof android.webkit.WebView) {
                sb.append(" url=").append(((android.webkit.WebView) v).getUrl());
            }
            if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) {
                sb.append(" checked");
            }
            if (!v.isEnabled()) {
                sb.append(" disabled");
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), depth + 1, sb);
            }
        }
    }

    /** Draws the screen (the top activity and what is in front of it) to a PNG file. */
    public void shot(File file) throws Exception {
        View screen = top().getWindow().getDecorView();
        // The size is the top activity's window. max(1, ...) keeps createBitmap from getting a
        // zero size before the first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Areas that no window covers come out white rather than transparent.
        canvas.drawColor(0xFFFFFFFF);
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            canvas.save();
            // Windows are drawn back to front. Each one is centred across; the activity is drawn
            // from the top edge, and the windows in front are also centred down, which is the
            // placement touch() assumes.
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, i == roots.size() - 1 ? 0 : (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so quality 100 changes nothing; try-with-resources closes the file
            // on every path.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Closes every activity and the server, so the next run starts clean. */
    public void close() {
        closeApp();
        server.stop();
        weixin.stop();
        if (hostZone != null) {
            // hostZone is cleared, so a later zone() saves the host's zone anew.
            TimeZone.setDefault(hostZone);
            hostZone = null;
        }
    }

    private void closeApp() {
        if (popup() != null) {
            popup().dismiss();
        }
        if (dialog() != null) {
            dialog().dismiss();
        }
        // Iterates over a copy, since unbindService removes the connection from the list being
        // read. Because start() turned the disconnect callback off, the app gets no
        // onServiceDisconnected.
        for (android.content.ServiceConnection c : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            app.unbindService(c);
        }
        // Top down, skipping activities already destroyed; unlike manage(), no results are
        // delivered and nothing below is resumed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity().isDestroyed()) {
                if (!e.stopped) {
                    e.controller.pause().stop();
                }
                e.controller.destroy();
            }
        }
        stack.clear();
        // The controller is not replaced here; the next launch() prepares a new one.
        if (stepCreated) {
            step.destroy();
            stepCreated = false;
        }
    }
}
