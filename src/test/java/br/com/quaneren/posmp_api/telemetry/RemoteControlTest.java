/*
 * Drives the library's remote-control broadcast receiver through Robolectric and checks what it
 * does to the screen on top. Each test builds a PanelActivity of three stacked buttons and sends
 * DISPATCH_EVENT broadcasts; the EVENT extra picks the kind of event, and other extras carry its
 * data. After each send the main looper is idled so the receiver, and any UI work it posts, has
 * run before anything is asserted. setUp resets the library and calls SmartPosHelper.init before
 * every test, so no test sees another's state.
 */
package br.com.quaneren.posmp_api.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import br.com.quaneren.posmp_api.Host;
import br.com.quaneren.posmp_api.SmartPosHelper;
import br.com.quaneren.posmp_api.store.AppStatus;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

    private static final String ACTION = "br.com.quaneren.telemetry.remotecontrol.action.DISPATCH_EVENT";
    /**
     * A prefix, not a full key: every extra below is built as EXTRA plus a name, such as EXTRA +
     * "EVENT" or EXTRA + "KEY_EVENT_CODE".
     */
    private static final String EXTRA = "br.com.quaneren.telemetria.remotecontrol.extra.";

    /** A screen of three buttons that records which one was clicked. */
    public static class PanelActivity extends Activity {
        /**
         * Holds button indexes in the order they were clicked, so a test can check both which
         * button was hit and in what order, e.g. [2, 1].
         */
        final List<Integer> clicks = new ArrayList<>();
        /**
         * Kept so tests can measure a button's position on screen and give it focus directly.
         */
        final Button[] buttons = new Button[3];

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < buttons.length; i++) {
                // A final copy of i, because the lambda needs an effectively final value and i
                // keeps changing through the loop.
                final int index = i;
                buttons[i] = new Button(this);
                buttons[i].setOnClickListener(v -> clicks.add(index));
                // Full width and 100 px high, stacked vertically, so the buttons cover separate
                // bands (0–100, 100–200, 200–300 px down the layout) and a touch at one button's
                // centre can hit only that button.
                layout.addView(buttons[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
            }
            setContentView(layout);
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Called before init, so every test initialises SmartPosHelper after the reset rather than
        // reusing an earlier test's setup.
        Host.resetLibrary();
        app = RuntimeEnvironment.getApplication();
        SmartPosHelper.init(app, AppStatus.ACTIVE);
    }

    /**
     * Runs every task queued on the main looper. Under Robolectric's paused looper, broadcast
     * delivery and the work it posts wait there, so without this no assertion would see the
     * receiver's effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void dispatch(Intent event) {
        // setAction returns the same Intent, so callers build only the extras and every event goes
        // out under ACTION.
        app.sendBroadcast(event.setAction(ACTION));
        idle();
    }

    private void key(int code) {
        // EVENT 2 with a KEY_EVENT_CODE is a key press. Each call sends it and idles the looper,
        // so focus and clicks have changed before the next line runs.
        dispatch(new Intent().putExtra(EXTRA + "EVENT", 2).putExtra(EXTRA + "KEY_EVENT_CODE", code));
    }

    @Test
    public void touchAndKeys_reachTheButtonsOfTheCurrentScreen() {
        PanelActivity activity = Robolectric.buildActivity(PanelActivity.class).setup().get();
        // Flushes work queued while the activity was set up, before the button's position is
        // measured.
        idle();
        Rect third = new Rect();
        // Screen coordinates of the third button, index 2; its centre is the touch point used
        // below.
        activity.buttons[2].getGlobalVisibleRect(third);

        dispatch(new Intent().putExtra(EXTRA + "EVENT", 9)); // from a newer sender: ignored
        assertTrue(activity.clicks.isEmpty());

        // EVENT 1 is a touch at screen coordinates. Sent to the centre of the third button, it
        // must click index 2 and nothing else.
        dispatch(new Intent().putExtra(EXTRA + "EVENT", 1)
                .putExtra(EXTRA + "TOUCH_EVENT_X", third.centerX())
                .putExtra(EXTRA + "TOUCH_EVENT_Y", third.centerY()));
        assertEquals(List.of(2), activity.clicks);

        // Focus starts on the first button. TAB moves it to the next button down (index 1), and
        // ENTER then clicks the focused button, so clicks grows from [2] to [2, 1].
        activity.buttons[0].requestFocus();
        key(KeyEvent.KEYCODE_TAB);
        assertTrue(activity.buttons[1].isFocused());
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(List.of(2, 1), activity.clicks);
    }

    @Test
    public void alertAndLaunchApp_actOnTheCurrentScreen() throws Exception {
        PanelActivity activity = Robolectric.buildActivity(PanelActivity.class).setup().get();
        // Installed first, so the launch event below names a package the package manager knows.
        Host.installPackage(app, "br.com.example.sales", true);

        // EVENT 3 raises an alert with the given title and message. The test reads back the latest
        // dialog Robolectric saw, which must be showing with that message.
        dispatch(new Intent().putExtra(EXTRA + "EVENT", 3)
                .putExtra(EXTRA + "ALERT_TITLE", "Aviso")
                .putExtra(EXTRA + "ALERT_MESSAGE", "Terminal bloqueado"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Terminal bloqueado", shadowOf(dialog).getMessage().toString());

        // EVENT 4 starts the named package. Robolectric records the started Intent, and its
        // component must belong to that package.
        dispatch(new Intent().putExtra(EXTRA + "EVENT", 4)
                .putExtra(EXTRA + "LAUNCH_APP_EVENT_PACKAGE_NAME", "br.com.example.sales"));
        assertEquals("br.com.example.sales", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void activityTracker_followsTheScreen_andBroadcastsForegroundChanges() {
        // setup() takes the activity to resumed, and the tracker must then report that very
        // instance as current.
        ActivityController<PanelActivity> controller = Robolectric.buildActivity(PanelActivity.class).setup();
        assertSame(controller.get(), SmartPosHelper.getInstance().getCurrentActivity());

        // Once the activity is paused and stopped, no current activity is left.
        controller.pause().stop();
        assertNull(SmartPosHelper.getInstance().getCurrentActivity());

        List<Boolean> foreground = new ArrayList<>();
        // Holds every broadcast the app sent during the test, including none of ours from dispatch
        // here but any others too, so only FOREGROUND_CHANGED ones are kept.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("br.com.quaneren.store.monitor.action.FOREGROUND_CHANGED".equals(sent.getAction())) {
                assertEquals(app.getPackageName(), sent.getStringExtra("br.com.quaneren.store.monitor.extra.PACKAGE_NAME"));
                foreground.add(sent.getBooleanExtra("br.com.quaneren.store.monitor.extra.IN_FOREGROUND", false));
            }
        }
        // Exactly one entry into the foreground and then one exit, in that order. A repeated or
        // missing broadcast fails here.
        assertEquals(List.of(true, false), foreground);
    }
}
