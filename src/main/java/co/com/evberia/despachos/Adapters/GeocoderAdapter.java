/*
 * Shows geocoder results in a RecyclerView, narrows them by a text query and passes the tapped
 * result to a listener. The constructor stores the caller's list as both the full list and the
 * shown list. Binding, counting and click lookup read only the shown list. performFiltering builds
 * a new subset from the full list, and publishResults assigns it and triggers a full redraw. Each
 * row shows address, city, country and postal code from a GeocoderData, plus a circle-cropped icon
 * loaded with Glide.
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

public class GeocoderAdapter extends RecyclerView.Adapter<GeocoderAdapter.MyViewHolder> implements Filterable {
    /**
     * Unfiltered results from the caller, held by reference and searched by every query.
     */
    private List<GeocoderData> GeocoderList;
    /**
     * Results on screen; this is the same object as GeocoderList until a filter run replaces it.
     */
    private List<GeocoderData> GeocoderListFiltered;
    private Context context;
    /**
     * Invoked on every row tap without a null check, so it must be supplied.
     */
    private OnGeocoderSelectedListener listener;

    public GeocoderAdapter(Context context, List<GeocoderData> GeocoderList, OnGeocoderSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.GeocoderList = GeocoderList;
        this.GeocoderListFiltered = GeocoderList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_geocoder, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Indexes the shown list, the same one getItemCount measures.
        GeocoderData geocoder = GeocoderListFiltered.get(position);
        holder.DIR_GEO.setText(geocoder.getADDRESSES());
        holder.CIUDAD_GEO.setText(geocoder.getCITY());
        holder.PAIS_GEO.setText(geocoder.getCOUNTRY_NAME());
        holder.COD_POSTAL_GEO.setText(geocoder.getPOSTAL_CODE());
        // loading geocoder icon using Glide library
        Glide.with(context).load(geocoder.getICON())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.IMAGEN_GEO);
    }

    @Override
    public int getItemCount() {
        return GeocoderListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<GeocoderData> resultList;
                // Clearing the query hands back GeocoderList itself, so all results reappear.
                if (charString.isEmpty()) {
                    resultList = GeocoderList;
                } else {
                    List<GeocoderData> filteredList = new ArrayList<>();
                    for (GeocoderData row : GeocoderList) {

                        // match on address or admin area
                        if (row.getADDRESSES().toLowerCase().contains(charString.toLowerCase()) || row.getADMIN_AREA().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    // Handed to publishResults, which swaps it in on the UI thread just before
                    // notifyDataSetChanged.
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swapping the reference before notifyDataSetChanged keeps size and contents
                // consistent for the rebind.
                GeocoderListFiltered = (ArrayList<GeocoderData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView DIR_GEO;
        TextView CIUDAD_GEO;
        TextView PAIS_GEO;
        TextView COD_POSTAL_GEO;
        ImageView IMAGEN_GEO;
        public MyViewHolder(View view) {
            super(view);
            IMAGEN_GEO    = view.findViewById(R.id.IMAGEN_GEO);
            DIR_GEO = view.findViewById(R.id.DIR_GEO);
            CIUDAD_GEO = view.findViewById(R.id.ADMIN_AREA_GEO);
            PAIS_GEO = view.findViewById(R.id.PAIS_GEO);
            COD_POSTAL_GEO = view.findViewById(R.id.COD_POSTAL_GEO);
            // click event handler for views
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // send selected geocoder result in callback
                    int position = getAdapterPosition();
                    // Skips taps that arrive while the position is unknown, such as during an
                    // update, rather than indexing the list with -1.
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.OnGeocoderSelected(GeocoderListFiltered.get(position));
                }
            });
        }
    }

    /**
     * Receives the GeocoderData of the tapped row, looked up in the filtered list.
     */
    public interface OnGeocoderSelectedListener {
        void OnGeocoderSelected(GeocoderData geocoderItem);
    }

}
