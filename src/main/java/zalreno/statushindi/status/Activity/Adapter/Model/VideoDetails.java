package zalreno.statushindi.status.Activity.Adapter.Model;

import java.io.Serializable;

/**
 * One video of the device, or a date header row when videoPath is null. The date, duration and
 * size are kept as the text that the screens show.
 */
public class VideoDetails implements Serializable {
    private String videoPath;
    private String videoName;
    private String dateTaken;
    private String duration;
    private String size;
    private boolean isSelected;

    public VideoDetails(String videoPath, String videoName, String dateTaken, String duration, String size, boolean isSelected) {
        this.videoPath = videoPath;
        this.videoName = videoName;
        this.dateTaken = dateTaken;
        this.duration = duration;
        this.size = size;
        this.isSelected = isSelected;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
