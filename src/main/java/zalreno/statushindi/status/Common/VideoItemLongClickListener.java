/*
 * A callback for a long click on a list row, given the row's view and its position.
 */
package zalreno.statushindi.status.Common;

import android.view.View;

public interface VideoItemLongClickListener {
    void onItemLongClick(View v, int position);
}
