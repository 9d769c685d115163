/*
 * Checks the status saver against files made under the two status folders. setUp writes three
 * images, a video and a text file, and open reaches the saver from the dashboard menu. names
 * identifies each grid cell by tapping it and reading the started intent, so the assertions see
 * exactly the files each tab offers.
 */
package zalreno.statushindi.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zalreno.statushindi.status.Activity.DashboardActivity;
import zalreno.statushindi.status.Activity.StatusImageSlideActivity;
import zalreno.statushindi.status.Activity.StatusStatusSaverActivity;
import zalreno.statushindi.status.Activity.Adapter.Model.WhatsappDetails;
import zalreno.statushindi.status.Activity.Fragment.StatusImageFragment;
import zalreno.statushindi.status.Activity.Fragment.StatusVideoFragment;

/** The status saver's tabs, the image viewer and the status video player. */
@RunWith(RobolectricTestRunner.class)
public class StatusJobsTest {
    /**
     * These paths are relative to external storage and match the folders that
     * StatusStatusSaverActivity reads.
     */
    private static final String STATUSES = "WhatsApp/Media/.Statuses/", BUSINESS = "WhatsApp Business/Media/.Statuses/";

    @Before
    public void setUp() throws IOException {
        // No tab lists note.txt, since every expected list below leaves it out.
        for (String name : new String[]{STATUSES + "1.jpg", STATUSES + "2.jpg", STATUSES + "v.mp4", STATUSES + "note.txt", BUSINESS + "3.jpg"}) {
            file(name);
        }
    }

    private static File file(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // The files are empty; the tabs are checked by file name only.
        file.createNewFile();
        return file;
    }

    private static StatusStatusSaverActivity open() {
        DashboardActivity dashboard = AppHost.start().get();
        // Clicks the menu item as a user would, then starts the intent it produced.
        shadowOf(dashboard).clickMenuItem(R.id.menuStatus);
        return (StatusStatusSaverActivity) AppHost.follow(shadowOf(dashboard).getNextStartedActivity());
    }

    /** The grid of the tab that shows the given page. */
    private static RecyclerView tab(StatusStatusSaverActivity status, Class<?> page) {
        // getView is null until the fragment's view exists, so only pages the pager has built can
        // be looked up.
        for (Fragment fragment : status.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page " + page);
    }

    /**
     * Sorting makes the check independent of the order a tab shows its files in.
     */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (View cell : AppHost.rows(grid)) {
            // The cell's position is also its index in the list that the image viewer receives.
            int position = grid.getChildAdapterPosition(cell);
            names.add(new File(statusAt(grid, position)).getName());
        }
        names.sort(null);
        return names;
    }

    private static String statusAt(RecyclerView grid, int position) {
        View cell = grid.getLayoutManager().findViewByPosition(position);
        // Tapping a cell starts either the player with "videoPath" or the image viewer with the
        // whole list. Taking that intent off the queue here lets the next tap start clean.
        cell.findViewById(R.id.vfriends_videos).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent.hasExtra("videoPath")) {
            return intent.getStringExtra("videoPath");
        }
        // For an image, the list entry at the tapped position names the file.
        return ((ArrayList<WhatsappDetails>) intent.getSerializableExtra("itemList")).get(position).getStatus_name();
    }

    @Test
    public void tabsListTheImagesAndVideosOfBothFolders() {
        // The image tab merges both folders: 1 and 2 come from WhatsApp and 3 from Business.
        StatusStatusSaverActivity status = open();
        assertEquals(Arrays.asList("1.jpg", "2.jpg", "3.jpg"), names(tab(status, StatusImageFragment.class)));
        assertEquals(Arrays.asList("v.mp4"), names(tab(status, StatusVideoFragment.class)));
    }

    @Test
    public void aSubfolderOfAStatusFolderIsListedToo() throws IOException {
        // Files one level down inside a status folder are counted as well.
        file(STATUSES + "old/4.jpg");
        file(STATUSES + "old/w.mp4");
        StatusStatusSaverActivity status = open();
        assertEquals(Arrays.asList("1.jpg", "2.jpg", "3.jpg", "4.jpg"), names(tab(status, StatusImageFragment.class)));
        assertEquals(Arrays.asList("v.mp4", "w.mp4"), names(tab(status, StatusVideoFragment.class)));
    }

    @Test
    public void aMissingFolderIsSkippedAndASecondOpeningListsEachFileOnce() {
        // The file goes first because File.delete does not remove a non-empty directory.
        new File(Environment.getExternalStorageDirectory(), BUSINESS + "3.jpg").delete();
        new File(Environment.getExternalStorageDirectory(), BUSINESS).delete();
        // Opening twice checks that a second visit still lists each file once.
        open();
        StatusStatusSaverActivity status = open();
        assertEquals(Arrays.asList("1.jpg", "2.jpg"), names(tab(status, StatusImageFragment.class)));
        assertEquals(Arrays.asList("v.mp4"), names(tab(status, StatusVideoFragment.class)));
    }

    @Test
    public void pullToRefreshPicksUpANewFile() throws Exception {
        StatusStatusSaverActivity status = open();
        RecyclerView grid = tab(status, StatusImageFragment.class);
        // This file is made after the grid was filled, so it shows only if the refresh reads the
        // folders again.
        file(BUSINESS + "4.jpg");
        // SwipeRefreshLayout tells its listener when the spinner's view animation ends, which
        // Robolectric never draws; the test tells it as a finished pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(grid.getParent())).onRefresh();
        assertEquals(Arrays.asList("1.jpg", "2.jpg", "3.jpg", "4.jpg"), names(grid));
    }

    @Test
    public void tappingAnImageOpensTheViewerAtThatImage() {
        RecyclerView grid = tab(open(), StatusImageFragment.class);
        // Cell 1 of the laid-out grid; the viewer must open on that same index.
        AppHost.rows(grid).get(1).findViewById(R.id.vfriends_videos).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StatusImageSlideActivity viewer = (StatusImageSlideActivity) AppHost.follow(intent);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // There are three images in all, so the last page, index 2, can be reached.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void tappingAVideoPlaysIt() {
        RecyclerView grid = tab(open(), StatusVideoFragment.class);
        // v.mp4 is the only video, so cell 0 is that file.
        AppHost.rows(grid).get(0).findViewById(R.id.vfriends_videos).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File video = new File(Environment.getExternalStorageDirectory(), STATUSES + "v.mp4");
        assertEquals(video.getPath(), intent.getStringExtra("videoPath"));
        Activity player = AppHost.follow(intent);
        // The player was given the same path that it received in the intent.
        assertEquals(video.getPath(), shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }
}
