package co.com.evberia.despachos.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that shows sticker numbers and narrows them with a case-insensitive
 * substring filter. Rows are display-only; no click handler is attached here.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> implements Filterable{

    /**
     * Never assigned in the shown code, so no selection callback is fired from this adapter.
     */
    private OnStickerSelectedListener xlistener;
    private Context context;
    private List<StickerData> stikerlist;
    private List<StickerData> stikerlistFiltered;

    //Interfaz que comunica  los datos con la activity

    public interface OnStickerSelectedListener {
        void OnStickerSelected(StickerData sticker);
    }

    //Encerar los datos entregados de la actividad a las variables de la clase

    public  StickerAdapter(Context context, List<StickerData> stikerlist){

        this.context=context;
        this.stikerlist=stikerlist;
        // Both fields start as the same list object; the filtered view only becomes a separate
        // list once a non-empty query runs.
        this.stikerlistFiltered=stikerlist;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView STICKER;

        public MyViewHolder(View view){
            super(view);
            STICKER      = (TextView)view.findViewById(R.id.COD_STIKER);

        }
    }


    //Metodo ViewHolder

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Seleccionar el archivo XML de la fila que se va a utilizar
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_sticker_rows,parent,false);

        return new MyViewHolder(itemView);
    }

    //Metodo para rellenar los datos en la activity

    @Override
    public void onBindViewHolder(StickerAdapter.MyViewHolder holder, int position) {
        // Positions index the filtered list, not the full one, so binding follows the current
        // search.
        StickerData stickers = stikerlistFiltered.get(position);
        holder.STICKER.setText(stickers.getNO_STICKER());
    }

    //Obtiene la cantidad de items en la actividad

    @Override
    public int getItemCount() {
        return stikerlistFiltered.size();
    }


    //Es para simular un fltro de una busqueda

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A null constraint would throw here; callers must pass at least an empty string.
                String charString = charSequence.toString();
                List<StickerData> resultList;
                if (charString.isEmpty()) {
                    // An empty query restores the full list by reference, so later changes to the
                    // caller's list show again.
                    resultList = stikerlist;
                } else {
                    List<StickerData> filteredList = new ArrayList<>();
                    for (StickerData row : stikerlist) {
                        // coincidencia por numero de sticker
                        if (row.getNO_STICKER().toLowerCase().contains(charString.toLowerCase()) ) {
                            filteredList.add(row);
                        }
                    }
                    // performFiltering runs off the UI thread, so only publishResults assigns
                    // the field.
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds only while the source list is an ArrayList; a different List
                // passed to the constructor fails here when the query is empty.
                stikerlistFiltered = (ArrayList<StickerData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
