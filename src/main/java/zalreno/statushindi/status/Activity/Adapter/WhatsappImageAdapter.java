/*
 * Shows status files as tiles, each loaded by Glide from its file path, with a video marker on any
 * file whose name does not end in ".jpg". Tapping a tile starts StatusImageSlideActivity with the
 * whole list, the tapped position and the isDeleteVisible flag. setData swaps in a new list and
 * rebinds every row.
 */
package zalreno.statushindi.status.Activity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import zalreno.statushindi.status.Activity.Adapter.Model.WhatsappDetails;
import zalreno.statushindi.status.Activity.StatusImageSlideActivity;
import zalreno.statushindi.status.R;

public class WhatsappImageAdapter extends RecyclerView.Adapter<WhatsappImageAdapter.ItemViewHolder> {

    private ArrayList<WhatsappDetails> itemList;
    private Context context;
    /**
     * Passed on unchanged to the slide screen. This adapter does not read it for its own display.
     */
    boolean isDeleteVisible = false;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivVideo;
        public ImageView imgVideoView;
        public CardView cvItem;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            cvItem = itemView.findViewById(R.id.cvItem);
            ivVideo = itemView.findViewById(R.id.vfriends_videos);
            imgVideoView = itemView.findViewById(R.id.img_video_view);

        }
    }


    public WhatsappImageAdapter(Context context, ArrayList<WhatsappDetails> itemList, RecyclerView recyclerView, boolean isDeleteVisible) {

        this.context = context;
        this.itemList = itemList;
        this.isDeleteVisible = isDeleteVisible;

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemViewHolder(inflater.inflate(R.layout.item_status_image, parent, false));
    }

    public void setData(ArrayList<WhatsappDetails> listitem) {
        itemList = listitem;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {

        final WhatsappDetails whatsappDetails = itemList.get(position);

        // Only a lowercase ".jpg" ending counts as an image, so "a.JPG" or "a.png" still shows the
        // video marker.
        if (whatsappDetails.getStatus_name().endsWith(".jpg")) {
            holder.imgVideoView.setVisibility(View.GONE);
        } else {
            holder.imgVideoView.setVisibility(View.VISIBLE);
        }



        // The status name is used as a full file path, which is turned into a file Uri for Glide.
        Glide.with(context).load(Uri.fromFile(new File(whatsappDetails.getStatus_name()))).into(holder.ivVideo);
        holder.ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, StatusImageSlideActivity.class);
                    // The list is put in the extra as a Serializable ArrayList, so its
                    // WhatsappDetails elements must be serializable for the intent to carry them.
                    intent.putExtra("itemList", itemList);
                    intent.putExtra("pos", position);
                    intent.putExtra("isDeleteVisible",isDeleteVisible);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                    // Activity. Any failure to start is caught and only printed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

    }

    @Override
    public int getItemCount() {
        // A null list, as setData(null) would leave it, counts as empty.
        if (itemList != null) {
            return itemList.size();
        } else
            return 0;
    }
}
