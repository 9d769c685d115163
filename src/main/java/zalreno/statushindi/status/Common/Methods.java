package zalreno.statushindi.status.Common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import zalreno.statushindi.status.Activity.Adapter.Model.VideoDetails;
import zalreno.statushindi.status.Activity.LauncherActivity;
import zalreno.statushindi.status.Activity.StatusStatusPlayerActivity;
import zalreno.statushindi.status.R;

public class Methods {
    /**
     * True while taps on video cells toggle their selection instead of playing them.
     */
    public static boolean isMultiSelect = false;
    private static Dialog progressDialog;

    /**
     * Makes the screen's Toolbar its action bar, with the title and a back arrow that closes it.
     */
    public static void toolbar(final Activity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        ((AppCompatActivity) activity).getSupportActionBar().setTitle(title);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public static void progressDialogShow(Activity activity) {
        progressDialogClose();
        progressDialog = new AlertDialog.Builder(activity).setView(new ProgressBar(activity)).setCancelable(false).create();
        progressDialog.show();
    }

    public static void progressDialogClose() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The extension with its dot, "/a/clip.mp4" gives ".mp4"; a name without one gives "".
     */
    public static String getExtensionFromPath(String path) {
        int dot = path.lastIndexOf(".");
        if (dot > path.lastIndexOf("/")) {
            return path.substring(dot);
        }
        return "";
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Puts the video first in the play history, once only and as the shared entry of
     * LauncherActivity.listAllVideo so that renames reach it, then plays it.
     */
    public static void onVideoClick(Activity activity, VideoDetails data, ArrayList<VideoDetails> list) {
        for (VideoDetails video : LauncherActivity.listAllVideo) {
            if (video.getVideoPath().equals(data.getVideoPath())) {
                data = video;
            }
        }
        for (int i = LauncherActivity.listHistory.size() - 1; i >= 0; i--) {
            if (LauncherActivity.listHistory.get(i).getVideoPath().equals(data.getVideoPath())) {
                LauncherActivity.listHistory.remove(i);
            }
        }
        LauncherActivity.listHistory.add(0, data);
        Intent intent = new Intent(activity, StatusStatusPlayerActivity.class);
        intent.putExtra("videoPath", data.getVideoPath());
        activity.startActivity(intent);
    }
}
