/*
 * Drives the video side end to end on three MP4 files with known dates and lengths: Download/b.mp4
 * is 65 s and newest, Camera/a.mp4 is 5 s and an hour earlier, and WhatsApp Video/w.mp4 is 3700 s
 * and a day earlier. The helpers read what the lists show, open a row's option sheet and press
 * dialog buttons. Each test checks the screens, the files on disk and LauncherActivity's static
 * lists together.
 */
package zalreno.statushindi.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zalreno.statushindi.status.Activity.DashboardActivity;
import zalreno.statushindi.status.Activity.LauncherActivity;
import zalreno.statushindi.status.Activity.StatusStatusPlayerActivity;
import zalreno.statushindi.status.Activity.VideoListActivity;
import zalreno.statushindi.status.Common.Methods;

/** The start, the dashboard's tabs, a video's options, the folder screen, history. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    private static final long DAY2 = 1797508800000L; // 17 Dec 2026, 12:00 UTC
    /**
     * DAY1 is exactly one day, 86400000 ms, before DAY2.
     */
    private static final long DAY1 = DAY2 - 24 * 3600 * 1000L;
    /**
     * The date rows that the "dd MMM yyyy" format gives for DAY2 and DAY1.
     */
    private static final String H2 = "17 Dec 2026", H1 = "16 Dec 2026";
    private File camera, whatsapp, download;

    @Before
    public void setUp() throws Exception {
        download = AppHost.video("Download/b.mp4", 65, DAY2);
        // An hour before b, so it falls on the same day but comes second in the list.
        camera = AppHost.video("DCIM/Camera/a.mp4", 5, DAY2 - 3600 * 1000L);
        // Over an hour long, so it shows as h:mm:ss: "1:01:40".
        whatsapp = AppHost.video("WhatsApp/Media/WhatsApp Video/w.mp4", 3700, DAY1);
    }

    /**
     * Runs work posted to the main thread, such as dialog callbacks and list updates.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A date row as its date, a video row as "name duration". */
    private static List<String> shown(Activity activity) {
        List<String> shown = new ArrayList<>();
        for (View row : AppHost.rows(activity.findViewById(R.id.rvVideo))) {
            TextView date = row.findViewById(R.id.tvDate);
            // Only date rows carry tvDate, which tells them apart from video rows.
            shown.add(date != null ? date.getText().toString()
                    : text(row, R.id.tvVideoName) + " " + text(row, R.id.tvDuration));
        }
        return shown;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Positions count the date rows too: on the dashboard 0 is H2, 1 is b.mp4, 2 is a.mp4, 3 is H1
     * and 4 is w.mp4.
     */
    private static View row(Activity activity, int position) {
        return AppHost.rows(activity.findViewById(R.id.rvVideo)).get(position);
    }

    /** Picks an entry of a video's option sheet: 0 Properties, 1 Rename, 2 Delete, 3 Share. */
    private static AlertDialog option(View row, int entry) {
        row.findViewById(R.id.imgOption).performClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // After idling, the latest dialog is the one that this entry opened, if it opened any.
        sheet.getListView().performItemClick(null, entry, 0);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Switches to the Folders page first so its list is built before it is read.
     */
    private static List<String> folders(DashboardActivity dashboard) {
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(1);
        List<String> shown = new ArrayList<>();
        for (View cell : AppHost.rows(dashboard.findViewById(R.id.rvFolder))) {
            shown.add(text(cell, R.id.tvFolderName) + " " + text(cell, R.id.tvVideoCount));
        }
        return shown;
    }

    @Test
    public void startFillsTheSharedListsNewestFirstAndOpensTheDashboard() {
        // With permissions granted, the launcher opens the dashboard at once.
        assertTrue(AppHost.start().get() instanceof DashboardActivity);
        assertEquals("b.mp4", LauncherActivity.listAllVideo.get(0).getVideoName());
        assertEquals("a.mp4", LauncherActivity.listAllVideo.get(1).getVideoName());
        assertEquals("w.mp4", LauncherActivity.listAllVideo.get(2).getVideoName());
        assertEquals(3, LauncherActivity.listFolder.size());
        // Camera comes first even though loadVideos appended Download first for the newest video,
        // so listFolder has been reordered by the time the dashboard is up. The stored path keeps
        // its slash.
        assertEquals(camera.getParent() + "/", LauncherActivity.listFolder.get(0).getFolderPath());
        assertEquals(camera.getPath(), LauncherActivity.listFolder.get(0).getListVideo().get(0).getVideoPath());
    }

    @Test
    public void refusedPermissionClosesTheLauncher() {
        // No permission is granted in this test, so the launcher asks for both.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(Arrays.asList(asked), Arrays.asList(shadowOf(launcher).getLastRequestedPermission().requestedPermissions));
        // Removes the permission screen's intent so that the final assertion sees only what the
        // launcher itself starts.
        shadowOf(launcher).getNextStartedActivity(); // the system's permission dialog
        // One denial is enough, even with the other permission granted.
        launcher.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void videosTabGroupsTheVideosUnderTheirDays() {
        // The newest day comes first, then that day's videos newest first; 65 s shows as "1:05", 5
        // s as "0:05" and 3700 s as "1:01:40".
        assertEquals(Arrays.asList(H2, "b.mp4 1:05", "a.mp4 0:05", H1, "w.mp4 1:01:40"), shown(AppHost.start().get()));
    }

    @Test
    public void tappingAVideoPlaysItAndPutsItFirstInTheHistory() {
        ActivityController<DashboardActivity> controller = AppHost.start();
        DashboardActivity dashboard = controller.get();
        // Row 4 is w.mp4, played first; its player intent is dropped so the next one read belongs
        // to b.mp4.
        row(dashboard, 4).findViewById(R.id.llMain).performClick();
        shadowOf(dashboard).getNextStartedActivity();
        row(dashboard, 1).findViewById(R.id.llMain).performClick();
        Intent play = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(download.getPath(), play.getStringExtra("videoPath"));
        StatusStatusPlayerActivity player = (StatusStatusPlayerActivity) AppHost.follow(play);
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView));
        assertEquals(download.getPath(), video.getVideoPath());
        // The player starts on its own, with no tap.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // The restart runs DashboardActivity.onRestart, whose refresh shows the history: b.mp4,
        // played last, comes first, then w.mp4.
        controller.pause().stop().restart().start().resume();
        List<View> history = AppHost.rows(dashboard.findViewById(R.id.rvHistory));
        assertEquals(Arrays.asList("1:05", "1:01:40"), Arrays.asList(text(history.get(0), R.id.tvDuration), text(history.get(1), R.id.tvDuration)));
        // Replaying w.mp4 from the history moves it to the front without adding a second entry, so
        // the size stays at 2.
        history.get(1).findViewById(R.id.llMain).performClick();
        assertEquals(whatsapp.getPath(), shadowOf(dashboard).getNextStartedActivity().getStringExtra("videoPath"));
        assertEquals(whatsapp.getPath(), LauncherActivity.listHistory.get(0).getVideoPath());
        assertEquals(2, LauncherActivity.listHistory.size());
    }

    @Test
    public void propertiesShowNameLocationSizeAndDuration() {
        View dialog = option(row(AppHost.start().get(), 1), 0).getWindow().getDecorView();
        assertEquals("b.mp4", text(dialog, R.id.tvFile));
        assertEquals(download.getPath(), text(dialog, R.id.tvLocation));
        // 52 bytes is the size of each file that AppHost.video writes.
        assertEquals("52 B", text(dialog, R.id.tvSize));
        assertEquals("1:05", text(dialog, R.id.tvDuration));
    }

    @Test
    public void renameKeepsTheExtensionAndTheFolder() {
        DashboardActivity dashboard = AppHost.start().get();
        AlertDialog dialog = option(row(dashboard, 1), 1);
        EditText name = dialog.findViewById(R.id.etName);
        // The name field offers the name without its extension.
        assertEquals("b", name.getText().toString());
        name.setText("clip");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The typed name gets the old extension and stays in the old folder.
        File renamed = new File(download.getParent(), "clip.mp4");
        assertTrue(renamed.exists());
        assertFalse(download.exists());
        // b.mp4 was entry 0, and entry 0 now has the new path.
        assertEquals(renamed.getPath(), LauncherActivity.listAllVideo.get(0).getVideoPath());
        assertEquals(Arrays.asList(H2, "clip.mp4 1:05", "a.mp4 0:05", H1, "w.mp4 1:01:40"), shown(dashboard));
        assertTrue(folders(dashboard).contains("Download 1 videos"));
        // Index 2 of listFolder is Download, after the reordering to Camera, WhatsApp Video,
        // Download.
        assertEquals("clip.mp4", LauncherActivity.listFolder.get(2).getListVideo().get(0).getVideoName());
    }

    @Test
    public void renameOntoAnotherFileOrIntoAMissingFolderChangesNothing() throws Exception {
        AppHost.video("Download/c.mp4", 7, DAY1);
        DashboardActivity dashboard = AppHost.start().get();
        List<String> before = shown(dashboard);
        // "c" collides with the existing c.mp4 and "missing/c" points into a folder that does not
        // exist; each attempt is made on b.mp4's row.
        for (String name : new String[]{"c", "missing/c"}) {
            AlertDialog dialog = option(row(dashboard, 1), 1);
            ((EditText) dialog.findViewById(R.id.etName)).setText(name);
            press(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        assertTrue(download.exists());
        assertEquals(download.getPath(), LauncherActivity.listAllVideo.get(0).getVideoPath());
        // Nothing on screen changed after both attempts.
        assertEquals(before, shown(dashboard));
    }

    @Test
    public void deleteRemovesTheFileFromDiskAndEveryList() {
        DashboardActivity dashboard = AppHost.start().get();
        // Row 4 is w.mp4; entry 2 of the sheet is Delete, confirmed with the positive button.
        press(option(row(dashboard, 4), 2), DialogInterface.BUTTON_POSITIVE);
        assertFalse(whatsapp.exists());
        // With its only video gone, the H1 date row goes too.
        assertEquals(Arrays.asList(H2, "b.mp4 1:05", "a.mp4 0:05"), shown(dashboard));
        // The WhatsApp Video folder stays in the tab with 0 videos.
        assertEquals(Arrays.asList("Camera 1 videos", "WhatsApp Video 0 videos", "Download 1 videos"), folders(dashboard));
    }

    @Test
    public void shareOffersTheFileToAppsThatTakeVideo() {
        DashboardActivity dashboard = AppHost.start().get();
        // Row 2 is a.mp4, whose file the share intent carries as a file URI.
        option(row(dashboard, 2), 3);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(camera), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void multiSelectTogglesSelectsAllCancelsAndDeletes() {
        DashboardActivity dashboard = AppHost.start().get();
        View bar = dashboard.findViewById(R.id.llSelect);
        // A long click on a.mp4, which is listAllVideo entry 1, starts selection and selects that
        // video.
        row(dashboard, 2).findViewById(R.id.llMain).performLongClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(LauncherActivity.listAllVideo.get(1).isSelected());
        // While selection is on, a tap on w.mp4 toggles its selection instead of playing it, so no
        // activity is started.
        row(dashboard, 4).findViewById(R.id.llMain).performClick();
        assertTrue(LauncherActivity.listAllVideo.get(2).isSelected());
        row(dashboard, 4).findViewById(R.id.llMain).performClick();
        assertFalse(LauncherActivity.listAllVideo.get(2).isSelected());
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        // Cancel hides the bar, ends multi-select and unselects a.mp4.
        dashboard.findViewById(R.id.imgCancelSelection).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(Methods.isMultiSelect);
        assertFalse(LauncherActivity.listAllVideo.get(1).isSelected());

        row(dashboard, 1).findViewById(R.id.llMain).performLongClick();
        // Select all marks every video, so the confirmed delete removes all three files and every
        // row, date rows included.
        dashboard.findViewById(R.id.imgSelectAll).performClick();
        dashboard.findViewById(R.id.imgDeleteSelection).performClick();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(download.exists() || camera.exists() || whatsapp.exists());
        assertTrue(shown(dashboard).isEmpty());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void foldersTabPutsCameraWhatsAppAndDownloadFirst() {
        // Each folder holds one video, and the order is not by newest video, since Download holds
        // the newest.
        assertEquals(Arrays.asList("Camera 1 videos", "WhatsApp Video 1 videos", "Download 1 videos"), folders(AppHost.start().get()));
    }

    @Test
    public void foldersKeepTheOrderReachedWhenASwapGoesPastTheLastFolder() {
        // With w.mp4 gone, only Download and Camera are found, in that read order.
        whatsapp.delete();
        // Download comes first and its swap to index 2 fails with two folders.
        assertEquals(Arrays.asList("Download 1 videos", "Camera 1 videos"), folders(AppHost.start().get()));
    }

    @Test
    public void folderScreenListsItsVideosAndDeletesTheSelection() throws Exception {
        // A second Camera video dated a day earlier, so the folder screen shows two date rows.
        AppHost.video("DCIM/Camera/c.mp4", 7, DAY1);
        ActivityController<DashboardActivity> controller = AppHost.start();
        DashboardActivity dashboard = controller.get();
        folders(dashboard);
        // Cell 0 is Camera, which opens the folder screen titled with the folder's name.
        AppHost.rows(dashboard.findViewById(R.id.rvFolder)).get(0).findViewById(R.id.llMain).performClick();
        VideoListActivity folder = (VideoListActivity) AppHost.follow(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("Camera", ((AppCompatActivity) folder).getSupportActionBar().getTitle());
        assertEquals(Arrays.asList(H2, "a.mp4 0:05", H1, "c.mp4 0:07"), shown(folder));

        // Row 3 of the folder screen is c.mp4; a long click selects it alone before the delete.
        row(folder, 3).findViewById(R.id.llMain).performLongClick();
        folder.findViewById(R.id.imgDeleteSelection).performClick();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(H2, "a.mp4 0:05"), shown(folder));
        assertFalse(new File(camera.getParent(), "c.mp4").exists());

        // After the restart, the folder tab counts only a.mp4 in Camera.
        controller.pause().stop().restart().start().resume();
        assertEquals("Camera 1 videos", folders(dashboard).get(0));
    }

    @Test
    public void renameInTheFolderScreenRefreshesTheDashboard() {
        DashboardActivity dashboard = AppHost.start().get();
        folders(dashboard);
        // Cell 2 is Download, and row 1 of its screen is b.mp4.
        AppHost.rows(dashboard.findViewById(R.id.rvFolder)).get(2).findViewById(R.id.llMain).performClick();
        VideoListActivity folder = (VideoListActivity) AppHost.follow(shadowOf(dashboard).getNextStartedActivity());
        AlertDialog dialog = option(row(folder, 1), 1);
        ((EditText) dialog.findViewById(R.id.etName)).setText("clip");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(H2, "clip.mp4 1:05"), shown(folder));
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(0);
        assertEquals(Arrays.asList(H2, "clip.mp4 1:05", "a.mp4 0:05", H1, "w.mp4 1:01:40"), shown(dashboard));
    }
}
