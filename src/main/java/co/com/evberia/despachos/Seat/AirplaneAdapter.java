/*
 * Builds one square cell view per grid item, picking a holder by the item's type, and keeps the
 * checked seats in a position-keyed set that outlives view recycling. A tap on a seat holder
 * toggles that set, redraws the cell through notifyItemChanged and reports the new state to the
 * hosting context. The host must be the Activity that implements OnSeatSelected to hear about
 * selections.
 */
package co.com.evberia.despachos.Seat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Draws the bus seat map, one cell per item in grid order (SeatsActivity lays the items out
 * COLUMNS to a row). Center and edge seats can be checked and unchecked by tapping them; booked
 * seats are filled with their branch colour and cannot be chosen; empty cells are gaps. Every tap
 * on a free seat calls the context's OnSeatSelected with the number of checked seats, the
 * position tapped, the seat number and whether the seat is now checked. Views are built in code.
 */
public class AirplaneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int COLOR_FREE = Color.WHITE;
    private static final int COLOR_SELECTED = Color.rgb(76, 175, 80);
    private static final int COLOR_NO_BRANCH = Color.GRAY;

    private Context mContext;
    private List<AbstractItem> mItems;
    /**
     * Keys are adapter positions, and only checked seats are stored because unchecking deletes the
     * key, so size() is the checked count.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Screen density, read once so dp() can turn layout sizes into pixels.
     */
    private float density;

    public AirplaneAdapter(Context context, List<AbstractItem> items) {
        this.mContext = context;
        this.mItems = items;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell fills its grid column, and SquareLayout then gives it the same height; the 4 dp
        // margins leave a gap between seats.
        SquareLayout cell = new SquareLayout(parent.getContext());
        int margin = dp(4);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(params);

        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        cell.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Gaps get small grey text and no click listener, so tapping them does nothing.
        if (viewType == AbstractItem.TYPE_EMPTY) {
            text.setTextSize(10);
            text.setTextColor(Color.GRAY);
            return new EmptyViewHolder(cell, text);
        }
        text.setTextSize(16);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        if (viewType == AbstractItem.TYPE_BOOKED) {
            return new BookedViewHolder(cell, text);
        }
        return new SeatViewHolder(cell, text);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AbstractItem item = mItems.get(position);
        // The holder class, fixed by getItemViewType, decides how the cell is painted.
        if (holder instanceof SeatViewHolder) {
            SeatViewHolder seat = (SeatViewHolder) holder;
            boolean checked = isSelected(position);
            seat.text.setText(item.getLabel());
            // Checked seats show white text on the green fill, and free ones show black text on
            // white.
            seat.text.setTextColor(checked ? Color.WHITE : Color.BLACK);
            // Edge (window) seats get a thicker outline in the branch colour than center seats.
            int stroke = dp(item.getType() == AbstractItem.TYPE_EDGE ? 3 : 2);
            seat.cell.setBackground(seatShape(checked ? COLOR_SELECTED : COLOR_FREE, branchColor(item), stroke));
        } else if (holder instanceof BookedViewHolder) {
            BookedViewHolder booked = (BookedViewHolder) holder;
            int color = branchColor(item);
            booked.text.setText(item.getLabel());
            // The text colour follows the fill's brightness so the label stays readable on any
            // branch colour.
            booked.text.setTextColor(isLight(color) ? Color.BLACK : Color.WHITE);
            booked.cell.setBackground(seatShape(color, Color.DKGRAY, dp(1)));
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder empty = (EmptyViewHolder) holder;
            // A cell that is no seat shows its PUESTOS text (for example a door or a toilet)
            // unless that text is empty or a number.
            String tipo = item.getTipo();
            // For example " Puerta " shows as Puerta, while "12" or "-1" show nothing.
            empty.text.setText((tipo == null || tipo.trim().isEmpty() || tipo.trim().matches("-?\\d+")) ? "" : tipo.trim());
        }
    }

    private boolean isSelected(int position) {
        return selectedItems.get(position, false);
    }

    /**
     * Counts entries, which are all true because toggleSelection deletes unchecked ones.
     */
    private int getSelectedItemCount() {
        return selectedItems.size();
    }

    private void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Rebinds just this cell so its fill and text colour follow the new state.
        notifyItemChanged(position);
    }

    private void onSeatClicked(int position) {
        // A holder tapped while its item is being removed or not yet laid out has no position, and
        // the tap is ignored.
        if (position == RecyclerView.NO_POSITION) return;
        toggleSelection(position);
        // Any other context still toggles the seat, but nobody is told.
        if (mContext instanceof OnSeatSelected) {
            AbstractItem item = mItems.get(position);
            ((OnSeatSelected) mContext).onSeatSelected(getSelectedItemCount(), position, seatNumber(item), isSelected(position));
        }
    }

    /**
     * Uses the seat number, or the label when the seat number is null. Text that is not an
     * integer, or both values null, gives 0: for example " 14 " gives 14 and "A3" gives 0.
     */
    private static int seatNumber(AbstractItem item) {
        String value = item.getSillano() != null ? item.getSillano() : item.getLabel();
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The branch colour is a colour int from SUCS.COLOR; one stored without alpha (0xRRGGBB) is
     * made opaque, and a missing or zero colour is drawn grey.
     */
    private static int branchColor(AbstractItem item) {
        Integer color = item.getColor();
        if (color == null || color == 0) return COLOR_NO_BRANCH;
        // For example 0x3366CC, stored with alpha 0, becomes 0xFF3366CC; a colour with its own
        // alpha is kept.
        if (Color.alpha(color) == 0) return color | 0xFF000000;
        return color;
    }

    private static boolean isLight(int color) {
        // Perceived brightness with weights 0.299, 0.587 and 0.114 in integer form. Pure red
        // (255,0,0) gives 76, so it counts as dark and gets white text; yellow (255,255,0) gives
        // 225 and gets black.
        int luma = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return luma >= 160;
    }

    private GradientDrawable seatShape(int fill, int strokeColor, int strokeWidth) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(dp(8));
        shape.setColor(fill);
        shape.setStroke(strokeWidth, strokeColor);
        return shape;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, dp(3) is 4.5 and becomes 5, and dp(8) is
        // 12.
        return Math.round(value * density);
    }

    private class SeatViewHolder extends RecyclerView.ViewHolder {
        final View cell;
        final TextView text;

        SeatViewHolder(View cell, TextView text) {
            super(cell);
            this.cell = cell;
            this.text = text;
            cell.setClickable(true);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBindingAdapterPosition gives the item's current position, which can
                    // differ from the one it was bound at after later changes to the list.
                    onSeatClicked(getBindingAdapterPosition());
                }
            });
        }
    }

    private static class BookedViewHolder extends RecyclerView.ViewHolder {
        final View cell;
        final TextView text;

        BookedViewHolder(View cell, TextView text) {
            super(cell);
            this.cell = cell;
            this.text = text;
        }
    }

    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        EmptyViewHolder(View cell, TextView text) {
            super(cell);
            this.text = text;
        }
    }

    /**
     * A cell as tall as it is wide, so the grid keeps square seats on any screen width.
     */
    private static class SquareLayout extends FrameLayout {
        SquareLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec too makes the measured height equal the
            // width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
