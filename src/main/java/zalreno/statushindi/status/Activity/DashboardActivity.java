/*
 * Shows the shared lists that LauncherActivity fills: a horizontal history row above a pager whose
 * Videos and Folders pages read the same lists. Other screens change those lists and call the
 * static dataChangeListener, which onCreate sets. Coming back to this activity runs onRestart.
 * Both paths lead to refresh, which prunes the history and rebuilds the page shown.
 */
package zalreno.statushindi.status.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import zalreno.statushindi.status.Activity.Adapter.TabPagerAdapter;
import zalreno.statushindi.status.Activity.Adapter.VideoHistoryAdapter;
import zalreno.statushindi.status.Activity.Fragment.FolderFragment;
import zalreno.statushindi.status.Activity.Fragment.VideoFragment;
import zalreno.statushindi.status.Common.DataChangeListener;
import zalreno.statushindi.status.R;

/**
 * The play history above two tabs, Videos and Folders, over the shared lists of LauncherActivity.
 */
public class DashboardActivity extends AppCompatActivity {
    /**
     * Told by the screens that rename or delete videos, so the dashboard shows the current lists.
     */
    public static DataChangeListener dataChangeListener;
    private AppBarLayout appBarLayout;
    private VideoHistoryAdapter videoHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setSupportActionBar(findViewById(R.id.toolbar));
        appBarLayout = findViewById(R.id.appBarLayout);

        RecyclerView rvHistory = findViewById(R.id.rvHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Built over LauncherActivity.listHistory; refresh edits that list and then notifies this
        // adapter.
        videoHistoryAdapter = new VideoHistoryAdapter(this, LauncherActivity.listHistory);
        rvHistory.setAdapter(videoHistoryAdapter);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new VideoFragment(), new FolderFragment()}, new String[]{"Videos", "Folders"}));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);

        // Each new dashboard replaces the listener, so only the latest instance is told of
        // changes.
        dataChangeListener = new DataChangeListener() {
            @Override
            public void onDataSetChanged() {
                refresh();
            }
        };
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on return from another activity such as the player, so a video played there shows
        // in the history row and deleted ones drop out.
        refresh();
    }

    /**
     * Drops deleted videos from the history and rebuilds the page shown; the other page rebuilds
     * when it is shown.
     */
    private void refresh() {
        // retainAll compares with VideoDetails.equals, which that class does not override. It
        // therefore keeps only entries that are the very objects in listAllVideo, which is why
        // Methods.onVideoClick stores the shared object.
        LauncherActivity.listHistory.retainAll(LauncherActivity.listAllVideo);
        videoHistoryAdapter.notifyDataSetChanged();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only the page the user sees is menu-visible; setting it to true again makes that
            // page rebuild as if just shown.
            if (fragment.isMenuVisible()) {
                fragment.setMenuVisibility(true);
            }
        }
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The status item opens the status saver; any other item goes to the default handling.
        if (item.getItemId() == R.id.menuStatus) {
            startActivity(new Intent(this, StatusStatusSaverActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
