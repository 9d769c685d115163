/*
 * Waits for storage permission, then loadVideos queries the media index once, newest first. It
 * builds a VideoDetails for each row, files it into listAllVideo and into its folder's list, opens
 * DashboardActivity and finishes. The three static lists are the data that the later screens read
 * and edit.
 */
package zalreno.statushindi.status.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import zalreno.statushindi.status.Activity.Adapter.Model.FolderDetails;
import zalreno.statushindi.status.Activity.Adapter.Model.VideoDetails;

/**
 * Asks for the storage permissions, reads every video of the device's media index into the shared
 * lists, newest first, and opens the dashboard.
 */
public class LauncherActivity extends AppCompatActivity {
    /**
     * Every video row in query order; the entries of listFolder's lists and of listHistory are
     * these same objects.
     */
    public static ArrayList<VideoDetails> listAllVideo = new ArrayList<>();
    /**
     * Holds one entry per distinct parent path; loadVideos appends a folder when it meets that
     * folder's first, and so newest, video.
     */
    public static ArrayList<FolderDetails> listFolder = new ArrayList<>();
    /**
     * The videos played, most recent first.
     */
    public static ArrayList<VideoDetails> listHistory = new ArrayList<>();

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single missing permission asks for both at once and stops here; the answer arrives in
        // onRequestPermissionsResult.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                return;
            }
        }
        loadVideos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied entry closes the launcher without opening the dashboard. An empty result
        // array has no denied entry, so it goes on to loadVideos.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
        }
        loadVideos();
    }

    private void loadVideos() {
        // Clearing first keeps a second start from doubling the static lists, which live as long
        // as the process.
        listAllVideo.clear();
        listFolder.clear();
        listHistory.clear();
        // The reads below use the column indexes 0 to 5 in this order.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        // A null cursor skips the loop and leaves the lists empty, and the dashboard still opens.
        while (cursor != null && cursor.moveToNext()) {
            String path = cursor.getString(0);
            VideoDetails video = new VideoDetails(path, cursor.getString(1), dateFormat.format(new Date(cursor.getLong(2))),
                    formatDuration(cursor.getLong(3)), Formatter.formatFileSize(this, cursor.getLong(4)), false);
            listAllVideo.add(video);
            // Keeps the trailing slash, so ".../DCIM/Camera/a.mp4" gives ".../DCIM/Camera/".
            String folderPath = path.substring(0, path.lastIndexOf("/") + 1);
            FolderDetails folder = null;
            for (FolderDetails details : listFolder) {
                if (details.getFolderPath().equals(folderPath)) {
                    folder = details;
                }
            }
            if (folder == null) {
                folder = new FolderDetails(cursor.getString(5), folderPath);
                listFolder.add(folder);
            }
            // The same object sits in listAllVideo and here, so a selection or rename made through
            // either list shows in both.
            folder.getListVideo().add(video);
        }
        if (cursor != null) {
            cursor.close();
        }
        startActivity(new Intent(this, DashboardActivity.class));
        // Finishing keeps Back on the dashboard from returning to the launcher.
        finish();
    }

    /**
     * m:ss, or h:mm:ss from an hour up: 65000 ms gives "1:05", 3700000 ms "1:01:40".
     */
    private static String formatDuration(long millis) {
        // Integer division drops the milliseconds: 65999 ms becomes 65 s and shows as "1:05".
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
