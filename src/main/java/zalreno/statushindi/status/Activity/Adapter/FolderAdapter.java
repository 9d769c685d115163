/*
 * Binds a list of FolderDetails to rows of item_folder, each row showing a source icon chosen from
 * the folder path, the folder name and a video count. Tapping a row opens VideoListActivity with
 * that FolderDetails as the "folderDetails" extra, which VideoListActivity reads back with
 * getSerializableExtra. getItemViewType reports the same type for every position, so every row is
 * built and bound through ItemHolder.
 */
package zalreno.statushindi.status.Activity.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import zalreno.statushindi.status.Activity.Adapter.Model.FolderDetails;
import zalreno.statushindi.status.Activity.VideoListActivity;
import zalreno.statushindi.status.R;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference, not copied; getItemCount and onBindViewHolder read it directly, so
     * whoever changes it must notify the adapter afterwards.
     */
    private ArrayList<FolderDetails> list;
    private Activity activity;

    /**
     * The only view type getItemViewType reports; onCreateViewHolder inflates a row for this value
     * and returns null for any other.
     */
    private int ITEM_DATA = 0;

    public FolderAdapter(Activity activity, ArrayList<FolderDetails> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
            return new ItemHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        final FolderDetails data = list.get(position);

        if (viewType == ITEM_DATA) {

            final ItemHolder itemHolder = (ItemHolder) holder;

            // Reset to visible on every bind because a recycled holder may still have the icon
            // hidden by the final else branch from an earlier folder.
            itemHolder.imgIcon.setVisibility(View.VISIBLE);

            // Substring checks run in this order and the first match wins: a path ending in
            // WhatsApp/Media/WhatsApp Video/ gets the WhatsApp icon. A folder matching none of the
            // three gets no icon, and any failed load shows ic_launcher instead.
            if (data.getFolderPath().contains("WhatsApp/Media/WhatsApp Video/")) {
                Glide.with(activity)
                        .load(R.drawable.ic_whatsapp_icon)
                        .apply(new RequestOptions().centerCrop().error(R.mipmap.ic_launcher))
                        .into(itemHolder.imgIcon);
            } else if (data.getFolderPath().contains("DCIM/Camera/")) {
                Glide.with(activity)
                        .load(R.drawable.ic_camera_icon)
                        .apply(new RequestOptions().centerCrop().error(R.mipmap.ic_launcher))
                        .into(itemHolder.imgIcon);
            } else if (data.getFolderPath().contains("Xender/video/")) {
                Glide.with(activity)
                        .load(R.drawable.ic_xender_icon)
                        .apply(new RequestOptions().centerCrop().error(R.mipmap.ic_launcher))
                        .into(itemHolder.imgIcon);
            } else {
                itemHolder.imgIcon.setVisibility(View.GONE);
            }

            itemHolder.tvFolderName.setText(data.getFolderName());

            // Counts the entries in the folder's video list, so three videos show "3 videos" and
            // an empty list shows "0 videos".
            itemHolder.tvVideoCount.setText(data.getListVideo().size() + " videos");

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, VideoListActivity.class);
                    // The whole FolderDetails, including its video list, is put in the intent
                    // under the key VideoListActivity reads in onCreate.
                    intent.putExtra("folderDetails", data);
                    activity.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_DATA;
    }

    /**
     * Keeps the row's click target, icon and two text views so the id lookups happen once per
     * inflated row instead of on every bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public LinearLayout llMain;
        public ImageView imgIcon;
        public TextView tvFolderName, tvVideoCount;

        public ItemHolder(View itemView) {
            super(itemView);

            llMain = itemView.findViewById(R.id.llMain);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvFolderName = itemView.findViewById(R.id.tvFolderName);
            tvVideoCount = itemView.findViewById(R.id.tvVideoCount);
        }
    }

    public class DateHolder extends RecyclerView.ViewHolder {

        public TextView tvDate;

        public DateHolder(View itemView) {
            super(itemView);

            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
