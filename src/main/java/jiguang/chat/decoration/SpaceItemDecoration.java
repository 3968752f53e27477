/*
 * getItemOffsets works out each item's column from its position and the span count. It then splits
 * the gap between the item's left and right so all gaps come out equal. The top and bottom follow
 * the edge and last-row flags.
 */
package jiguang.chat.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the items of a list or a grid: includeEdge spaces the outer edges too,
 * includeLast leaves a gap after the last row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean includeEdge;
    private boolean includeLast;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    public void setIncludeLast(boolean includeLast) {
        this.includeLast = includeLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any layout manager other than a grid counts as one column.
        int spans = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spans;
        int count = state.getItemCount();
        // The last row holds (count-1)%spans+1 items. For example, 7 items in 3 spans leaves 1, so
        // only position 6 is in the last row.
        boolean lastRow = position >= count - ((count - 1) % spans + 1);
        if (includeEdge) {
            // With edges included, for space 30 and 3 spans the columns get left/right of 30/10,
            // 20/20 and 10/30. Each inner gap is then 10+20 = 30.
            outRect.left = space - column * space / spans;
            outRect.right = (column + 1) * space / spans;
            outRect.top = position < spans ? space : 0;
            outRect.bottom = space;
        } else {
            // Without edges, the same numbers give 0/20, 10/10 and 20/0, so the outer sides get
            // nothing and the inner gaps are still 30.
            outRect.left = column * space / spans;
            outRect.right = space - (column + 1) * space / spans;
            // There is no top offset here. A bottom gap is left below every row except the last,
            // unless includeLast is set.
            outRect.bottom = !lastRow || includeLast ? space : 0;
        }
    }
}
