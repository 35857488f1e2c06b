/*
 * Shows branch sales rows in a RecyclerView and lets the user narrow them by branch description.
 * The constructor stores the full list and starts the visible list as that same list object.
 * getFilter builds a list of matches from the full list, and publishResults swaps it in as the
 * visible list before refreshing. Binding, item count and clicks all read the visible list, so
 * positions stay consistent with what is on screen. A click hands the tapped row to the listener
 * given at construction.
 */
package co.com.evberia.despachos.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class VentasSucsAdapter extends RecyclerView.Adapter<VentasSucsAdapter.MyViewHolder> implements Filterable {

    private Context context;
    private List<VentasSucsData> VentasSucsList;
    /**
     * Rows currently shown. It starts as the same list object as VentasSucsList and is replaced by
     * each filter result.
     */
    private List<VentasSucsData> VentasSucsFiltered;
    /**
     * Receives the tapped row from each holder's click handler, so it must not be null by the time
     * a row is clicked.
     */
    private VentasSucsAdapter.OnVentasSucsSelectedListener listener;

    public VentasSucsAdapter(Context context, List<VentasSucsData> VentasSucsList, VentasSucsAdapter.OnVentasSucsSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.VentasSucsList = VentasSucsList;
        this.VentasSucsFiltered = VentasSucsList;

    }

    @NonNull
    @Override
    public VentasSucsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_ventas_sucursal, parent, false);

        return new VentasSucsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VentasSucsAdapter.MyViewHolder holder, final int position) {
        // Reads from the filtered list so the row matches the position RecyclerView asks for after
        // a filter.
        VentasSucsData rutas = VentasSucsFiltered.get(position);
        holder.CD_SUCURSAL_VTASUC.setText(rutas.getCD_SUCURSAL());
        holder.DESC_SUCURSAL_VTASUC.setText(rutas.getDESC_SUCURSAL());
        // Pads the passenger count to at least two digits, so 5 shows as "05" while 123 stays
        // "123".
        holder.NO_PASAJEROS_VTASUC.setText(String.format("%02d", rutas.getNO_PASAJEROS()));
        holder.TOTAL_VTASUC.setText(Global.FormatNumber("###,###,###.##", rutas.getTOTAL()));
        // ICON is an int handed to Glide, which loads it into the row image and crops it to a
        // circle.
        Glide.with(context).load(rutas.getICON()).apply(RequestOptions.circleCropTransform()).into(holder.IMAGEN_VTASUC);

    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, not the full list, so the count agrees with onBindViewHolder.
        return VentasSucsFiltered.size();
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<VentasSucsData> result;

                // An empty query restores the full list rather than showing nothing.
                if (charString.isEmpty()) {
                    result = VentasSucsList;
                } else {
                    List<VentasSucsData> filteredList = new ArrayList<>();
                    for (VentasSucsData row : VentasSucsList) {
                        // Matches a case-insensitive substring of the description only, so "nor"
                        // keeps a row described "Norte", and branch codes are never matched.
                        if (row.getDESC_SUCURSAL().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the result, then redraws every row because the whole list may have
                // changed.
                VentasSucsFiltered = (ArrayList<VentasSucsData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView CD_SUCURSAL_VTASUC;
        TextView DESC_SUCURSAL_VTASUC;
        TextView NO_PASAJEROS_VTASUC;
        TextView TOTAL_VTASUC;
        ImageView IMAGEN_VTASUC;

        public MyViewHolder(View view) {
            super(view);
            IMAGEN_VTASUC = (ImageView) view.findViewById(R.id.imagedesp);
            CD_SUCURSAL_VTASUC = (TextView) view.findViewById(R.id.CD_SUCURSAL_SUCVTA);
            DESC_SUCURSAL_VTASUC = (TextView) view.findViewById(R.id.DESC_SUCURSAL_SUCVTA);
            NO_PASAJEROS_VTASUC = (TextView) view.findViewById(R.id.TotalSillas);
            TOTAL_VTASUC = (TextView) view.findViewById(R.id.VALOR_TOTAL_SUCVTA);


            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // send selected branch in callback
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not bound to a current row, and calling get
                    // with it would fail.
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.OnVentasSucSelected(VentasSucsFiltered.get(position));
                }
            });
        }
    }

    public interface OnVentasSucsSelectedListener {
        void OnVentasSucSelected(VentasSucsData rutas);
    }
}
