/*
 * Lists MunicipiosData entries in a RecyclerView and narrows them as the user types.
 * municipiosList holds every entry and only the filter reads it, while municipiosListFiltered is
 * what getItemCount, onBindViewHolder and the click handler index, so an adapter position always
 * names a shown row. Filtering takes two steps: performFiltering builds the matching list from the
 * full one, then publishResults installs it and triggers a full redraw. Tapping a row passes its
 * entry to the OnMunicipiosSelectedListener supplied at construction.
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

public class MunicipiosAdapter extends RecyclerView.Adapter<MunicipiosAdapter.MyViewHolder> implements Filterable {

    /**
     * Gets the entry from the filtered list at the tapped position, so it matches what the user
     * saw.
     */
    public interface OnMunicipiosSelectedListener {
        void OnMunicipiosSelected(MunicipiosData municipios);
    }

    private Context context;
    private OnMunicipiosSelectedListener listener;
    private List<MunicipiosData> municipiosList;
    /**
     * Starts as the same reference as municipiosList and is replaced by each published filter
     * result.
     */
    private List<MunicipiosData> municipiosListFiltered;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView IMAGEN_MUN;
        TextView CD_MUNICIPO_MUN, NOMBRE_MUNICIPIO_MUN, NOMBRE_DEPTO_MUN;

        public MyViewHolder(View view) {
            super(view);
            IMAGEN_MUN = view.findViewById(R.id.IMAGEN_MUN);
            CD_MUNICIPO_MUN = view.findViewById(R.id.CD_MUNICIPIO_MUN);
            NOMBRE_MUNICIPIO_MUN = view.findViewById(R.id.NOMBRE_MUNICIPIO_MUN);
            NOMBRE_DEPTO_MUN = view.findViewById(R.id.NOMBRE_DEPTO_MUN);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION (-1) if the row is clicked while the
                    // layout is pending; such taps are ignored. The listener is not checked for
                    // null.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.OnMunicipiosSelected(municipiosListFiltered.get(position));
                }
            });
        }
    }

    /**
     * No copy is made, so while no filter is applied, edits to the caller's list followed by a
     * notify call appear directly.
     */
    public MunicipiosAdapter(Context context, List<MunicipiosData> municipiosList, OnMunicipiosSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.municipiosList = municipiosList;
        this.municipiosListFiltered = municipiosList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; the RecyclerView adds the row to the parent when it lays it
        // out.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row_buscar_municipios, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position indexes the filtered list, matching the size getItemCount reports.
        MunicipiosData municipios = municipiosListFiltered.get(position);
        holder.CD_MUNICIPO_MUN.setText(municipios.getCD_MUNICIPIO());
        holder.NOMBRE_MUNICIPIO_MUN.setText(municipios.getNOMBRE_MUNICIPIO());
        holder.NOMBRE_DEPTO_MUN.setText(municipios.getNOMBRE_DEPTO());

        // Glide loads the int from getICON as a resource id and shows it circle-cropped.
        Glide.with(context).load(municipios.getICON()).apply(RequestOptions.circleCropTransform()).into(holder.IMAGEN_MUN);
    }

    @Override
    public int getItemCount() {
        return municipiosListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<MunicipiosData> shownList;

                // Clearing the query hands back the full list object, so all entries reappear.
                if (charString.isEmpty()) {
                    shownList = municipiosList;
                } else {
                    List<MunicipiosData> filteredList = new ArrayList<>();
                    for (MunicipiosData row : municipiosList) {
                        // Case-insensitive substring test on name or code: query "05" keeps an
                        // entry whose CD_MUNICIPIO is "05001". getNOMBRE_MUNICIPIO and
                        // getCD_MUNICIPIO must be non-null for every entry.
                        if (row.getNOMBRE_MUNICIPIO().toLowerCase().contains(charString.toLowerCase()) || row.getCD_MUNICIPIO().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    // The shown list field is only replaced in publishResults, on the UI thread.
                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // notifyDataSetChanged redraws every row, because the new list may differ anywhere
                // from the old one.
                municipiosListFiltered = (ArrayList<MunicipiosData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
