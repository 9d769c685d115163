/*
 * Shows the shared folder list from LauncherActivity in a three-column grid, after moving four
 * folders to its front. The reordering changes LauncherActivity.listFolder in place, so every
 * other reader of that list sees the new order. The adapter is redrawn each time the page becomes
 * current, so folder lists changed by other screens, such as after a delete in VideoFragment, show
 * up.
 */
package zalreno.statushindi.status.Activity.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import zalreno.statushindi.status.Activity.Adapter.FolderAdapter;
import zalreno.statushindi.status.Activity.LauncherActivity;
import zalreno.statushindi.status.R;

public class FolderFragment extends Fragment {
    private Activity activity;
    private RecyclerView rvFolder;
    private FolderAdapter folderAdapter;
    private GridLayoutManager gridLayoutManager;

    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);
        // The adapter exists only after onCreateView, so a page made current before its view
        // exists does nothing here.
        if (menuVisibility) {
            if (folderAdapter != null)
                folderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_folder, container, false);

        activity = getActivity();

        rvFolder = view.findViewById(R.id.rvFolder);
        gridLayoutManager = new GridLayoutManager(activity, 3);
        rvFolder.setLayoutManager(gridLayoutManager);
        try {
            // Each folder whose path contains one of four path parts is swapped into slot 0, 1, 2
            // or 3. For example, a folder with DCIM/Camera/ at index 5 moves to index 0, and the
            // entry from index 0 moves to 5. A match whose slot is past the end, such as a
            // Download/ folder in a two-folder list, makes swap throw. The catch logs it, keeps
            // the order reached so far, and the adapter is still built.
            for (int i = 0; i < LauncherActivity.listFolder.size(); i++) {
                if (LauncherActivity.listFolder.get(i).getFolderPath().contains("DCIM/Camera/"))
                    Collections.swap(LauncherActivity.listFolder, i, 0);
                else if (LauncherActivity.listFolder.get(i).getFolderPath().contains("WhatsApp/Media/WhatsApp Video/"))
                    Collections.swap(LauncherActivity.listFolder, i, 1);
                else if (LauncherActivity.listFolder.get(i).getFolderPath().contains("Download/"))
                    Collections.swap(LauncherActivity.listFolder, i, 2);
                else if (LauncherActivity.listFolder.get(i).getFolderPath().contains("Xender/video/"))
                    Collections.swap(LauncherActivity.listFolder, i, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        folderAdapter = new FolderAdapter(activity, LauncherActivity.listFolder);
        rvFolder.setAdapter(folderAdapter);

        return view;
    }
}
