/*
 * Shows a grid of video tiles split by date headers. A list entry with a null video path is a
 * header carrying a date, and any other entry is a video tile. A tile's option sheet offers
 * properties, rename, delete and share. Rename and delete change the file on disk, then update
 * matching entries in the static LauncherActivity.listAllVideo and listFolder lists and in this
 * adapter's list, and finally notify DashboardActivity.dataChangeListener. Selection is kept on
 * each VideoDetails and in the static Methods.isMultiSelect flag: a long press turns multi-select
 * on, and after that plain taps toggle selection instead of opening the video.
 */
package zalreno.statushindi.status.Activity.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import ru.whalemare.sheetmenu.SheetMenu;

import zalreno.statushindi.status.Activity.Adapter.Model.VideoDetails;
import zalreno.statushindi.status.Activity.DashboardActivity;
import zalreno.statushindi.status.Activity.LauncherActivity;
import zalreno.statushindi.status.Common.Methods;
import zalreno.statushindi.status.Common.VideoItemLongClickListener;
import zalreno.statushindi.status.R;

/**
 * Holds the caller's ArrayList by reference, so the removal done by the delete action also changes
 * the caller's list.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<VideoDetails> list;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. ITEM_DATA is a video tile and ITEM_DATE is a date header.
     */
    private int ITEM_DATA = 0;
    private int ITEM_DATE = 1;
    /**
     * Called on a long press with the row's position, after this adapter has already marked the
     * item selected and switched multi-select on.
     */
    private VideoItemLongClickListener videoItemLongClickListener;

    public VideoAdapter(Activity activity, ArrayList<VideoDetails> list, VideoItemLongClickListener videoItemLongClickListener) {
        this.activity = activity;
        this.list = list;
        this.videoItemLongClickListener = videoItemLongClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type comes from getItemViewType, so a header entry gets the item_date layout and a
        // video entry gets item_video.
        if (viewType == ITEM_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
            return new ItemHolder(view);
        } else if (viewType == ITEM_DATE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false);
            return new DateHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Both row kinds index the same list, so a header entry is also a VideoDetails and
        // supplies its text through getDateTaken.
        final int itemType = getItemViewType(position);
        final VideoDetails data = list.get(position);
        if (itemType == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            // Glide loads the thumbnail straight from the video path and shows the lightBlack
            // colour if loading fails.
            Glide.with(activity).load(data.getVideoPath()).apply(new RequestOptions().centerCrop().error(R.color.lightBlack)).into(itemHolder.imgThumbnail);
            // The badge is made visible again on every bind because a recycled holder may still
            // have it hidden from an earlier item.
            itemHolder.imgIcon.setVisibility(View.VISIBLE);
            // The badge comes from the first path fragment that matches, checked in the order
            // WhatsApp, camera, Xender. For example, "/sdcard/DCIM/Camera/v.mp4" gets the camera
            // icon, and a path matching none of the three hides the badge.
            if (data.getVideoPath().contains("WhatsApp/Media/WhatsApp Video/")) {
                Glide.with(activity).load(R.drawable.ic_whatsapp_icon).apply(new RequestOptions().centerCrop().error(R.mipmap.ic_launcher)).into(itemHolder.imgIcon);
            } else if (data.getVideoPath().contains("DCIM/Camera/")) {
                Glide.with(activity).load(R.drawable.ic_camera_icon).apply(new RequestOptions().centerCrop().error(R.mipmap.ic_launcher)).into(itemHolder.imgIcon);
            } else if (data.getVideoPath().contains("Xender/video/")) {
                Glide.with(activity).load(R.drawable.ic_xender_icon).apply(new RequestOptions().centerCrop().error(R.mipmap.ic_launcher)).into(itemHolder.imgIcon);
            } else {
                itemHolder.imgIcon.setVisibility(View.GONE);
            }
            itemHolder.tvDuration.setText(data.getDuration());
            itemHolder.tvVideoName.setText(data.getVideoName());

            // The listener captures the data object from this bind, so each menu action works on
            // the item that was shown when the tile was bound.
            itemHolder.imgOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is titled with the file name. The handler tests the clicked id
                    // against each action in turn and returns false in every case.
                    SheetMenu.with(activity)
                            .setTitle(data.getVideoName())
                            .setMenu(R.menu.menu_video_option)
                            .setClick(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    //Property
                                    if (item.getItemId() == R.id.menuProperty) {
                                        // Properties are read-only: four text fields are filled
                                        // from the item, and the OK button only closes the dialog.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        View view = activity.getLayoutInflater().inflate(R.layout.layout_dialog_video_property, null);
                                        builder.setView(view);
                                        builder.setTitle("Properties");
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        TextView tvFile = view.findViewById(R.id.tvFile);
                                        TextView tvLocation = view.findViewById(R.id.tvLocation);
                                        TextView tvSize = view.findViewById(R.id.tvSize);
                                        TextView tvDuration = view.findViewById(R.id.tvDuration);
                                        tvFile.setText(data.getVideoName());
                                        tvLocation.setText(data.getVideoPath());
                                        tvSize.setText(data.getSize());
                                        tvDuration.setText(data.getDuration());
                                        builder.create().show();
                                    }
                                    //Rename
                                    if (item.getItemId() == R.id.menuRename) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        View view = activity.getLayoutInflater().inflate(R.layout.layout_dialog_video_rename, null);
                                        builder.setView(view);
                                        builder.setTitle("Rename");
                                        final EditText etName = view.findViewById(R.id.etName);
                                        // The extension is cut off for editing only when a dot
                                        // appears after the first character, and the cut is made
                                        // at the last dot. So "clip.mp4" shows "clip", "a.b.mp4"
                                        // shows "a.b", and ".hidden" shows unchanged.
                                        String fileName = data.getVideoName();
                                        if (fileName.indexOf(".") > 0) {
                                            fileName = fileName.substring(0, fileName.lastIndexOf("."));
                                        }
                                        etName.setText(fileName);
                                        // Puts the cursor after the prefilled name.
                                        etName.setSelection(etName.getText().length());
                                        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The folder is the full path's parent, with a
                                                // trailing separator. For example,
                                                // "/sdcard/DCIM/a.mp4" gives "/sdcard/DCIM/", so
                                                // appending the new name below rebuilds a full path.
                                                String parentFilePath = new File(data.getVideoPath()).getParent() + File.separator;
                                                // Whatever Methods.getExtensionFromPath returns for
                                                // the old path is appended to the typed text. The
                                                // user edits only the part before it.
                                                String extension = Methods.getExtensionFromPath(data.getVideoPath());
                                                String newVideoName = etName.getText().toString() + extension;
                                                File from = new File(data.getVideoPath());
                                                File to = new File(parentFilePath, newVideoName);
                                                // A rename that would replace another file, or that
                                                // fails, leaves the file and every list as they were.
                                                if (!to.equals(from) && to.exists() || !from.renameTo(to)) {
                                                    return;
                                                }
                                                // Both the old and the new path go to the media
                                                // scanner, so the media store can drop the old file
                                                // and pick up the renamed one.
                                                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(from)));
                                                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)));
                                                // Entries in the shared list are matched against
                                                // data's old path. data itself is updated only after
                                                // these loops, because they compare against that old
                                                // path.
                                                for (int i = 0; i < LauncherActivity.listAllVideo.size(); i++) {
                                                    if (LauncherActivity.listAllVideo.get(i).getVideoPath().equals(data.getVideoPath())) {
                                                        LauncherActivity.listAllVideo.get(i).setVideoPath(parentFilePath + newVideoName);
                                                        LauncherActivity.listAllVideo.get(i).setVideoName(newVideoName);
                                                    }
                                                }
                                                // Each folder's own video list is searched the same
                                                // way, so the video is also renamed where it appears
                                                // under its folder.
                                                for (int i = 0; i < LauncherActivity.listFolder.size(); i++) {
                                                    for (int j = 0; j < LauncherActivity.listFolder.get(i).getListVideo().size(); j++) {
                                                        if (LauncherActivity.listFolder.get(i).getListVideo().get(j).getVideoPath().equals(data.getVideoPath())) {
                                                            LauncherActivity.listFolder.get(i).getListVideo().get(j).setVideoPath(parentFilePath + newVideoName);
                                                            LauncherActivity.listFolder.get(i).getListVideo().get(j).setVideoName(newVideoName);
                                                        }
                                                    }
                                                }
                                                data.setVideoPath(parentFilePath + newVideoName);
                                                data.setVideoName(newVideoName);
                                                // After a full refresh of this adapter,
                                                // DashboardActivity's static listener is told that
                                                // the shared lists changed.
                                                notifyDataSetChanged();
                                                DashboardActivity.dataChangeListener.onDataSetChanged();
                                            }
                                        });
                                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        builder.create().show();
                                    }
                                    //Delete
                                    if (item.getItemId() == R.id.menuDelete) {
                                        // Delete asks for confirmation before it touches the file.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setTitle("Delete");
                                        builder.setMessage("Are you sure want to delete?");
                                        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                File file = new File(data.getVideoPath());
                                                // A file that is still there could not be deleted,
                                                // and its entries stay.
                                                if (!file.delete() && file.exists()) {
                                                    return;
                                                }
                                                // Sends the deleted path to the media scanner so the
                                                // media store can forget it.
                                                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                                // Entries in the shared lists are removed where
                                                // their path equals the deleted path.
                                                for (int i = 0; i < LauncherActivity.listAllVideo.size(); i++) {
                                                    if (LauncherActivity.listAllVideo.get(i).getVideoPath().equals(data.getVideoPath())) {
                                                        LauncherActivity.listAllVideo.remove(i);
                                                    }
                                                }
                                                for (int i = 0; i < LauncherActivity.listFolder.size(); i++) {
                                                    for (int j = 0; j < LauncherActivity.listFolder.get(i).getListVideo().size(); j++) {
                                                        if (LauncherActivity.listFolder.get(i).getListVideo().get(j).getVideoPath().equals(data.getVideoPath())) {
                                                            LauncherActivity.listFolder.get(i).getListVideo().remove(j);
                                                        }
                                                    }
                                                }
                                                // the bound position may be stale after earlier removals
                                                int index = list.indexOf(data);
                                                // notifyItemRemoved at the found index updates only
                                                // this row, instead of refreshing the whole grid.
                                                if (index != -1) {
                                                    list.remove(index);
                                                    notifyItemRemoved(index);
                                                }
                                                DashboardActivity.dataChangeListener.onDataSetChanged();
                                            }
                                        }).setNegativeButton("Cancel", null).show();
                                    }
                                    //Share
                                    if (item.getItemId() == R.id.menuShare) {
                                        Uri uri = Uri.fromFile(new File(data.getVideoPath()));
                                        Intent openIntent = new Intent(Intent.ACTION_SEND);
                                        openIntent.setType("video/*");
                                        openIntent.putExtra(Intent.EXTRA_SUBJECT, data.getVideoName());
                                        openIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                        activity.startActivity(Intent.createChooser(openIntent, "Share Video"));
                                    }
                                    return false;
                                }
                            })
                            .show();
                }
            });

            // Selection decides which overlay is shown. The select layer replaces the options
            // button, so a selected tile offers no menu.
            if (data.isSelected()) {
                itemHolder.llSelect.setVisibility(View.VISIBLE);
                itemHolder.imgOption.setVisibility(View.GONE);
            } else {
                itemHolder.llSelect.setVisibility(View.GONE);
                itemHolder.imgOption.setVisibility(View.VISIBLE);
            }

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With multi-select on, a tap only toggles this item's flag and overlay.
                    // Otherwise the item and the whole list, header entries included, go to
                    // Methods.onVideoClick.
                    if (Methods.isMultiSelect) {
                        if (data.isSelected()) {
                            data.setSelected(false);
                            itemHolder.llSelect.setVisibility(View.GONE);
                            itemHolder.imgOption.setVisibility(View.VISIBLE);
                        } else {
                            data.setSelected(true);
                            itemHolder.llSelect.setVisibility(View.VISIBLE);
                            itemHolder.imgOption.setVisibility(View.GONE);
                        }
                    } else {
                        Methods.onVideoClick(activity, data, list);
                    }
                }
            });

            itemHolder.llMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press always turns on the global multi-select flag and selects this
                    // item, whatever its earlier state, before it calls the listener.
                    Methods.isMultiSelect = true;
                    data.setSelected(true);
                    itemHolder.llSelect.setVisibility(View.VISIBLE);
                    itemHolder.imgOption.setVisibility(View.GONE);
                    // The current position, as rows above may have been removed since the bind.
                    videoItemLongClickListener.onItemLongClick(v, holder.getBindingAdapterPosition());
                    // Returning true consumes the press, so the tap listener does not also fire.
                    return true;
                }
            });

        } else if (itemType == ITEM_DATE) {
            DateHolder dateHolder = (DateHolder) holder;
            // A header row shows only the date text of its entry.
            dateHolder.tvDate.setText(data.getDateTaken());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null video path is what marks a header. For example, an entry that carries only a date
        // taken becomes ITEM_DATE.
        VideoDetails data = list.get(position);
        if (data.getVideoPath() == null) {
            return ITEM_DATE;
        } else {
            return ITEM_DATA;
        }
    }

    /**
     * Binds the views of one video tile and sizes the tile when it is created, not on every bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;
        public ImageView imgThumbnail, imgOption, imgIcon;
        public TextView tvDuration, tvVideoName;
        public LinearLayout llSelect;
        public CheckBox checkBox;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            imgOption = itemView.findViewById(R.id.imgOption);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvVideoName = itemView.findViewById(R.id.tvVideoName);
            llSelect = itemView.findViewById(R.id.llSelect);
            checkBox = itemView.findViewById(R.id.checkBox);
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            // Two tiles fit across the screen after 3dp is taken off for the gap, and each tile
            // has a 3:2 shape. If dpToPx(3) gives 9 on a 1080px screen, a tile is (1080 - 9) / 2 =
            // 535px wide and (int)(535 / 1.5) = 356px tall.
            width = (width - Methods.dpToPx(3)) / 2;
            llMain.getLayoutParams().width = width;
            llMain.getLayoutParams().height = (int) (width / 1.5);
        }
    }

    /**
     * Holds the single text view of a date header row.
     */
    public class DateHolder extends RecyclerView.ViewHolder {
        public TextView tvDate;

        public DateHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
