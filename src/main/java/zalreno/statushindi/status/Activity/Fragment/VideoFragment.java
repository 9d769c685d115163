/*
 * Shows every video from LauncherActivity.listAllVideo in a two-column grid, with a full-width
 * date header before each run of equal dates. A long press shows a selection bar whose buttons
 * select all, cancel, or delete the selected videos after a confirmation. Deleting changes the
 * shared listAllVideo and listFolder lists, rebuilds the grid through addDate, and notifies
 * DashboardActivity.dataChangeListener. Selection state is kept on the shared VideoDetails objects
 * and in the shared Methods.isMultiSelect flag.
 */
package zalreno.statushindi.status.Activity.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.util.ArrayList;

import zalreno.statushindi.status.Activity.Adapter.Model.VideoDetails;
import zalreno.statushindi.status.Activity.Adapter.VideoAdapter;
import zalreno.statushindi.status.Activity.DashboardActivity;
import zalreno.statushindi.status.Activity.LauncherActivity;
import zalreno.statushindi.status.Common.Methods;
import zalreno.statushindi.status.Common.VideoItemLongClickListener;
import zalreno.statushindi.status.R;

public class VideoFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    private RecyclerView rvVideo;
    private VideoAdapter videoAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Holds header rows, marked by a null video path and carrying only a date, mixed with video
     * entries taken from listAllVideo.
     */
    private ArrayList<VideoDetails> list = new ArrayList<>();
    private LinearLayout llSelect;
    private ImageView imgSelectAll, imgDeleteSelection, imgCancelSelection;
    private AppBarLayout appBarLayout;

    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);
        // When the tab becomes current, the list is rebuilt from listAllVideo, which other screens
        // may have changed, and selection mode is left. addDate also clears every selection mark.
        if (menuVisibility) {
            if (videoAdapter != null) {
                addDate();
                videoAdapter.notifyDataSetChanged();
            }
            Methods.isMultiSelect = false;
            if (llSelect != null && llSelect.getVisibility() == View.VISIBLE) {
                llSelect.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        activity = getActivity();
        // The fragment must be hosted by DashboardActivity; under any other activity this cast
        // throws.
        appBarLayout = ((DashboardActivity) getActivity()).getAppBarLayout();
        rvVideo = view.findViewById(R.id.rvVideo);
        llSelect = view.findViewById(R.id.llSelect);
        imgSelectAll = view.findViewById(R.id.imgSelectAll);
        imgDeleteSelection = view.findViewById(R.id.imgDeleteSelection);
        imgCancelSelection = view.findViewById(R.id.imgCancelSelection);
        imgSelectAll.setOnClickListener(this);
        imgDeleteSelection.setOnClickListener(this);
        imgCancelSelection.setOnClickListener(this);
        // The list is filled before the span lookup and the adapter are set up, since both read it
        // by position.
        addDate();
        gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header row fills both columns of its line, and a video takes one.
                if (list.get(position).getVideoPath() == null)
                    return 2;
                else
                    return 1;
            }
        });
        rvVideo.setLayoutManager(gridLayoutManager);
        videoAdapter = new VideoAdapter(activity, list, new VideoItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {
                // A long press collapses the activity's app bar and shows the selection bar.
                appBarLayout.setExpanded(false);
                llSelect.setVisibility(View.VISIBLE);
            }
        });
        rvVideo.setAdapter(videoAdapter);

        return view;
    }

    /**
     * Rebuilds list from listAllVideo and adds a header whenever the date differs from the
     * previous video's. For dates A, A, B the list becomes header A, video, video, header B,
     * video, five rows in all. Grouping is by runs, so listAllVideo must be ordered by date, or
     * the same date gets more than one header. An empty listAllVideo gives an empty list.
     */
    public void addDate() {
        list.clear();
        String strDate = "";
        for (int i = 0; i < LauncherActivity.listAllVideo.size(); i++) {
            String selectedDate = LauncherActivity.listAllVideo.get(i).getDateTaken();
            if (i == 0) {
                list.add(new VideoDetails(null, null, selectedDate, null, null, false));
                strDate = selectedDate;
            }
            // At i equal to 0, strDate was just set to the same date, so this check adds no second
            // header for the first video.
            if (!strDate.equals(selectedDate)) {
                list.add(new VideoDetails(null, null, selectedDate, null, null, false));
                strDate = selectedDate;
            }
            // Resets each video's mark, so every rebuild also ends any selection.
            LauncherActivity.listAllVideo.get(i).setSelected(false);
            list.add(LauncherActivity.listAllVideo.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSelectAll:
                for (int i = 0; i < list.size(); i++) {
                    // Only video rows are marked; headers have no path and stay unselected.
                    if (list.get(i).getVideoPath() != null)
                        list.get(i).setSelected(true);
                }
                videoAdapter.notifyDataSetChanged();
                break;
            case R.id.imgDeleteSelection:
                new AlertDialog.Builder(activity)
                        .setTitle("Delete")
                        .setMessage("Are you sure want to delete?")
                        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The progress dialog is shown for the whole deletion loop and
                                // closed as the handler's last step.
                                Methods.progressDialogShow(activity);
                                for (int i = 0; i < list.size(); i++) {
                                    // Each selected video file is deleted and a media scan is
                                    // broadcast for its path so the system media index drops it.
                                    // It is then removed from listAllVideo and from every folder's
                                    // list, matched by path rather than by object. A file that is
                                    // still there could not be deleted, and its entries stay.
                                    if (list.get(i).getVideoPath() != null && list.get(i).isSelected()) {
                                        VideoDetails details = list.get(i);
                                        File file = new File(details.getVideoPath());
                                        // The loop moves on only when delete fails and the file is
                                        // still there. A file that was already gone is treated as
                                        // deleted, and its entries are still removed.
                                        if (!file.delete() && file.exists()) {
                                            continue;
                                        }
                                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                                        for (int j = 0; j < LauncherActivity.listAllVideo.size(); j++) {
                                            if (LauncherActivity.listAllVideo.get(j).getVideoPath().equals(details.getVideoPath())) {
                                                LauncherActivity.listAllVideo.remove(j);
                                            }
                                        }

                                        for (int j = 0; j < LauncherActivity.listFolder.size(); j++) {
                                            for (int k = 0; k < LauncherActivity.listFolder.get(j).getListVideo().size(); k++) {
                                                if (LauncherActivity.listFolder.get(j).getListVideo().get(k).getVideoPath().equals(details.getVideoPath())) {
                                                    LauncherActivity.listFolder.get(j).getListVideo().remove(k);
                                                }
                                            }
                                        }
                                    }
                                }
                                // After the loop, selection mode is left and the list is rebuilt
                                // from the reduced listAllVideo. The dashboard listener is then
                                // told so that other screens can refresh.
                                Methods.isMultiSelect = false;
                                llSelect.setVisibility(View.GONE);
                                addDate();
                                videoAdapter.notifyDataSetChanged();
                                DashboardActivity.dataChangeListener.onDataSetChanged();
                                Methods.progressDialogClose();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
            case R.id.imgCancelSelection:
                // Clears the shared flag and every video's mark, then hides the bar, without
                // touching any files.
                Methods.isMultiSelect = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getVideoPath() != null)
                        list.get(i).setSelected(false);
                }
                videoAdapter.notifyDataSetChanged();
                llSelect.setVisibility(View.GONE);
                break;
        }
    }
}
