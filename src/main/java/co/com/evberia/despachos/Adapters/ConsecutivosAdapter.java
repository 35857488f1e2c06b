/*
 * Shows a list of ConsecutivosData rows in a RecyclerView and narrows it with a text query on
 * document type or prefix. The adapter keeps a full list and a displayed list. Both start as the
 * same list object passed to the constructor. Binding, item count and click lookups always read
 * the displayed list. The Filter builds a new displayed list on Android's background filtering
 * thread, swaps it in during publishResults, and redraws every row. A tap passes the displayed row
 * to the listener.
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

import java.util.ArrayList;
import java.util.List;

public class ConsecutivosAdapter extends RecyclerView.Adapter<ConsecutivosAdapter.MyViewHolder> implements Filterable {
    private Context context;
    /**
     * Full source list; filtering always starts from it, and the adapter never replaces it.
     */
    private List<ConsecutivosData> consecsList;
    /**
     * Rows currently shown; every position handed to binding and clicks indexes this list, not
     * consecsList.
     */
    private List<ConsecutivosData> consecsListFiltered;
    private OnConsecutivosSelectedListener listener;
    public interface OnConsecutivosSelectedListener  {
        public void OnConsecutivosSelected(ConsecutivosData consecutivo);
    }
    //Constructor que asigna los datos de este Adapter
    public ConsecutivosAdapter(Context context ,List<ConsecutivosData> consecsList
            ,OnConsecutivosSelectedListener listener) {
        this.context = context ;
        this.listener = listener;
        this.consecsList = consecsList;
        this.consecsListFiltered = consecsList;
    }
    //Define la vista que tendrá cada elemento
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_consecutivos, parent, false);
        return new MyViewHolder(itemView);
    }
    //Enlaza los datos con las vistas del RecyclerView
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position is relative to the filtered list, so after a query position 0 is the first
        // match, not the first row of consecsList.
        ConsecutivosData consecs = consecsListFiltered.get(position);
        holder.tvTipo.setText(consecs.getTIPO_DOCUMENTO());
        holder.tvPrefijo.setText(consecs.getPREFIJO());
        // NUMERO_ACTUAL is a Double; the text comes from Global.FormatNumber with a pattern of
        // twelve # signs.
        holder.tvNumero.setText(Global.FormatNumber("############",consecs.getNUMERO_ACTUAL()));
        // NO_COPIAS is a boxed Integer, so it must be non-null for toString to run.
        holder.tvCopias.setText(consecs.getNO_COPIAS().toString());
    }
    @Override
    public int getItemCount() {
        // Counts only the displayed rows, so an active query shrinks the list.
        return consecsListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter with no state of its own; it reads consecsList and writes
        // consecsListFiltered.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ConsecutivosData> resultList;
                if (charString.isEmpty()) {
                    // The shared field is only assigned in publishResults, on the UI thread,
                    // right before notifyDataSetChanged runs.
                    resultList = consecsList;
                } else {
                    List<ConsecutivosData> filteredList = new ArrayList<>();
                    // Matching is a case-insensitive substring test on either field, so the query
                    // "fac" keeps a row whose TIPO_DOCUMENTO is "Factura". Both fields must be
                    // non-null because toLowerCase is called on them.
                    for (ConsecutivosData row : consecsList) {
                        // Filtra por tipo de documento o prefijo
                        if (row.getTIPO_DOCUMENTO().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getPREFIJO().toLowerCase().contains(charString.toLowerCase()) ) {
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
                // Replaces the displayed list and rebinds every row; notifyDataSetChanged gives no
                // per-item animations.
                consecsListFiltered = (ArrayList<ConsecutivosData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Inner, non-static class so the click handler can reach listener and consecsListFiltered.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTipo, tvPrefijo, tvNumero, tvCopias;
        ImageView IMAGEN_INT;

        public MyViewHolder(View view) {
            super(view);
            tvTipo         = (TextView) view.findViewById(R.id.TIPO_INT);
            tvPrefijo      = (TextView) view.findViewById(R.id.PREFIJO_INT);
            tvNumero       = (TextView) view.findViewById(R.id.NUMERO_INT);
            tvCopias       = (TextView) view.findViewById(R.id.NO_COPIAS_INT);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the holder has no known adapter position, for
                    // example after a data change before the next layout, so such taps are
                    // ignored.
                    int position = getAbsoluteAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Reads the filtered list so the row passed on matches the one the user
                    // tapped.
                    listener.OnConsecutivosSelected(consecsListFiltered.get(position));
                }
            });
        }
    }

}
