/*
 * Lists .mp4 files from the WHATSAPP and WHATSAPPBusiness folders of StatusStatusSaverActivity,
 * searching every subfolder, in a two-column grid. Creating the view and a swipe-to-refresh both
 * start from an empty videoslist, fill it through getVideo, and then build a new
 * WhatsappVideoAdapter over it. That adapter gets the application context each time, which is why
 * it starts the player with FLAG_ACTIVITY_NEW_TASK.
 */
package zalreno.statushindi.status.Activity.Fragment;

import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;

import zalreno.statushindi.status.Activity.Adapter.Model.WhatsappDetails;
import zalreno.statushindi.status.Activity.Adapter.WhatsappVideoAdapter;
import zalreno.statushindi.status.Activity.StatusStatusSaverActivity;
import zalreno.statushindi.status.R;

public class StatusVideoFragment extends Fragment {
    View view;
    private RecyclerView recyclerView;
    private WhatsappVideoAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Created when the class loads and replaced whenever a view is created, so code outside
     * reading it sees the most recent scan.
     */
    public static ArrayList<WhatsappDetails> videoslist = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    boolean isDeleteVisible = false;

    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);
        if (menuVisibility) {
            // Each time this tab becomes current it sets the shared isVisible flag to true, while
            // the image tab sets it to false.
            StatusStatusSaverActivity.isVisible = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_status_video, container, false);
        videoslist = new ArrayList<>();

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(),2, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);



        // Fills videoslist before the adapter is built. Given WHATSAPP, getVideo scans both status
        // folders.
        getVideo(StatusStatusSaverActivity.WHATSAPP);

        mAdapter = new WhatsappVideoAdapter(getActivity().getApplicationContext(), videoslist, recyclerView, isDeleteVisible);
        recyclerView.setAdapter(mAdapter);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
                // reload finishes its scan before returning, so the spinner is stopped only after
                // the new grid is in place.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Reads only the direct children of a .Statuses folder under external storage, with no
     * recursion, storing the folder path plus each .mp4 name.
     */
    private void getVideos() {
        String targetPath = Environment.getExternalStorageDirectory().toString()+"/WhatsApp/Media/.Statuses/";
        File targetDirectory = new File(targetPath);
        File[] files = targetDirectory.listFiles();
        for (File file : files) {
            String filePath = file.getName();

            if(filePath.endsWith(".mp4")){
                WhatsappDetails files_obj = new WhatsappDetails();
                files_obj.setStatus_name(targetPath+filePath);
                videoslist.add(files_obj);

            }
        }
    }

    public void reload() {
        videoslist.clear();
        // A fresh layout manager and adapter replace the old ones, so the grid shows the list
        // refilled by getVideo.
        mLayoutManager = new GridLayoutManager(getActivity(),2, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        getVideo(StatusStatusSaverActivity.WHATSAPP);
        mAdapter = new WhatsappVideoAdapter(getActivity().getApplicationContext(), videoslist, recyclerView, isDeleteVisible);
        recyclerView.setAdapter(mAdapter);
    }

    public void getVideo( File dir ){

        // Scans the WhatsApp and WhatsApp Business status folders for .mp4 files
        // Given WHATSAPP, pass 0 scans WHATSAPP and pass 1 WHATSAPPBusiness. Given a subfolder
        // found on the way, the one pass scans that subfolder.
        boolean top = dir == StatusStatusSaverActivity.WHATSAPP;
        // Only the exact WHATSAPP File object, compared by identity, runs two passes. Each
        // subfolder reached by recursion runs one.
        for (int p = 0; p < (top ? 2 : 1); p++) {

            if (p == 1) {
                dir = StatusStatusSaverActivity.WHATSAPPBusiness;
            }

            // A null result from listFiles, meaning a missing or unreadable folder, is skipped.
            // For example, WHATSAPP with a.mp4 and sub/b.mp4 adds both before WHATSAPPBusiness is
            // read.
            File listFile[] = dir.listFiles();
            if (listFile != null && listFile.length > 0) {
                for (int i = 0; i < listFile.length; i++) {
                    if (listFile[i].isDirectory()) {

                        getVideo(listFile[i]);

                    } else {
                        if (listFile[i].getName().endsWith(".mp4")) {
                            WhatsappDetails model = new WhatsappDetails();
                            // The stored name is the File's path, the parent folder joined with
                            // the name, which the adapter loads and passes to the player.
                            model.setStatus_name(String.valueOf(listFile[i]));
                            videoslist.add(model);
                        }
                    }
                }
            }
        }

    }


 }
