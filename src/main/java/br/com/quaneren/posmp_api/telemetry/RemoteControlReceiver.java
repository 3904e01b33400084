/*
 * Carries out remote-control commands delivered as broadcasts. When an intent with the dispatch
 * action arrives, onReceive gets the foreground activity from SmartPosHelper, maps an integer
 * event code to RemoteEventType by ordinal, and posts the work to that activity's UI thread. A
 * touch is resolved by findViewAt to the deepest view under a screen point, and that view is
 * clicked only if it is a button. A key either clicks the focused button, moves focus along the
 * leaf order built by findFocusable, findNextSibling and findPreviousSibling, goes back, goes
 * home, or is replayed on the focused view. An alert shows a modal dialog, and a launch starts
 * another installed package.
 */
package br.com.quaneren.posmp_api.telemetry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageButton;

import br.com.quaneren.posmp_api.SmartPosHelper;

public class RemoteControlReceiver extends BroadcastReceiver {

    /**
     * Only intents carrying exactly this action are handled; onReceive ignores every other action
     * delivered to this receiver.
     */
    private static final String ACTION_DISPATCH_EVENT =
            "br.com.quaneren.telemetry.remotecontrol.action.DISPATCH_EVENT";

    /**
     * The integer extra is used as an index into RemoteEventType.values(), so its value follows
     * the enum's declaration order. When the extra is absent it reads as 0, which means NONE.
     */
    private static final String EXTRA_EVENT =
            "br.com.quaneren.telemetria.remotecontrol.extra.EVENT";
    /**
     * Coordinates are compared against getGlobalVisibleRect bounds, so they are in the same
     * window-global pixel space. A missing extra reads as 0, which fails the strict bounds check
     * whenever the root's rect starts at 0.
     */
    private static final String EXTRA_TOUCH_EVENT_X =
            "br.com.quaneren.telemetria.remotecontrol.extra.TOUCH_EVENT_X";
    private static final String EXTRA_TOUCH_EVENT_Y =
            "br.com.quaneren.telemetria.remotecontrol.extra.TOUCH_EVENT_Y";
    private static final String EXTRA_KEY_EVENT_CODE =
            "br.com.quaneren.telemetria.remotecontrol.extra.KEY_EVENT_CODE";
    /**
     * The code reads only the value 1 specially: it reverses Tab traversal, and any other value
     * moves focus forward.
     */
    private static final String EXTRA_KEY_EVENT_META_STATE =
            "br.com.quaneren.telemetria.remotecontrol.extra.KEY_EVENT_META_STATE";
    private static final String EXTRA_ALERT_TITLE =
            "br.com.quaneren.telemetria.remotecontrol.extra.ALERT_TITLE";
    private static final String EXTRA_ALERT_MESSAGE =
            "br.com.quaneren.telemetria.remotecontrol.extra.ALERT_MESSAGE";
    private static final String EXTRA_LAUNCH_APP_PACKAGE_NAME =
            "br.com.quaneren.telemetria.remotecontrol.extra.LAUNCH_APP_EVENT_PACKAGE_NAME";

    /**
     * onReceive picks a constant by its ordinal through values()[eventId], not by the code field,
     * so reordering or inserting constants changes which incoming number maps to which action.
     */
    private static enum RemoteEventType {
        NONE(0),
        TOUCH(1),
        KEY(2),
        ALERT(3),
        LAUNCH_APP(4);

        private int code;

        public static RemoteEventType fromName(String name) {
            return RemoteEventType.valueOf(name);
        }

        RemoteEventType(int code) {
            this.code = code;
        }
    }

