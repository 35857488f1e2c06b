/*
 * Shows a filterable RecyclerView list of ApertData records and reports a tapped row to a
 * listener. It keeps two list references: aperturasList holds every record and
 * aperturasListFiltered holds those currently shown; both start as the same list. getFilter
 * searches the full list and then swaps the shown list and redraws. As a result, positions in
 * binding, getItemCount and the click handler all index the filtered list.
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

public class ApertAdapter extends RecyclerView.Adapter<ApertAdapter.MyViewHolder> implements Filterable {

    private Context context;
    private List<ApertData> aperturasList;
    private List<ApertData> aperturasListFiltered;
    /**
     * Called directly from each row click, so it must be non-null once rows can be tapped.
     */
    private ApertAdapter.OnAperturasSelectedListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView NO_APERTURA_AP, CD_SUCURSAL_AP, CD_USUARIO_AP, FECHA_APERTURA_AP, FECHA_CIERRE_AP;
        public ImageView IMAGEN_AP;

        public MyViewHolder(View view) {
            super(view);
            IMAGEN_AP = view.findViewById(R.id.IMAGEN_AP);
            NO_APERTURA_AP = view.findViewById(R.id.NO_APERTURA_AP);
            CD_SUCURSAL_AP = view.findViewById(R.id.CD_SUCURSAL_AP);
            CD_USUARIO_AP = view.findViewById(R.id.CD_USUARIO_AP);
            FECHA_APERTURA_AP = view.findViewById(R.id.FECHA_APERTURA_AP);
            FECHA_CIERRE_AP = view.findViewById(R.id.FECHA_CIERRE_AP);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the item is being removed or a layout is
                    // pending. Returning early avoids indexing the list with -1.
                    int position = getAbsoluteAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Reads from the filtered list, so the index matches the row the user sees.
                    listener.OnAperturasSelected(aperturasListFiltered.get(position));
                }
            });
        }
    }

    public ApertAdapter(Context context, List<ApertData> aperturasList, ApertAdapter.OnAperturasSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.aperturasList = aperturasList;
        // The same reference, not a copy. An empty query makes both fields point to one list
        // again.
        this.aperturasListFiltered = aperturasList;
    }

    @Override
    public ApertAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_buscar_aperturas, parent, false);

        return new ApertAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Obtiene la apertura
        final ApertData aperturas = aperturasListFiltered.get(position);

        // Mostrar los datos de las Aperturas
        holder.NO_APERTURA_AP.setText(
                Global.FormatNumber("#########", aperturas.getNO_APERTURA()) );
        holder.CD_SUCURSAL_AP.setText(aperturas.getCD_SUCURSAL());
        holder.CD_USUARIO_AP.setText(aperturas.getCD_USUARIO() + "-" + aperturas.getNOMBRE_USUARIO());
        holder.FECHA_APERTURA_AP.setText( aperturas.getFECHA_APERTURA() + " " + aperturas.getHORA_APERTURA() );
        // The closing text is cleared when there is no closing date, so a recycled row does not
        // keep the previous record's date.
        if (aperturas.getFECHA_CIERRE() != null){
            holder.FECHA_CIERRE_AP.setText( aperturas.getFECHA_CIERRE() + " " + aperturas.getHORA_CIERRE() );
        } else {
            holder.FECHA_CIERRE_AP.setText( null );
        }

        // Glide loads the icon asynchronously and crops it to a circle before placing it in the
        // row.
        Glide.with(context)
                .load(aperturas.getICON())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.IMAGEN_AP);

    }

    @Override
    public int getItemCount() {
        return  aperturasListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Filter runs performFiltering off the UI thread and publishResults on it. Both
                // sides are lowercased and matched as substrings, so "cen" matches a branch code
                // "CENTRO". The branch, user and opening-date fields must be non-null for the
                // comparison.
                String charString = charSequence.toString();
                List<ApertData> result;
                if (charString.isEmpty()) {
                    // An empty query shows every record by reusing the full list itself.
                    result = aperturasList;
                } else {
                    List<ApertData> filteredList = new ArrayList<>();
                    for (ApertData row : aperturasList) {
                        // Criterio de búsqueda
                        if (row.getCD_SUCURSAL().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getCD_USUARIO().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getFECHA_APERTURA().toLowerCase().contains(charString.toLowerCase())) {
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
                // The cast requires the list passed to the constructor to be an ArrayList, since
                // an empty query returns it unchanged.
                aperturasListFiltered = (ArrayList<ApertData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Receives the record of the row that was tapped.
     */
    public interface OnAperturasSelectedListener {
        void OnAperturasSelected(ApertData contact);
    }

}
