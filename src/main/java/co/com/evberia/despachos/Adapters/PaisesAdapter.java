/*
 * Shows a list of PaisesData rows in a RecyclerView and lets the user narrow it with a text
 * filter. The full list and the shown list start as the same list object. Binding, item count and
 * row taps all read the shown list, while each filter query searches the full list and then
 * replaces the shown one. A tap on a row passes that row's PaisesData to the listener given to the
 * constructor.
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

public class PaisesAdapter extends RecyclerView.Adapter<PaisesAdapter.MyViewHolder> implements Filterable {

    private Context context;
    /**
     * Full source list, assigned only in the constructor, so every new query starts again from all
     * rows.
     */
    private List<PaisesData>paisesList;
    /**
     * List currently on screen; publishResults replaces it, and positions in binding and clicks
     * index into it.
     */
    private List<PaisesData>paisesListFiltered;

    private OnPaisesSelectedListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView IMAGEN_PAIS;
        TextView CD_PAIS, NOMBRE_PAIS, ALFA2;

        public MyViewHolder(View view) {
            super(view);

            IMAGEN_PAIS = (ImageView) view.findViewById(R.id.IMAGEN_PAIS_PA);

            CD_PAIS = (TextView) view.findViewById(R.id.CD_PAIS_PA);
            NOMBRE_PAIS = (TextView) view.findViewById(R.id.NOMBRE_PAIS_PA);
            ALFA2 = (TextView) view.findViewById(R.id.ALFA2_PA);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up in the filtered list, so it matches what is on
                    // screen; while a row is being removed getAdapterPosition can return
                    // NO_POSITION (-1), and such taps are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.OnPaisesSelected(paisesListFiltered.get(position));
                }
            });

        }
    }

    public PaisesAdapter(Context context, List<PaisesData> paisesList, OnPaisesSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.paisesList = paisesList;
        // The caller's list is shared, not copied, so until a filter result is published the
        // adapter shows exactly that list object.
        this.paisesListFiltered = paisesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_row_buscar_paises, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final PaisesData paises = paisesListFiltered.get(position);

        holder.CD_PAIS.setText(paises.getCD_PAIS());
        holder.NOMBRE_PAIS.setText(paises.getNOMBRE_PAIS());
        holder.ALFA2.setText(paises.getALFA2());

        // Glide loads the int ICON as a resource id and applies a circle crop before setting it
        // into the row's image.
        Glide.with(context)
                .load(paises.getICON())
                .apply(RequestOptions.circleCropTransform())

                .into(holder.IMAGEN_PAIS);
    }

    @Override
    public int getItemCount() {
        return paisesListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Android's Filter runs this off the UI thread; it only reads paisesList and builds a
            // new list, leaving the shown list alone until publishResults.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<PaisesData> resultList;
                // An empty query restores the full list; otherwise matching is a case-insensitive
                // substring test, so "col" matches a name "Colombia".
                if (charString.isEmpty()) {
                    resultList = paisesList;
                } else {
                    List<PaisesData> filteredList = new ArrayList<>();
                    for (PaisesData row : paisesList) {
                        // match on country name or country code

                        if (row.getNOMBRE_PAIS().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getCD_PAIS().toLowerCase().contains(charString.toLowerCase())) {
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
                // Runs on the UI thread: the shown list is swapped first, then
                // notifyDataSetChanged redraws every row from it.
                paisesListFiltered = (ArrayList<PaisesData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Receives the row taken from the filtered list at the tapped position.
     */
    public interface OnPaisesSelectedListener {
        void OnPaisesSelected(PaisesData paises);
    }
}
