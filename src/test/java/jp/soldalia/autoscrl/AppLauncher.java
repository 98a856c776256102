/*
 * A Robolectric run that reports rather than asserts. It starts MainActivity from either the
 * launcher intent or an ACTION_VIEW intent built from the url system property. It then drains the
 * activities MainActivity started to find the screen on top. Finally it prints the URL the WebView
 * last loaded, the action bar, the visible controls, every dialog shown and the toasts.
 */
package jp.soldalia.autoscrl;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as the launcher does on a fresh install (or opens -Durl=URL as an
 * ACTION_VIEW intent) and prints what the screen then shows. It does only the host's part:
 * the store's billing service answers the app's bind intent.
 * Run: mvn -q test -Dtest=AppLauncher [-Durl=https://example.com/]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        TestHost.registerStore();
        String url = System.getProperty("url", "");
        // An empty url property picks the launcher intent. Otherwise setClass makes the VIEW
        // intent explicit, so it reaches MainActivity instead of resolving to another handler.
        Intent intent = url.isEmpty() ? TestHost.launcherIntent()
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(
                        org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = TestHost.start(intent).get();

        ActionBar bar = activity.getSupportActionBar();
        String front = activity.getClass().getSimpleName();
        Intent started;
        // Each getNextStartedActivity call removes one queued intent, so the loop empties the
        // queue. The last intent with a component decides which screen is reported in front.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("Started: " + started);
            // For a class in the app package getShortClassName returns a leading dot, e.g.
            // ".ImageActivity", and substring(1) drops it. Implicit intents have no component and
            // leave front unchanged.
            front = started.getComponent() != null ? started.getComponent().getShortClassName().substring(1) : front;
        }
        System.out.println("Activity in front: " + front + (front.equals("MainActivity") ? "" : ", over MainActivity"));
        System.out.println("URL loaded: " + shadowOf((android.webkit.WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
        System.out.println("Action bar: title \"" + bar.getTitle() + "\", subtitle \"" + bar.getSubtitle()
                + "\", " + (bar.isShowing() ? "shown" : "hidden"));
        // names and ids are parallel arrays: entry i of one labels entry i of the other, so both
        // must be edited together.
        String[] names = {"button1", "button2", "back_button1", "back_buttonR", "up_button", "finish_button",
                "seekbar", "linearLayoutAdmob", "nend_area"};
        int[] ids = {R.id.button1, R.id.button2, R.id.back_button1, R.id.back_buttonR, R.id.up_button,
                R.id.finish_button, R.id.seekbar, R.id.linearLayoutAdmob, R.id.nend_area};
        StringBuilder visible = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // Only VISIBLE counts, so INVISIBLE and GONE views are both left out of the list.
            if (activity.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                visible.append(' ').append(names[i]);
            }
        }
        System.out.println("Visible:" + visible);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // AppCompat alert dialogs hold their title in the alertTitle view. Other dialogs fall
            // back to the title the shadow recorded.
            TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            System.out.println("Dialog: " + (dialog.isShowing() ? "" : "(closed) ")
                    + (title != null ? title.getText() : shadowOf(dialog).getTitle()));
        }
        // The toast line is printed only when at least one toast was shown.
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("Toasts: " + ShadowToast.shownToastCount() + ", the last: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
