/*
 * Binds a list of status file paths to grid cells. Each file is loaded as a thumbnail with Glide,
 * and tapping a thumbnail opens StatusStatusPlayerActivity with that path. The list is held by
 * reference, so setData swaps it and redraws every cell. A null list shows no cells.
 */
package zalreno.statushindi.status.Activity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import zalreno.statushindi.status.Activity.Adapter.Model.WhatsappDetails;
import zalreno.statushindi.status.Activity.StatusStatusPlayerActivity;
import zalreno.statushindi.status.R;

public class WhatsappVideoAdapter extends RecyclerView.Adapter<WhatsappVideoAdapter.ItemViewHolder> {
    private ArrayList<WhatsappDetails> itemList;
    private Context context;
    boolean isDeleteVisible;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public CardView cvItem;
        public ImageView ivVideo, imgVideoView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cvItem = itemView.findViewById(R.id.cvItem);
            ivVideo = itemView.findViewById(R.id.vfriends_videos);
            imgVideoView = itemView.findViewById(R.id.img_video_view);

        }
    }

    public WhatsappVideoAdapter(Context context, ArrayList<WhatsappDetails> itemList, RecyclerView recyclerView, boolean isDeleteVisible) {
        this.context = context;
        this.itemList = itemList;
        this.isDeleteVisible = isDeleteVisible;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_status_video, parent, false);
        return new ItemViewHolder(view);
    }

    public void setData(ArrayList<WhatsappDetails> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final WhatsappDetails item = itemList.get(position);

        // Names ending in .jpg hide the imgVideoView overlay, and any other name, such as one
        // ending in .mp4, shows it. Both branches set visibility because holders are reused;
        // otherwise a cell that last showed a video would keep the overlay over an image.
        if (item.getStatus_name().endsWith(".jpg")) {

            holder.imgVideoView.setVisibility(View.GONE);

        } else {
            holder.imgVideoView.setVisibility(View.VISIBLE);
        }
        // Glide reads the file straight from disk through a file Uri, so the stored name must be a
        // full path, as the status fragments build it.
        Glide.with(context).
                load(Uri.fromFile(new File(item.getStatus_name())))
                .into(holder.ivVideo);

        holder.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StatusStatusPlayerActivity.class);
                intent.putExtra("videoPath", item.getStatus_name());
                // A context that is not an activity, such as the application context that
                // StatusVideoFragment passes in, cannot start an activity without
                // FLAG_ACTIVITY_NEW_TASK. The flag makes the call work from either kind.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {

        // Before a list is given, itemList may be null, and the grid then has zero cells instead
        // of failing.
        if (itemList != null) {
            return itemList.size();
        } else {

            return 0;
        }

    }

}
