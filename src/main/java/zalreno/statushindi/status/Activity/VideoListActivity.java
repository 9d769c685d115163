/*
 * Shows the videos of one folder, received as the "folderDetails" extra, in a two-column grid with
 * a full-width date header before each run of equal dates. addDate flattens the folder's videos
 * into the shared list, inserting header entries whose video path is null. The span lookup,
 * select-all, cancel and delete all tell headers apart by that null path. A long press reveals a
 * bar whose buttons select all, cancel, or delete the selected files. A delete also prunes the
 * folder's list and the static lists on LauncherActivity before the grid is rebuilt.
 */
package zalreno.statushindi.status.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import zalreno.statushindi.status.Activity.Adapter.Model.FolderDetails;
import zalreno.statushindi.status.Activity.Adapter.Model.VideoDetails;
import zalreno.statushindi.status.Activity.Adapter.VideoAdapter;
import zalreno.statushindi.status.Common.Methods;
import zalreno.statushindi.status.Common.VideoItemLongClickListener;
import zalreno.statushindi.status.R;

public class VideoListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Backing list for the grid, handed by reference to VideoAdapter; addDate rebuilds it in
     * place, so the adapter keeps seeing the same object and only needs notifyDataSetChanged.
     */
    private ArrayList<VideoDetails> list = new ArrayList<>();
    private RecyclerView rvVideo;
    private Activity activity;
    private GridLayoutManager gridLayoutManager;
    private VideoAdapter videoAdapter;
    private FolderDetails folderDetails;

    private LinearLayout llSelect;
    private ImageView imgSelectAll, imgDeleteSelection, imgCancelSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        activity = VideoListActivity.this;

        // Set by FolderAdapter when a row is tapped; with no fallback, starting this screen
        // without the extra fails at getFolderName.
        folderDetails = (FolderDetails) getIntent().getSerializableExtra("folderDetails");
        Methods.toolbar(activity, folderDetails.getFolderName());

        rvVideo =  findViewById(R.id.rvVideo);

        llSelect =  findViewById(R.id.llSelect);
        imgSelectAll = findViewById(R.id.imgSelectAll);
        imgDeleteSelection = findViewById(R.id.imgDeleteSelection);
        imgCancelSelection = findViewById(R.id.imgCancelSelection);

        imgSelectAll.setOnClickListener(this);
        imgDeleteSelection.setOnClickListener(this);
        imgCancelSelection.setOnClickListener(this);

        // Static flag in Methods, cleared here on open and again on cancel and after a delete.
        Methods.isMultiSelect = false;

        // Has to run before the span lookup and the adapter are set up, since both read list.
        addDate();

        gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span both columns and video rows take one, giving two videos per
                // line under each date.
                if (list.get(position).getVideoPath() == null) {
                    return 2;
                }
                return 1;
            }
        });
        rvVideo.setLayoutManager(gridLayoutManager);

        videoAdapter = new VideoAdapter(activity, list, new VideoItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {
                // A long press on any item only reveals the select-all, delete and cancel bar
                // here.
                llSelect.setVisibility(View.VISIBLE);
            }
        });
        rvVideo.setAdapter(videoAdapter);
    }

    /**
     * Walks the folder's videos in stored order and inserts a header each time getDateTaken
     * changes, so dates A, A, B give header A, v1, v2, header B, v3. Equal dates that are not
     * adjacent get a second header, so the input needs to be grouped by date. Every video's
     * selection is cleared on the way, and an empty folder yields an empty list.
     */
    public void addDate() {
        list.clear();
        String curDate = "";
        for (int i = 0; i < folderDetails.getListVideo().size(); i++) {
            String strDate = folderDetails.getListVideo().get(i).getDateTaken();
            // The first video always opens a header; the inequality check below then sees equal
            // dates and adds nothing more for it.
            if (i == 0) {
                curDate = strDate;
                list.add(new VideoDetails(null, null, strDate, null, null, false));
            }
            if (!curDate.equals(strDate)) {
                curDate = strDate;
                list.add(new VideoDetails(null, null, curDate, null, null, false));
            }
            folderDetails.getListVideo().get(i).setSelected(false);
            list.add(folderDetails.getListVideo().get(i));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSelectAll:
                for (int i = 0; i < list.size(); i++) {
                    // A null path marks a header, so only real videos get selected.
                    if (list.get(i).getVideoPath() != null) {
                        list.get(i).setSelected(true);
                    }
                }
                videoAdapter.notifyDataSetChanged();
                break;
            case R.id.imgDeleteSelection:
                new AlertDialog.Builder(activity)
                        .setTitle("Delete")
                        .setMessage("Are you sure want to delete?")
                        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Methods.progressDialogShow(activity);
                                // Only selected, non-header entries are acted on; list itself is
                                // not changed inside this loop, so its indexes stay valid while
                                // the model lists are pruned.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getVideoPath() != null) {
                                        if (list.get(i).isSelected()) {
                                            VideoDetails selVideoDetail = list.get(i);
                                            File file = new File(selVideoDetail.getVideoPath());
                                            // A file that is still there could not be deleted,
                                            // and its entries stay.
                                            if (!file.delete() && file.exists()) {
                                                continue;
                                            }
                                            // Tells the media scanner about the now-missing path
                                            // so the system media index can drop it.
                                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));


                                            // Removing the entry from the folder's own list is
                                            // what makes the addDate call below leave this video
                                            // out.
                                            for(int j = 0; j < folderDetails.getListVideo().size(); j++) {
                                                if(folderDetails.getListVideo().get(j).getVideoPath().equals(selVideoDetail.getVideoPath())) {
                                                    folderDetails.getListVideo().remove(j);
                                                }
                                            }

                                            // The same path is removed from LauncherActivity's
                                            // static list of all videos and from each folder list
                                            // it keeps, so screens built from those lists stop
                                            // showing the deleted file.
                                            for(int j = 0; j < LauncherActivity.listAllVideo.size(); j++) {
                                                if(LauncherActivity.listAllVideo.get(j).getVideoPath().equals(selVideoDetail.getVideoPath())) {
                                                    LauncherActivity.listAllVideo.remove(j);
                                                }
                                            }

                                            for (int j = 0; j < LauncherActivity.listFolder.size(); j++) {
                                                for (int k = 0; k < LauncherActivity.listFolder.get(j).getListVideo().size(); k++) {
                                                    if (LauncherActivity.listFolder.get(j).getListVideo().get(k).getVideoPath().equals(selVideoDetail.getVideoPath())) {
                                                        LauncherActivity.listFolder.get(j).getListVideo().remove(k);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                Methods.isMultiSelect = false;
                                llSelect.setVisibility(View.GONE);
                                // Rebuilding from the pruned folder list drops the deleted videos
                                // and any date header left with none under it, and clears every
                                // remaining selection.
                                addDate();
                                videoAdapter.notifyDataSetChanged();

                                Methods.progressDialogClose();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();

                break;
            case R.id.imgCancelSelection:
                // Clears the shared flag and each video's selected state, skipping header rows,
                // then hides the bar.
                Methods.isMultiSelect = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getVideoPath() != null) {
                        list.get(i).setSelected(false);
                    }
                }
                videoAdapter.notifyDataSetChanged();
                llSelect.setVisibility(View.GONE);
                break;
        }
    }
}
