package ru.torsania.groovelife.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header rows. Each header fills a whole row, so it takes getNumColumns()
 * positions and the adapter's items follow; a header added as not selectable takes no taps.
 * Headers must be added before setAdapter.
 */
public class HeaderGridView extends GridView {

    /**
     * Headers appear in the order they were added, one row each.
     */
    private final ArrayList<Header> headers = new ArrayList<>();

    private static class Header {
        View container;
        Object data;
        boolean isSelectable;
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view is wrapped so it can be measured across all columns. A header added after
     * setAdapter is never shown, since the wrapping adapter is chosen there.
     */
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        Header header = new Header();
        header.container = new FullWidthLayout(getContext());
        ((FrameLayout) header.container).addView(view);
        header.data = data;
        header.isSelectable = isSelectable;
        headers.add(header);
    }

    @Override public void setAdapter(ListAdapter adapter) {
        // With no headers the given adapter is used as it is.
        super.setAdapter(headers.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    // The column count is known once the grid is measured; before that a header takes one position.
    private int columns() {
        return Math.max(getNumColumns(), 1);
    }

    /**
     * Holds a header and measures it as wide as the grid, so that it spans every column.
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's own width, less its padding, replaces the one-cell width the grid offers,
            // so the header spans every column.
            int width = HeaderGridView.this.getMeasuredWidth()
                    - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * Puts the header rows before the wrapped adapter's items: a header's container at the first
     * position of its row, then invisible cells of the header's height for the rest of the row.
     */
    private class HeaderAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        private int headerPositions() {
            // With 1 header and 2 columns this is 2: the header's cell and one filler. The
            // adapter's items then start at position 2.
            return headers.size() * columns();
        }

        @Override public int getCount() {
            return headerPositions() + adapter.getCount();
        }

        @Override public Object getItem(int position) {
            if (position < headerPositions()) {
                // Only the first position of a header row carries the header's data. Fillers have
                // none.
                return position % columns() == 0 ? headers.get(position / columns()).data : null;
            }
            return adapter.getItem(position - headerPositions());
        }

        @Override public long getItemId(int position) {
            return position < headerPositions() ? -1 : adapter.getItemId(position - headerPositions());
        }

        @Override public boolean areAllItemsEnabled() {
            // False because header rows and fillers can be disabled.
            return false;
        }

        @Override public boolean isEnabled(int position) {
            if (position < headerPositions()) {
                // Fillers are never enabled. A header's own cell is enabled only if it was added
                // as selectable.
                return position % columns() == 0 && headers.get(position / columns()).isSelectable;
            }
            return adapter.isEnabled(position - headerPositions());
        }

        @Override public int getViewTypeCount() {
            // Header positions use ITEM_VIEW_TYPE_HEADER_OR_FOOTER, which lies outside this count.
            return adapter.getViewTypeCount();
        }

        // Header cells are never recycled into item cells.
        @Override public int getItemViewType(int position) {
            return position < headerPositions() ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : adapter.getItemViewType(position - headerPositions());
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerPositions()) {
                return adapter.getView(position - headerPositions(), convertView, parent);
            }
            // The same container is returned every time for its header, never a recycled view.
            final View container = headers.get(position / columns()).container;
            if (position % columns() == 0) {
                return container;
            }
            // A filler takes the header's measured height so the rest of the row is as tall as the
            // header. INVISIBLE keeps its space but draws nothing.
            View filler = new View(getContext()) {
                @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), container.getMeasuredHeight());
                }
            };
            filler.setVisibility(INVISIBLE);
            return filler;
        }
    }
}
