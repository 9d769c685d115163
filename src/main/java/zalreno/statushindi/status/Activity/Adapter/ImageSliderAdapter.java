/*
 * Feeds a ViewPager one page per WhatsappDetails entry, each page showing the image file whose
 * path is the entry's status name. instantiateItem inflates a page, attaches it to the container
 * and returns the page view itself as the key. isViewFromObject compares that key by identity, and
 * destroyItem detaches it. Two helpers compute pinch geometry from the first two pointers of a
 * touch event.
 */
package zalreno.statushindi.status.Activity.Adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import zalreno.statushindi.status.Activity.Adapter.Model.WhatsappDetails;
import zalreno.statushindi.status.R;

public class ImageSliderAdapter extends PagerAdapter {
    /**
     * Held by reference; getCount returns its size and instantiateItem indexes it by page
     * position.
     */
    List<WhatsappDetails> images;
    LayoutInflater layoutInflater;
    Context context;

    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    // The 3 states (events) which the user is trying to perform
    final static int NONE = 0;
    final static int DRAG = 1;
    final static int ZOOM = 2;
    int mode = NONE;

    PointF start = new PointF();
    PointF mid = new PointF();
    float oldDist = 1f;
    private static final String TAG = "Touch";
    @SuppressWarnings("unused")
    private static final float MIN_ZOOM = 1f, MAX_ZOOM = 1f;

    public ImageSliderAdapter(Context context, List<WhatsappDetails> images) {
        this.context = context;
        this.images = images;
        // Fetched once from the context and reused for every page inflation.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and then added by hand, since a PagerAdapter must
        // attach the page to the container itself before returning it.
        View itemView = layoutInflater.inflate(R.layout.item_image_slider, container, false);

        ImageView imageView = itemView.findViewById(R.id.imageview);

        WhatsappDetails data = images.get(position);
        container.addView(itemView);
        // The status name is used as a file-system path and loaded by Glide through a file Uri
        // into the page's image view.
        Glide.with(itemView.getContext())
                .load(Uri.fromFile(new File(data.getStatus_name()))).into(imageView);

        return itemView;
    }

    /** Determine the squared space between the first two fingers */
    private float spacing(MotionEvent event) {
        // Needs at least two pointers in the event; with fingers at (0,0) and (3,4) the result is
        // 25, the square of the distance 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return x * x + y * y;
    }

    /** Calculate the mid point of the first two fingers */
    private void midPoint(PointF point, MotionEvent event) {
        // Averages the first two pointers, so fingers at (0,0) and (4,6) give (2,3), written into
        // the passed PointF rather than a new object.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view that instantiateItem returned, so it can be cast and detached
        // directly.
        container.removeView((View) object);
    }
}
