/*
 * Shows a list of dispatches in a RecyclerView, one inflated row per item, and narrows that list
 * by a text query. The adapter keeps a full list and a filtered list; binding, item count and
 * clicks all read the filtered one, so what is shown and what is tapped always match. getFilter
 * builds a Filter whose background step computes the subset and whose UI-thread step swaps the
 * filtered list in and redraws every row. A tap reports the item and its filtered-list position to
 * the listener given at construction.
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

import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class DespachosSearchAdapter extends RecyclerView.Adapter<DespachosSearchAdapter.MyViewHolder> implements Filterable {
    private Context context;
    /**
     * Full source list; filtering only reads from it and never changes it.
     */
    private List<DespachosData> despachosList;
    /**
     * Rows currently shown. It starts as the same list object as despachosList and is later
     * replaced whole by publishResults, never edited in place.
     */
    private List<DespachosData> despachosListFiltered;
    private DespachosSearchAdapter.OnDespachosSelectedListener listener;

    public DespachosSearchAdapter(Context context, List<DespachosData> despachos, OnDespachosSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        despachosList = despachos;
        despachosListFiltered = despachos;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView NO_INTERNO_DESP, ORIGEN_DESP, DESTINO_DESP, HORA_DESP, NO_RUTA_DESP, SILLAS_DESP, NO_SILLAS, TOTAL, FECHA_DESP;
        public ImageView IMAGEN_DESP;

        public MyViewHolder(View view) {
            super(view);
            IMAGEN_DESP = (ImageView) view.findViewById(R.id.imagedesp);
            NO_INTERNO_DESP = (TextView) view.findViewById(R.id.NO_INTERNO_DESP);
            ORIGEN_DESP = (TextView) view.findViewById(R.id.ORIGEN_DESP);
            DESTINO_DESP = (TextView) view.findViewById(R.id.DESTINO_DESP);
            HORA_DESP = (TextView) view.findViewById(R.id.HORA_DESP);
            NO_RUTA_DESP = (TextView) view.findViewById(R.id.NO_RUTA_DESP);
            SILLAS_DESP = (TextView) view.findViewById(R.id.SILLAS_DESP);
            NO_SILLAS = (TextView) view.findViewById(R.id.TotalSillas);
            TOTAL = (TextView) view.findViewById(R.id.VALOR_TOTAL_DESP);
            FECHA_DESP = (TextView) view.findViewById(R.id.FECHA_DESP);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while an adapter update is pending or after the
                    // item was removed; returning early keeps the get below from going out of
                    // range.
                    int position = getAbsoluteAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The position indexes the filtered list, so the listener gets the row the
                    // user actually saw.
                    listener.OnDespachosSelected(despachosListFiltered.get(position), position);

                }
            });

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_buscar_despachos, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DespachosData despachos = despachosListFiltered.get(position);

        holder.NO_INTERNO_DESP.setText(despachos.getNO_INTERNO());
        holder.ORIGEN_DESP.setText(despachos.getORIGEN());
        holder.DESTINO_DESP.setText(despachos.getDESTINO());
        holder.IMAGEN_DESP.setImageBitmap(despachos.getLOGO());
        holder.HORA_DESP.setText(despachos.getHORA());
        holder.NO_RUTA_DESP.setText(despachos.getNO_RUTA());
        // Pads counts to at least two digits: 7 sold seats shows "07", 45 stays "45" and 120 shows
        // "120".
        holder.SILLAS_DESP.setText(String.format("%02d", despachos.getASIENTOS_VENDIDOS()));
        holder.NO_SILLAS.setText(String.format("%02d", despachos.getNO_ASIENTOS()));
        holder.TOTAL.setText(Global.FormatNumber("###,###,###.##", despachos.getTOTAL()) );
        holder.FECHA_DESP.setText(despachos.getFECHA());

        holder.IMAGEN_DESP.setImageDrawable(null);
        holder.IMAGEN_DESP.setImageBitmap(null);
        // Clearing cancels any Glide load still pending for this recycled view, so an image
        // requested for an earlier row cannot arrive after this row is bound.
        Glide.with(context).clear(holder.IMAGEN_DESP);

        // The logo goes through Glide so it is cropped to a circle; this replaces the plain bitmap
        // set above.
        Glide.with(context)
                .load(despachos.getLOGO())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.IMAGEN_DESP);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return despachosListFiltered.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<DespachosData> resultList;
                // An empty query shows the full list object itself again, not a copy.
                if (charString.isEmpty()) {
                    resultList = despachosList;
                } else {

                    List<DespachosData> filteredList = new ArrayList<>();
                    for (DespachosData row : despachosList) {

                        // Case-insensitive substring match on destination or internal number: the
                        // query "12" keeps a row whose NO_INTERNO is "0125", and also one whose
                        // destination contains "12".
                        if (row.getDESTINO().toLowerCase().contains(charString.toLowerCase()) || row.getNO_INTERNO().toLowerCase().contains(charString.toLowerCase()) ) {
                                filteredList.add(row);

                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after performFiltering has run on a worker thread; the
                // whole list may change, so every row is rebound.
                despachosListFiltered = (ArrayList<DespachosData>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }

    /**
     * Row-tap callback; position is the index in the filtered list, not in the full list.
     */
    public interface OnDespachosSelectedListener {
        void OnDespachosSelected(DespachosData despachos, int position);
    }


}
