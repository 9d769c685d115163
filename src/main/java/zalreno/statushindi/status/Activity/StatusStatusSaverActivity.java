package zalreno.statushindi.status.Activity;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;

import zalreno.statushindi.status.Activity.Adapter.TabPagerAdapter;
import zalreno.statushindi.status.Activity.Fragment.StatusImageFragment;
import zalreno.statushindi.status.Activity.Fragment.StatusVideoFragment;
import zalreno.statushindi.status.Common.Methods;
import zalreno.statushindi.status.R;

/**
 * Two tabs, Images and Videos, over the status folders of WhatsApp and WhatsApp Business.
 */
public class StatusStatusSaverActivity extends AppCompatActivity {
    public static File WHATSAPP;
    public static File WHATSAPPBusiness;
    /**
     * True while the Videos tab is shown; the fragments set it.
     */
    public static boolean isVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the fragments, which read them when their views are made.
        WHATSAPP = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        WHATSAPPBusiness = new File(Environment.getExternalStorageDirectory(), "WhatsApp Business/Media/.Statuses");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_saver);
        Methods.toolbar(this, "Status Saver");

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new StatusImageFragment(), new StatusVideoFragment()}, new String[]{"Images", "Videos"}));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
