/*
 * Routes clicks on RecyclerView item views to one listener, with the item's adapter position. The
 * constructor registers an attach-state listener that gives each child the shared clickListener on
 * attach and removes it on detach. Recycled views are therefore covered without the adapter's
 * help. onItemClickListener is read at click time, so it can be set or replaced later.
 */
package ads.support.core.common.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives a RecyclerView item clicks: a click on an item view calls onItemClickListener with that
 * item's adapter position.
 */
public class ItemClickSupport {

    public OnItemClickListener onItemClickListener;
    public final RecyclerView recyclerView;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position is looked up at click time, so it follows inserts and removals made
                // after binding. It can be RecyclerView.NO_POSITION for a view whose item is gone.
                onItemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
            }
        }
    };

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