    /**
     * Finds the first leaf after root in depth-first order. It locates root among its parent's
     * children and descends into the following sibling through findFocusable. When root is the
     * last child, it climbs to the parent and repeats, returning null once the parent is not a
     * ViewGroup. For children [A, B] and root A, the result is B if B is a leaf, otherwise B's
     * first leaf.
     */
    private View findNextSibling(View root) {
        ViewParent parent = root.getParent();
        if(parent instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) parent;
            int n = container.getChildCount();
            for (int i = 0; i < n; i++) {
                View view = container.getChildAt(i);
                if (view == root) {
                    if (i + 1 < n) {
                        return findFocusable(container.getChildAt(i + 1), true);
                    }
                    return findNextSibling(container);
                }
            }
        }
        return null;
    }

    /**
     * Works like findNextSibling in reverse: it takes the preceding sibling's last leaf, or climbs
     * to the parent when root is the first child.
     */
    private View findPreviousSibling(View root) {

        ViewParent parent = root.getParent();
        if(parent instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) parent;
            int n = container.getChildCount();
            for (int i = 0; i < n; i++) {
                View view = container.getChildAt(i);
                if (view == root) {
                    if (i > 0) {
                        return findFocusable(container.getChildAt(i - 1), false);
                    }
                    return findPreviousSibling(container);
                }
            }
        }
        return null;
    }

    /**
     * Descends to the first leaf (forward) or last leaf (backward) under root. A non-ViewGroup is
     * returned as is even if it cannot take focus, so callers check isFocusable themselves. An
     * empty group is skipped by continuing in the adjacent sibling, and null passes through when
     * the walk runs off the hierarchy.
     */
    private View findFocusable(View root, boolean forward) {

        if (null == root) {
            return null;
        }

        if (root instanceof ViewGroup) {

            ViewGroup container = (ViewGroup) root;
            if (container.getChildCount() > 0) {
                return findFocusable(container.getChildAt((forward) ? 0 : container.getChildCount() - 1), forward);
            }
            // Empty group: try looking in the adjacent sibling
            return findFocusable(((forward) ? findNextSibling(root) : findPreviousSibling(root)), forward);
        }

        return root;
    }

    /**
     * Returns the deepest view whose global visible rect strictly contains (x, y), taking the
     * first matching child in index order at each level. If no child contains the point, the view
     * itself is returned, so this never yields null for a non-null view. Points exactly on an edge
     * count as outside.
     */
    private View findViewAt(View view, int x, int y) {
        if (view instanceof ViewGroup) {

            ViewGroup container = (ViewGroup) view;
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                Rect rect = new Rect();
                child.getGlobalVisibleRect(rect);
                if(rect.left < x && x < rect.right && rect.top < y && y < rect.bottom) {
                    View match = findViewAt(child, x, y);
                    if(match != null) {
                       return match;
                    }
                }
            }
        }
        return view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is dropped with no effect when its action differs or when there is no helper
        // or no foreground activity.
        if (ACTION_DISPATCH_EVENT.equals(intent.getAction())) {

            // Get current foreground activity
            SmartPosHelper smartPosHelper = SmartPosHelper.getInstance();
            if(smartPosHelper == null) {
                return;
            }

            final Activity activity = smartPosHelper.getCurrentActivity();
            if(activity == null) {
                return;
            }

            // The content container is the root for every lookup, so views of the window decor
            // outside it are never clicked or focused.
            View rootView = activity.findViewById(android.R.id.content);

            int eventId = intent.getIntExtra(EXTRA_EVENT, 0);
            // Codes this version does not know, e.g. from a newer sender, are ignored.
            if (eventId < 0 || eventId >= RemoteEventType.values().length) {
                return;
            }
            // The mapping is by ordinal: 1 gives TOUCH, 2 KEY, 3 ALERT and 4 LAUNCH_APP. 0 gives
            // NONE, which no switch case handles, so it does nothing.
            final RemoteControlReceiver.RemoteEventType eventType = RemoteEventType.values()[eventId];

            // View lookups, clicks and dialogs must run on the activity's UI thread, so all
            // handling is posted there, and the extras are read inside the runnable.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    switch (eventType) {
                        case TOUCH: {
                            int x = intent.getIntExtra(EXTRA_TOUCH_EVENT_X, 0);
                            int y = intent.getIntExtra(EXTRA_TOUCH_EVENT_Y, 0);

                            Rect rect = new Rect();
                            rootView.getGlobalVisibleRect(rect);
                            // The point must first fall inside the content root's visible bounds.
                            // For a root at left 0, top 100, right 480, bottom 800, a tap at (240,
                            // 50) is dropped before any search.
                            if(rect.left < x && x < rect.right && rect.top < y && y < rect.bottom) {
                                View view = findViewAt(rootView, x, y);
                                // callOnClick invokes the attached OnClickListener directly
                                // instead of simulating a touch. Taps on any other kind of view
                                // have no effect.
                                if ((view instanceof Button)||(view instanceof ImageButton)) {
                                    view.callOnClick();
                                }
                            }
                        }
                        break;
                        case KEY: {
                            int code = intent.getIntExtra(EXTRA_KEY_EVENT_CODE, 0);
                            int meta = intent.getIntExtra(EXTRA_KEY_EVENT_META_STATE, 0);
                            boolean backward = (meta == 1);

                            // Enter acts only on a focused Button or ImageButton; nothing happens
                            // when nothing is focused or another kind of view has focus.
                            if (code == KeyEvent.KEYCODE_ENTER) {
                                View view = rootView.findFocus();
                                if (view == null) {
                                    break;
                                }
                                if ((view instanceof Button)||(view instanceof ImageButton)) {
                                    view.callOnClick();
                                }
                            } else if (code == KeyEvent.KEYCODE_TAB) {
                                // Tab emulation starts from the focused view, or from the content
                                // root when nothing has focus. It walks the leaf order until it
                                // reaches a view whose isFocusable is true, then forces that view
                                // to take focus.
                                View view = rootView.findFocus();
                                View focus = null;
                                if (view == null) {
                                    // With nothing focused, the walk starts at the first leaf
                                    // under the content root, or the last leaf when moving
                                    // backward.
                                    focus = findFocusable(rootView, !backward);
                                    if (focus == null) {
                                        break;
                                    }
                                } else if (view instanceof ViewGroup) {
                                    // A focused container is entered at its first or last leaf. A
                                    // focused leaf leaves focus null here, so the loop below steps
                                    // away from that view.
                                    focus = findFocusable(view, !backward);
                                }
                                // view is the current position, and searchNextSibling says whether
                                // to step past it. A non-focusable candidate becomes the new
                                // position and the walk continues. The walk stops at a focusable
                                // candidate, or at null when the hierarchy is exhausted, and in
                                // that case focus stays where it was.
                                if (focus == null || !focus.isFocusable()) {
                                    boolean searchNextSibling = (focus == null);
                                    while(true) {
                                        if(searchNextSibling) {
                                            focus = (!backward) ? findNextSibling(view) : findPreviousSibling(view);
                                            if (focus != null && !focus.isFocusable()) {
                                                searchNextSibling = false;
                                                continue;
                                            }
                                            break;
                                        }
                                        view = focus;
                                        searchNextSibling = true;
                                    }
                                }
                                if (focus != null) {
                                    // A device in touch mode ignores requestFocus on views that
                                    // are focusable only outside touch mode, so this is set before
                                    // requesting focus.
                                    focus.setFocusableInTouchMode(true);
                                    focus.requestFocus();
                                }
                            } else if (code == KeyEvent.KEYCODE_BACK) {
                                // Back goes straight to the activity's onBackPressed, so the
                                // focused view never sees the key.
                                activity.onBackPressed();
                            } else if (code == KeyEvent.KEYCODE_HOME) {
                                // Home is emulated by starting the launcher's main intent in a new
                                // task.
                                Intent home = new Intent(Intent.ACTION_MAIN);
                                home.addCategory(Intent.CATEGORY_HOME);
                                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(home);
                            } else {
                                // Any other key code goes to the focused view as a down then up
                                // pair, without meta state. With nothing focused, the key is
                                // dropped.
                                View view = rootView.findFocus();
                                if (view == null) {
                                    break;
                                }
                                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                            }
                        }
                        break;
                        case ALERT: {
                            String alertTitle = intent.getStringExtra(EXTRA_ALERT_TITLE);
                            String alertMessage = intent.getStringExtra(EXTRA_ALERT_MESSAGE);
                            // The dialog cannot be dismissed by Back or by an outside touch; only
                            // Ok closes it, and Ok has no listener. A missing title or message is
                            // passed on as null.
                            new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                    .setTitle(alertTitle)
                                    .setMessage(alertMessage)
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", null).show();
                        }
                        break;

                        case LAUNCH_APP: {
                            // Nothing starts when the extra is missing or when
                            // getLaunchIntentForPackage returns null, which it does for a package
                            // that is not installed or has no launcher activity.
                            String packageName = intent.getStringExtra(EXTRA_LAUNCH_APP_PACKAGE_NAME);
                            if(packageName != null) {
                                Intent launchApp = activity.getPackageManager()
                                        .getLaunchIntentForPackage(packageName);
                                if (launchApp != null) {
                                    activity.startActivity(launchApp);
                                }
                            }
                        }
                        break;
                    }
                }
            });
        }
    }
}
