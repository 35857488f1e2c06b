/*
 * Shows a searchable list of guia records in a RecyclerView and reports the tapped one to a
 * listener the caller supplies. The adapter holds the caller's full list and a filtered view of
 * it. Binding, item count and click lookup all read the filtered view, so every position refers to
 * what is on screen. Calling getFilter().filter(query) scans the full list, then publishResults
 * swaps in the new view and redraws. Each row inflates one layout, fills its text views from a
 * FindGuiaData and loads the row icon with Glide.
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

public class FindGuiaAdapter extends RecyclerView.Adapter<FindGuiaAdapter.MyViewHolder> implements Filterable {
    /**
     * Master list as passed in, kept by reference; the filter always searches this list, never the
     * shown subset.
     */
    private List<FindGuiaData> findguiaList;
    /**
     * Rows currently shown; starts as the same object as findguiaList and each filter result
     * replaces it wholesale.
     */
    private List<FindGuiaData> findguiaListFiltered;
    private Context context;
    /**
     * Called from each row's click handler without a null check, so it must be supplied before
     * rows can be tapped.
     */
    private OnFindGuiaSelectedListener listener;

    public FindGuiaAdapter(Context context, List<FindGuiaData> findguiaList, OnFindGuiaSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.findguiaList = findguiaList;
        this.findguiaListFiltered = findguiaList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_buscar_guias, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes the filtered list, which is also the list getItemCount measures, so
        // it stays in range.
        FindGuiaData guias = findguiaListFiltered.get(position);
        holder.NO_REMESA.setText(guias.getNO_REMESA());
        holder.FECHA.setText(guias.getFECHA());
        holder.CIUDAD_ORIGEN.setText(guias.getCD_ORIGEN()+"-"+guias.getCIUDAD_ORIGEN());
        holder.CIUDAD_DESTINO.setText(guias.getCD_DESTINO()+"-"+guias.getCIUDAD_DESTINO());
        // NIT and total are Double values, so they are turned into text through
        // Global.FormatNumberDec with a pattern string before setText.
        holder.NIT_DESTINATARIO.setText(Global.FormatNumberDec("############",guias.getNIT_DESTINATARIO()));
        holder.NOMBRE_DESTINATARIO.setText(guias.getNOMBRE_DESTINATARIO());
        holder.VALOR_TOTAL.setText(Global.FormatNumberDec("###,###,###,###.##",guias.getTOTAL()));
        // loading guia icon using Glide library
        Glide.with(context).load(guias.getICON())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.IMAGEN_GUIA);
    }

    @Override
    public int getItemCount() {
        return findguiaListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query takes the first branch and restores the full list object itself,
                // not a copy.
                String charString = charSequence.toString();
                List<FindGuiaData> result;
                if (charString.isEmpty()) {
                    result = findguiaList;
                } else {
                    List<FindGuiaData> filteredList = new ArrayList<>();
                    for (FindGuiaData row : findguiaList) {

                        // match on remesa number or recipient name
                        if (row.getNO_REMESA().toLowerCase().contains(charString.toLowerCase()) || row.getNOMBRE_DESTINATARIO().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    // The field is assigned only in publishResults, on the UI thread, right
                    // before notifyDataSetChanged.
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replacing the reference and then calling notifyDataSetChanged keeps getItemCount
                // and onBindViewHolder reading the same list.
                findguiaListFiltered = (ArrayList<FindGuiaData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView NO_REMESA;
        TextView FECHA;
        TextView CIUDAD_ORIGEN;
        TextView CIUDAD_DESTINO;
        TextView NIT_DESTINATARIO;
        TextView NOMBRE_DESTINATARIO;
        TextView DIRECCION_DESTINATARIO;
        TextView TELEFONOS_DESTINATARIO;
        TextView VALOR_TOTAL;
        ImageView IMAGEN_GUIA;
        public MyViewHolder(View view) {
            super(view);
            IMAGEN_GUIA    = view.findViewById(R.id.IMAGEN_GUIA);
            NO_REMESA = view.findViewById(R.id.NO_REMESA_GUIA);
            FECHA = view.findViewById(R.id.FECHA_GUIA);
            CIUDAD_ORIGEN = view.findViewById(R.id.ORIGEN_GUIA);
            CIUDAD_DESTINO = view.findViewById(R.id.DESTINO_GUIA);
            NIT_DESTINATARIO = view.findViewById(R.id.NIT_DEST);
            NOMBRE_DESTINATARIO = view.findViewById(R.id.NOMBRE_DEST);
            VALOR_TOTAL = view.findViewById(R.id.TOTAL_GUIA);

            // click event handler for views
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // send selected guia in callback
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.OnFindGuiaSelected(findguiaListFiltered.get(position));
                }
            });
        }
    }
    /**
     * Receives the FindGuiaData of the tapped row, taken from the filtered list.
     */
    public interface OnFindGuiaSelectedListener {
        void OnFindGuiaSelected(FindGuiaData findguiaItem);
    }

}
