/*
 * A manual run, not a check. It copies a folder tree into Robolectric's external storage and
 * starts the app through AppHost. It then prints each Videos row, as a date or as a name with its
 * duration, and each Folders cell with its count.
 */
package zalreno.statushindi.status;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import zalreno.statushindi.status.Activity.DashboardActivity;

/**
 * Starts the app on Robolectric, its host here, with the folder of -Dstart.dir copied into the
 * external storage, and prints what the dashboard shows. Run only by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws IOException {
        // Without -Dstart.dir the current directory is copied.
        Path from = new File(System.getProperty("start.dir", ".")).getAbsoluteFile().toPath();
        Path to = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            // Each regular file keeps its path relative to the source folder, and the directories
            // are made as needed.
            for (Path file : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(file)) {
                    Path target = to.resolve(from.relativize(file).toString());
                    Files.createDirectories(target.getParent());
                    // COPY_ATTRIBUTES keeps the last-modified time. Because REPLACE_EXISTING is
                    // not given, a file already at the target makes the copy throw.
                    Files.copy(file, target, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        DashboardActivity dashboard = AppHost.start().get();
        System.out.println("Videos");
        for (View row : AppHost.rows(dashboard.findViewById(R.id.rvVideo))) {
            TextView date = row.findViewById(R.id.tvDate);
            // Date rows have tvDate and video rows do not, which tells the two kinds apart.
            System.out.println(date != null ? "  " + date.getText()
                    : "    " + text(row, R.id.tvVideoName) + "  " + text(row, R.id.tvDuration));
        }
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Idling lets the Folders page build its list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Folders");
        for (View cell : AppHost.rows((RecyclerView) dashboard.findViewById(R.id.rvFolder))) {
            System.out.println("  " + text(cell, R.id.tvFolderName) + "  " + text(cell, R.id.tvVideoCount));
        }
    }

    /**
     * Both ids must exist in the row; a missing one fails with a NullPointerException.
     */
    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
