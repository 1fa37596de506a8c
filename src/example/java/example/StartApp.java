/*
 * Drives a full app start under Robolectric and prints what a user would see. It points
 * MyApplication at a local ads backend, grants two permissions and opens the launcher activity. It
 * then keeps advancing the main looper, opening each activity the current one starts, until
 * TapToStartActivity is reached. Finally it waits for MyApplication.adItems to fill before
 * printing the start screen's views.
 */
package example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.clap.flashlight.Tap.MyApplication;
import com.elririo.clap.flashlight.Tap.TapToStartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsbackend.AdsBackend;

/**
 * Starts the app as a phone would, under Robolectric: the ads backend stand-in on a loopback port,
 * the launcher activity that the manifest names, the permissions a user allows, and the clock
 * running. Prints each activity that opens, with the texts and buttons it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AdsBackend backend = new AdsBackend(AdsBackend.DATA);
        MyApplication.backendUrl = backend.url();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("backend " + backend.url() + ", application " + app.getClass().getName());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(intent);
        // One 30 s budget covers both waits below, so a slow first stage leaves less time for the
        // second. On timeout the run goes on and prints whatever screen it has.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!(activity instanceof TapToStartActivity) && System.currentTimeMillis() < deadline) {
            runClock();
            // Each started activity is taken once from the application's queue. Opening it here is
            // what makes it run, since Robolectric only records activities that are started.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                activity = open(next);
            }
        }
        while (MyApplication.adItems.isEmpty() && System.currentTimeMillis() < deadline) {
            runClock();
        }
        // One more clock step after the list arrives lets the views that show it be filled before
        // printing.
        runClock();
        System.out.println("-- the start screen once the cross-promotion list has arrived:");
        print(activity.getWindow().getDecorView());
        backend.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name, so the intent must name its component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the window visible, so the printed tree is
        // the shown layout.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getName() + " opens");
        print(activity.getWindow().getDecorView());
        return activity;
    }

    /** Lets HTTP answers arrive on their threads, then runs the main looper 100 ms on. */
    private static void runClock() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print with an empty name.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + " " + id + ": \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView && view.hasOnClickListeners()) {
            // Clickable images print as buttons, named by the drawable resource they were created
            // from.
            int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println("  button " + id + " (image " + view.getResources().getResourceEntryName(image) + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
