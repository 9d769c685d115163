package zalreno.statushindi.status.Activity.Adapter.Model;

import java.io.Serializable;

/**
 * One status file; the status name holds the file's full path.
 */
public class WhatsappDetails implements Serializable {
    private String status_name;

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}
