/*
 * Lists .jpg files from the WHATSAPP and WHATSAPPBusiness folders of StatusStatusSaverActivity,
 * searching every subfolder, in a two-column grid. Creating the view and a swipe-to-refresh both
 * start from an empty imageslist, fill it through getImage, and then build a new
 * WhatsappImageAdapter over it. imageslist is public and static, so the latest scan stays readable
 * from outside until the next one clears or replaces it.
 */
package zalreno.statushindi.status.Activity.Fragment;

import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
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
import zalreno.statushindi.status.Activity.Adapter.WhatsappImageAdapter;
import zalreno.statushindi.status.Activity.StatusStatusSaverActivity;
import zalreno.statushindi.status.R;

public class StatusImageFragment extends Fragment {
    View view;
    private RecyclerView recyclerView;
    private WhatsappImageAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    public static ArrayList<WhatsappDetails> imageslist;
    private SwipeRefreshLayout swipeRefreshLayout;

    boolean isDeleteVisible = false;

    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);
        if (menuVisibility) {
            // Each time this tab becomes current it sets the shared isVisible flag to false, while
            // the video tab sets the same flag to true.
            StatusStatusSaverActivity.isVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_status_image, container, false);
        // A new list for each created view, so a recreated view does not keep entries from an
        // earlier scan.
        imageslist = new ArrayList<>();

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
        recyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically and not reversed; a GridLayoutManager fits the
        // LinearLayoutManager field because it extends that class.
        mLayoutManager = new GridLayoutManager(getActivity(),2, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The list is filled before the adapter is built, so the first layout already has items.
        // Given WHATSAPP, getImage scans both status folders.
        getImage(StatusStatusSaverActivity.WHATSAPP);

        mAdapter = new WhatsappImageAdapter(getActivity(), imageslist, recyclerView, isDeleteVisible);
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                reload();
                // reload scans on the calling thread and returns only when done, so the spinner
                // can be stopped right after it.
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        return view;
    }

    /**
     * Reads only the direct children of a .Statuses folder under external storage, without going
     * into subfolders, and stores the folder path joined with each .jpg name.
     */
    private void getImages() {
        String targetPath = Environment.getExternalStorageDirectory().toString()+"/WhatsApp/Media/.Statuses/";
        File targetDirectory = new File(targetPath);
        File[] files = targetDirectory.listFiles();
        for (File file : files) {
            String filePath = file.getName();
            if(filePath.endsWith(".jpg")){

                WhatsappDetails files_obj = new WhatsappDetails();
                files_obj.setStatus_name(targetPath + filePath);
                imageslist.add(files_obj);
            }
        }

    }

    public void reload() {
        imageslist.clear();
        // The layout manager and adapter are replaced instead of notifying the old adapter. Here
        // the adapter gets the application context, while in onCreateView it gets the activity.
        mLayoutManager = new GridLayoutManager(getActivity(),2, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        getImage(StatusStatusSaverActivity.WHATSAPP);
        mAdapter = new WhatsappImageAdapter(getActivity().getApplicationContext(), imageslist, recyclerView,isDeleteVisible);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Results are appended to imageslist, never replacing it, so callers start from an empty list.
     * Given WHATSAPP, pass 0 scans WHATSAPP and pass 1 WHATSAPPBusiness. Given a subfolder found
     * on the way, the one pass scans that subfolder.
     */
    public  void getImage(File dir){
        // This is an identity check, not a path check: only the exact WHATSAPP File object gets
        // the second pass, so another File for the same folder is scanned once.
        boolean top = dir == StatusStatusSaverActivity.WHATSAPP;
        for (int p = 0; p < (top ? 2 : 1); p++) {

            if (p == 1) {
                dir = StatusStatusSaverActivity.WHATSAPPBusiness;
            }

            // listFiles returns null for a missing or unreadable folder, which is then skipped.
            // For example, WHATSAPP holding a.jpg and sub/b.jpg adds both, in listFiles order,
            // before WHATSAPPBusiness is scanned.
            File listFile[] = dir.listFiles();
            if (listFile != null && listFile.length > 0) {
                for (int i = 0; i < listFile.length; i++) {
                    if (listFile[i].isDirectory()) {

                        getImage(listFile[i]);

                    } else {

                        if (listFile[i].getName().endsWith(".jpg")) {

                            WhatsappDetails model = new WhatsappDetails();
                            // String.valueOf on a File gives its path, here the parent path joined
                            // with the name, which the adapter loads directly from disk.
                            model.setStatus_name(String.valueOf(listFile[i]));
                            imageslist.add(model);
                            Log.d("FileName", String.valueOf(listFile[i]));


                        }
                    }

                }
            }
        }

    }



}
