/*
 * Holds one folder's name and path with the videos found in it. LauncherActivity builds these
 * while reading the media index and appends each video to the list that getListVideo returns,
 * which is the field itself rather than a copy.
 */
package zalreno.statushindi.status.Activity.Adapter.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One folder that holds videos. The path ends with '/', for example ".../DCIM/Camera/".
 */
public class FolderDetails implements Serializable {
    private String folderName;
    private String folderPath;
    private ArrayList<VideoDetails> listVideo = new ArrayList<>();

    public FolderDetails(String folderName, String folderPath) {
        this.folderName = folderName;
        this.folderPath = folderPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public ArrayList<VideoDetails> getListVideo() {
        return listVideo;
    }
}
