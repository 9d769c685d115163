package zalreno.statushindi.status.Common;

/**
 * Told after the shared video lists have changed, so that the screens built from them refresh.
 */
public interface DataChangeListener {
    void onDataSetChanged();
}
