/*
 * Holds the icon and name views of one cross-promotion list item. They are found once when the
 * holder is made, so each bind fills them without searching the item view.
 */
package ads.support.core.common.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elririo.clap.flashlight.R;

/**
 * One cross-promotion item of R.layout.adview_listitem: the app's icon and name.
 */
public class LocalAdViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;

    public LocalAdViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.local_ad_icon);
        nameView = itemView.findViewById(R.id.local_ad_name);
    }
}
