/*
 * Lists DespachosData records in a RecyclerView with a text filter on destination or internal
 * number. Each row shows times, route, branch, a logo bitmap, and free and total seats. A full
 * list and a displayed list start as the same object. Binding and clicks read the displayed list,
 * and the Filter replaces it in publishResults. On a tap, the listener gets the row and its index
 * in the full list, so the caller can address the original list even while a filter is active.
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

import java.util.ArrayList;
import java.util.List;

public class DespachosBusAdapter extends RecyclerView.Adapter<DespachosBusAdapter.MyViewHolder> implements Filterable {

    private Context context;
    /**
     * Full source list; the filter reads it, and clicks translate positions back into it.
     */
    private List<DespachosData> despachosList;
    /**
     * Rows on screen; holder positions index this list.
     */
    private List<DespachosData> despachosListFiltered;
    private OnDespachosSelectedListener listener;

    /**
     * Posicion is the index in the full despachosList, not the on-screen position; it is -1 if the
     * row is not found there.
     */
    public interface OnDespachosSelectedListener  {
        public void OnDespachosSelected(DespachosData data, int Posicion);
    }
    //Constructor que asigna los datos de este Adapter
    public DespachosBusAdapter(Context applicationContext , List<DespachosData> despachosList
                              ,OnDespachosSelectedListener listener) {
        this.context = applicationContext ;
        this.listener = listener;
        this.despachosList = despachosList;
        this.despachosListFiltered = despachosList;
    }
    //Define la vista que tendrá cada elemento
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_row_desp, parent, false);
        return new MyViewHolder(itemView);
    }
    //Enlaza los datos con las vistas del RecyclerView
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position refers to the filtered list, which may be shorter than despachosList.
        DespachosData despachos = despachosListFiltered.get(position);
        holder.NO_INTERNO_DESP.setText(despachos.getNO_INTERNO());
        holder.DESTINO_DESP.setText(despachos.getDESTINO());
        holder.IMAGEN_DESP.setImageBitmap(despachos.getLOGO());
        holder.HORA_DESP.setText(despachos.getHORA());
        holder.NO_RUTA_DESP.setText(despachos.getNO_RUTA());
        // Free seats are total minus sold, padded to two digits: 40 - 33 gives "07". Both counts
        // are unboxed here, so neither may be null.
        holder.SILLAS_DESP.setText(String.format("%02d", despachos.getNO_ASIENTOS() - despachos.getASIENTOS_VENDIDOS()));
        // Total seats use the same padding, so 9 shows as "09".
        holder.NO_SILLAS.setText(String.format("%02d", despachos.getNO_ASIENTOS()));
        holder.CD_SUCURSAL_DESP.setText(despachos.getCD_SUCURSAL());
        holder.HORA_TRANSITO.setText(despachos.getHORA_TRANSITO());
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
                if (charString.isEmpty()) {
                    // An empty query puts back the original list object. The field is written on
                    // the main thread in publishResults.
                    resultList = despachosList;
                } else {
                    List<DespachosData> filteredList = new ArrayList<>();
                    // Case-insensitive substring match on DESTINO or NO_INTERNO; the query "12"
                    // keeps a row with NO_INTERNO "0123". Both fields must be non-null for
                    // toLowerCase.
                    for (DespachosData row : despachosList) {
                        // Filtra por destino o número interno
                        if (row.getDESTINO().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getNO_INTERNO().toLowerCase().contains(charString.toLowerCase())
                           ) {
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
                // Swaps the displayed list and rebinds every row.
                despachosListFiltered = (ArrayList<DespachosData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Inner class so the click handler can read both adapter lists and the listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView NO_INTERNO_DESP, DESTINO_DESP,
                HORA_DESP, NO_RUTA_DESP, SILLAS_DESP, NO_SILLAS,
                CD_SUCURSAL_DESP,HORA_TRANSITO;
        ImageView IMAGEN_DESP;

        public MyViewHolder(View view) {
            super(view);
            IMAGEN_DESP                = (ImageView) view.findViewById(R.id.imagedesp);
            NO_INTERNO_DESP            = (TextView) view.findViewById(R.id.NO_INTERNO_DESP);
            DESTINO_DESP               = (TextView) view.findViewById(R.id.DESTINO_DESP);
            HORA_DESP                  = (TextView) view.findViewById(R.id.HORA_DESP);
            NO_RUTA_DESP               = (TextView) view.findViewById(R.id.NO_RUTA_DESP);
            SILLAS_DESP                = (TextView) view.findViewById(R.id.SILLAS_DESP);
            NO_SILLAS                  = (TextView) view.findViewById(R.id.TotalSillas);
            CD_SUCURSAL_DESP           = (TextView) view.findViewById(R.id.SUC_UBIC);
            HORA_TRANSITO              = (TextView) view.findViewById(R.id.HORA_TRANSITO);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps while the holder has no adapter position, such as during a
                    // pending data change.
                    int position = getAbsoluteAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    DespachosData despachosData = despachosListFiltered.get(position);
                    // Translates the filtered position to the full list. If the filter shows rows
                    // A and B, and B sits at index 5 in despachosList, tapping the second row
                    // gives position 1 and indexOf returns 5. DespachosData does not override
                    // equals, so indexOf compares by identity and returns the first occurrence.
                    Integer integer = despachosList.indexOf(despachosData);
                    listener.OnDespachosSelected(despachosData,integer);
                }
            });
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Defers to the RecyclerView default, so every row shares one view type and one holder
        // layout.
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Defers to the default, which returns RecyclerView.NO_ID; item ids carry no meaning
        // unless stable ids are set up.
        return super.getItemId(position);
    }

}
