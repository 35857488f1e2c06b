/*
 * Shows a list of VehiculosData rows in a RecyclerView, lets the user narrow it with a text query,
 * and reports the tapped row to a listener. The adapter keeps two references: the full list and
 * the list currently shown. Binding, item count and click lookups all read the shown list. The
 * Filter searches the full list off the main thread and swaps in a new shown list when it
 * publishes results.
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

import co.com.evberia.despachos.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class VehiculosAdapter extends RecyclerView.Adapter<VehiculosAdapter.MyViewHolder> implements Filterable {

    private Context context;
    /**
     * Full list as passed in; the filter searches it but never modifies it.
     */
    private List<VehiculosData> vehiculoslist;
    /**
     * Starts as the same reference as vehiculoslist, so every row is shown before any filtering;
     * publishResults later replaces it with a new list or with vehiculoslist again.
     */
    private List<VehiculosData> vehiculoslistFiltered;
    private VehiculosAdapter.OnVehiculoSelectedListener listener;

    public VehiculosAdapter(Context context, List<VehiculosData> vehiculoslist, OnVehiculoSelectedListener listener) {

        this.context = context;
        this.listener = listener;
        this.vehiculoslist = vehiculoslist;
        this.vehiculoslistFiltered = vehiculoslist;

    }

    @Override
    public VehiculosAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_buscar_vehiculos, parent, false);
        return new VehiculosAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VehiculosAdapter.MyViewHolder holder, int position) {
        VehiculosData vehiculos = vehiculoslistFiltered.get(position);

        holder.MOVIL_VH.setText(vehiculos.getNO_INTERNO());
        holder.PLACA_VH.setText(vehiculos.getPLACA());
        // CAP_PASAJEROS is an Integer converted with toString, so every row needs a non-null
        // capacity or binding throws.
        holder.CAPACIDAD_VH.setText(vehiculos.getCAP_PASAJEROS().toString());
        holder.SERVICIO_VH.setText(vehiculos.getTIPO_SERVICIO());
        holder.EMPRESA_VH.setText(vehiculos.getNOMBRE_EMPRESA());

        // ICON is an int handed to Glide, which loads it as a resource id and crops it to a circle
        // before placing it in the row's image view.
        Glide.with(context)
                .load(vehiculos.getICON())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.IMAGEN_VH);
    }

    @Override
    public int getItemCount() {
        return vehiculoslistFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<VehiculosData> resultList;
                // An empty query restores the full list; because publishResults casts the result
                // to ArrayList, the list given to the constructor must be an ArrayList for this
                // path to work.
                if (charString.isEmpty()) {
                    resultList = vehiculoslist;
                } else {
                    List<VehiculosData> filteredList = new ArrayList<>();
                    // Case-insensitive substring match: the query "ab" matches a plate "XAB123"
                    // because both sides are lowercased before contains. NO_INTERNO, PLACA and
                    // NOMBRE_EMPRESA must all be non-null, or toLowerCase throws.
                    for (VehiculosData row : vehiculoslist) {

                        // match on internal number, plate or company name
                        if (row.getNO_INTERNO().toLowerCase().contains(charString.toLowerCase()) || row.getPLACA().toLowerCase().contains(charString.toLowerCase()) || row.getNOMBRE_EMPRESA().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    // The field is only assigned in publishResults, on the main thread.
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after performFiltering; notifyDataSetChanged then
                // rebinds every visible row from the new list.
                vehiculoslistFiltered = (ArrayList<VehiculosData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView IMAGEN_VH;
        TextView MOVIL_VH, PLACA_VH, CAPACIDAD_VH, SERVICIO_VH, EMPRESA_VH;

        public MyViewHolder(View view) {
            super(view);
            IMAGEN_VH = (ImageView) view.findViewById(R.id.IMAGEN_VHI);
            MOVIL_VH = (TextView) view.findViewById(R.id.MOVIL_VHI);
            PLACA_VH = (TextView) view.findViewById(R.id.PLACA_VH);
            CAPACIDAD_VH = (TextView) view.findViewById(R.id.CAPACIDAD_VHI);
            SERVICIO_VH = (TextView) view.findViewById(R.id.SERVICIO_VHI);
            EMPRESA_VH = (TextView) view.findViewById(R.id.EMPRESA_VHI);

            // on row clicked
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // send selected vehicle in callback
                    int position = getAdapterPosition();
                    // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder is
                    // not bound to an item at that moment, for example while an update is pending;
                    // without this return, get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION) return;
                    // Indexes the shown list, the same one used for binding, so the callback
                    // receives the row the user actually sees.
                    listener.OnVehiculoSelected(vehiculoslistFiltered.get(position));
                }
            });
        }

    }

    /**
     * Implemented by the caller and passed to the constructor; it must be non-null, because the
     * click handler calls it unconditionally.
     */
    public interface OnVehiculoSelectedListener {
        void OnVehiculoSelected(VehiculosData vehiculos);
    }
}
