/*
 * Plays the device's part for the tests. start serves MediaIndexProvider as the media index,
 * grants storage and follows the launcher into the dashboard. follow starts the activity an intent
 * names, rows lays out a whole list, and video writes a small MP4 file.
 */
package zalreno.statushindi.status;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zalreno.statushindi.status.Activity.DashboardActivity;
import zalreno.statushindi.status.Activity.LauncherActivity;
import zalreno.statushindi.status.stubs.MediaIndexProvider;

/**
 * The host's part, as the device does it: the media index, the storage permissions, the start
 * from LauncherActivity into the dashboard.
 */
public class AppHost {

    public static ActivityController<DashboardActivity> start() {
        // Registered under the "media" authority that MediaStore URIs use, so LauncherActivity's
        // query reaches this provider.
        Robolectric.setupContentProvider(MediaIndexProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create, start and resume, so loadVideos has already started the dashboard
        // intent by this point.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Returns the controller so that tests can drive the lifecycle, for example a restart that
        // runs refresh.
        return Robolectric.buildActivity(DashboardActivity.class, next).setup();
    }

    /** Starts the activity that an intent names, as the system does. */
    public static android.app.Activity follow(Intent intent) {
        try {
            // The intent must name its component; an unknown class fails the test with an
            // AssertionError.
            Class<? extends android.app.Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays out every row of a list, however long, and returns them in order. */
    public static List<View> rows(RecyclerView list) {
        // Runs posted main-thread work first, such as adapter updates, so the layout sees current
        // data.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact height of 100000 px lets a vertical list lay out far more rows than a screen
        // holds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** A small MP4 file (ftyp and moov/mvhd boxes) under external storage. */
    public static File video(String path, int seconds, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // Each box starts with its total byte length: ftyp is 4+8+4 = 16 and moov is 4+4 plus
            // the 28 of mvhd = 36. The file is therefore 52 bytes, the "52 B" that the properties
            // test expects.
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            out.writeInt(36);
            out.writeBytes("moov");
            out.writeInt(28);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(1000);
            out.writeInt(seconds * 1000);
        }
        // Tests pass their day constants here, and the date order they expect follows these times.
        file.setLastModified(modified);
        return file;
    }
}
