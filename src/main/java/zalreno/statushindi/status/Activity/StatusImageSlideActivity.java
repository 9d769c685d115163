/*
 * A pager viewer over the list of status files passed in the intent, with one page for each entry.
 */
package zalreno.statushindi.status.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import zalreno.statushindi.status.Activity.Adapter.ImageSliderAdapter;
import zalreno.statushindi.status.Activity.Adapter.Model.WhatsappDetails;
import zalreno.statushindi.status.R;

/**
 * Pages through the status images of the extra "itemList", opened at the extra "pos".
 */
public class StatusImageSlideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_image_slide);
        // The extra must be a serialized ArrayList of WhatsappDetails, and this cast does not
        // check the element type.
        ArrayList<WhatsappDetails> itemList = (ArrayList<WhatsappDetails>) getIntent().getSerializableExtra("itemList");
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImageSliderAdapter(this, itemList));
        // Without "pos" the viewer opens at the first image; the tests open it at the tapped
        // cell's position.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
