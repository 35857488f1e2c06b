package co.com.evberia.despachos.Adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of space pixels between the rows of a list (or between the columns when the
 * orientation is horizontal). The first item gets no leading gap, so the gap only separates rows.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private int space;

    public ItemDecoration(Context context, int orientation, int space) {
        // Any value other than HORIZONTAL is taken as VERTICAL, the orientation every list uses.
        this.orientation = (orientation == LinearLayoutManager.HORIZONTAL) ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
        this.space = Math.max(space, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position; it keeps no gap.
        if (position == RecyclerView.NO_POSITION || position == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, space, 0, 0);
        } else {
            outRect.set(space, 0, 0, 0);
        }
    }
}
