package app.ads.local.common.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ads.support.core.common.util.ItemClickSupport;
import com.elririo.clap.flashlight.Tap.AdViewExitActivity;
import com.elririo.clap.flashlight.Tap.MyApplication;

/**
 * Opens the store page of the cross-promoted app that was clicked in the exit screen's grid.
 */
public class AdItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final AdViewExitActivity activity;

    public AdItemClickListener(AdViewExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        MyApplication.AdItem item = MyApplication.adItems.get(position);
        AdViewExitActivity.openStorePage(activity, item.appName, item.packageName);
    }
}
