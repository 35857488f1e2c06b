/*
 * Shows a list of routes in a RecyclerView, with a text filter over them and a callback when a row
 * is tapped. The constructor keeps the full list and starts the shown list as that same list. The
 * filter from getFilter replaces the shown list and redraws the rows. Binding, item count and
 * clicks all read the shown list, so a position always refers to what is on screen. Each row shows
 * route number, destination city and via, plus the route's icon loaded by Glide as a circle.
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

public class RutasAdapter extends RecyclerView.Adapter<RutasAdapter.MyViewHolder> implements Filterable {

    private Context context;
    private OnRutaSelectedListener listener;
    /**
     * Full list that the filter always searches; the adapter never replaces it.
     */
    private List<RutasData> rutasList;
    /**
     * List currently shown; it starts as the same reference as rutasList and is replaced by each
     * filter result.
     */
    private List<RutasData> rutasListFiltered;

    public RutasAdapter(Context context, List<RutasData> rutasList, OnRutaSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.rutasList = rutasList;
        this.rutasListFiltered = rutasList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_buscar_rutas, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RutasData rutas = rutasListFiltered.get(position);
        holder.NO_RUTA_RTA.setText(rutas.getNO_RUTA());
        holder.CIUDAD_DESTINO_RTA.setText(rutas.getCIUDAD_DESTINO());
        holder.VIA_RUTA_RTA.setText(rutas.getVIA());

        // ICON is an int, which Glide loads as a resource id; circleCropTransform crops the image
        // into a circle.
        Glide.with(context)
                .load(rutas.getICON())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.IMAGEN_RTA);
    }

    @Override
    public int getItemCount() {
        return rutasListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<RutasData> resultList;
                // An empty query restores the full list itself rather than a copy.
                if (charString.isEmpty()) {
                    resultList = rutasList;
                } else {
                    List<RutasData> filteredList = new ArrayList<>();
                    // Matching is a case-insensitive substring test on city or route number,
                    // keeping rutasList order; for example query "CAL" lowercases to "cal" and
                    // keeps a row whose city is "Cali".
                    for (RutasData row : rutasList) {

                        // match on destination city or route number
                        if (row.getCIUDAD_DESTINO().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getNO_RUTA().toLowerCase().contains(charString.toLowerCase())){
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
                // The filtered list is assigned only here, on the UI thread;
                // notifyDataSetChanged then redraws every row.
                rutasListFiltered = (ArrayList<RutasData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Receives the route of a tapped row; the row's click handler calls it with the entry from the
     * shown list.
     */
    public interface OnRutaSelectedListener{
        void OnRutaSelected(RutasData rutas);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView IMAGEN_RTA;
        TextView NO_RUTA_RTA, CIUDAD_DESTINO_RTA, VIA_RUTA_RTA;

        public MyViewHolder(View view) {
            super(view);
            IMAGEN_RTA = (ImageView) view.findViewById(R.id.IMAGEN_RTA);
            NO_RUTA_RTA = (TextView) view.findViewById(R.id.NO_RUTA_RTA);
            CIUDAD_DESTINO_RTA = (TextView) view.findViewById(R.id.CIUDAD_DESTINO_RTA);
            VIA_RUTA_RTA = (TextView) view.findViewById(R.id.VIA_RTA);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION when the row is no longer tied to a
                    // current position, and the click is then ignored instead of indexing the list
                    // with it.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position indexes the filtered list, so the callback gets the route the
                    // user actually sees.
                    listener.OnRutaSelected(rutasListFiltered.get(position));
                }
            });
        }
    }
}
