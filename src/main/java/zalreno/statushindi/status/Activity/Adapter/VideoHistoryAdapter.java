/*
 * Shows a row of fixed-size video tiles, each with a thumbnail, a source badge and the duration. A
 * tap passes the item and the whole list to Methods.onVideoClick. There is one row type, and tiles
 * have no option menu and no selection.
 */
package zalreno.statushindi.status.Activity.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import zalreno.statushindi.status.Activity.Adapter.Model.VideoDetails;
import zalreno.statushindi.status.Common.Methods;
import zalreno.statushindi.status.R;

public class VideoHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<VideoDetails> list;
    /**
     * getItemViewType always returns this value, so onCreateViewHolder always inflates
     * item_video_history.
     */
    private int ITEM_DATA = 0;

    public VideoHistoryAdapter(Activity activity, ArrayList<VideoDetails> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_history, parent, false);
            return new ItemHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int itemType = getItemViewType(position);
        final VideoDetails data = list.get(position);
        if (itemType == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            // Glide loads the thumbnail from the video path and falls back to the lightBlack
            // colour if loading fails.
            Glide.with(activity).load(data.getVideoPath()).apply(new RequestOptions().centerCrop().error(R.color.lightBlack)).into(itemHolder.imgThumbnail);
            // The badge is made visible again on every bind because a recycled holder may have
            // hidden it for an earlier item.
            itemHolder.imgIcon.setVisibility(View.VISIBLE);
            // The badge is chosen from the first matching path fragment, in the order WhatsApp,
            // camera, Xender. A path matching none of them hides the badge.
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

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click uses the data captured at bind time, along with the adapter's
                    // whole list.
                    Methods.onVideoClick(activity, data, list);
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

    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;
        public ImageView imgThumbnail, imgIcon;
        public TextView tvDuration;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            // A tile is the screen width divided by 2.5, with a 3:2 shape. On a 1080px screen that
            // gives (int)(1080 / 2.5) = 432px wide and (int)(432 / 1.5) = 288px tall.
            width = (int) (width / 2.5);
            llMain.getLayoutParams().width = width;
            llMain.getLayoutParams().height = (int) (width / 1.5);
        }
    }
}
