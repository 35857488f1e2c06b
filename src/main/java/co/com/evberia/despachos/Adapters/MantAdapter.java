/*
 * Feeds a RecyclerView with MantData rows and lets the user narrow them by a text query. Two list
 * fields share the work: mantList is the full source that filtering reads, and mantListFiltered is
 * the list that item count, binding and click handling all index, so positions always refer to the
 * shown rows. A filter from getFilter computes the matching rows in performFiltering and swaps
 * them into mantListFiltered in publishResults, which then redraws the list. A tapped row is
 * handed to the OnMantSelectedListener given to the constructor.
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

public class MantAdapter extends RecyclerView.Adapter<MantAdapter.MyViewHolder> implements Filterable {

    /**
     * Receives the MantData of the tapped row, taken from the currently shown (filtered) list.
     */
    public interface OnMantSelectedListener {
        void OnMantSelected(MantData mant);
    }

    /**
     * Used only as the Glide request context when images are bound.
     */
    private Context context;
    private OnMantSelectedListener listener;
    private List<MantData> mantList;
    private List<MantData> mantListFiltered;

    /**
     * Looks up its row views once at creation, so binding only sets text and images.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView IMAGEN_MANT;
        TextView NO_INTERNO, PLACA, DOC, FECHA;

        public MyViewHolder(View view) {
            super(view);
            IMAGEN_MANT = view.findViewById(R.id.IMAGEN_MANT);
            DOC = view.findViewById(R.id.DOC_MANT);
            FECHA = view.findViewById(R.id.FECHA_MANT);
            PLACA = view.findViewById(R.id.PLACA_MANT);
            NO_INTERNO = view.findViewById(R.id.NO_ITERNO_MANT);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION (-1) if the row is clicked while the
                    // layout is pending; such taps are ignored. The listener is not checked for
                    // null.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.OnMantSelected(mantListFiltered.get(position));
                }
            });
        }
    }

    /**
     * Both list fields start as the same reference to the caller's list, so every row is shown and
     * no copy is made until a filter result is published.
     */
    public MantAdapter(Context context, List<MantData> mantList, OnMantSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.mantList = mantList;
        this.mantListFiltered = mantList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout parameters are resolved.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_row_buscar_mtos, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MantData mant = mantListFiltered.get(position);
        holder.DOC.setText(mant.getDOC());
        holder.PLACA.setText(mant.getPLACA());
        holder.NO_INTERNO.setText(mant.getNO_ITERNO());
        holder.FECHA.setText(mant.getFECHA());

        // Glide loads ICON as an int resource id and crops it to a circle.
        Glide.with(context).load(mant.getICON()).apply(RequestOptions.circleCropTransform()).into(holder.IMAGEN_MANT);
    }

    @Override
    public int getItemCount() {
        return mantListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<MantData> result;

                // An empty query returns the full source list itself, which restores every row.
                if (charString.isEmpty()) {
                    result = mantList;
                } else {
                    List<MantData> filteredList = new ArrayList<>();
                    for (MantData row : mantList) {
                        // Matches case-insensitively on PLACA or NO_INTERNO: query "ab" keeps a
                        // row with PLACA "XAB12" because "xab12" contains "ab". Both getters must
                        // return non-null for every row.
                        if (row.getPLACA().toLowerCase().contains(charString.toLowerCase()) || row.getNO_ITERNO().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    // Only a local result is set on the filter's background thread; the shown
                    // field is replaced in publishResults on the UI thread, right before
                    // notifyDataSetChanged is called.
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mantListFiltered = (ArrayList<MantData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
