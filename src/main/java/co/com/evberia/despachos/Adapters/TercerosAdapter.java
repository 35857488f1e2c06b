/*
 * Shows TercerosData rows in a RecyclerView, with a text filter and a tap callback. It holds two
 * list references: tercerosList, the full set from the constructor, and tercerosListFiltered, the
 * rows on screen that binding, counting and clicks read. getFilter builds a narrowed list from the
 * full set, and publishResults swaps that list in and redraws. A tap passes the shown item at that
 * position to the constructor's listener.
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

public class TercerosAdapter extends RecyclerView.Adapter<TercerosAdapter.MyViewHolder> implements Filterable {

    private OnTercerosSelectedListener listener;
    private Context context;
    /**
     * Filtering always scans this full list and never the shown one, so widening a query brings
     * rows back.
     */
    private List<TercerosData> tercerosList;
    /**
     * Starts as the same list object as tercerosList and is replaced, not edited, in
     * publishResults.
     */
    private List<TercerosData> tercerosListFiltered;

    //Interfaz que comunica  los datos con la activity

    public interface OnTercerosSelectedListener {

        void OnTercerosSelected (TercerosData TERCEROS);

    }

    //Encerar los datos entregados de la actividad a las variables de la clase

    public TercerosAdapter(Context context, List<TercerosData> userList,
                           OnTercerosSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.tercerosList = userList;
        this.tercerosListFiltered = userList;
    }


    /*Metodo ViewHolder para soportar e inflar
     * ListView Row
     * */

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView IMAGEN_TER;
        TextView  IDENTIDAD_TER, RAZON_SOCIAL_TER, DIRECCION_TER, TELEFONOS_TER;

        public MyViewHolder(View view) {

            super(view);
            IMAGEN_TER = view.findViewById(R.id.IMAGEN_TER);
            IDENTIDAD_TER = view.findViewById(R.id.IDENTIDAD_TER);
            RAZON_SOCIAL_TER = view.findViewById(R.id.RAZON_SOCIAL_TER);
            DIRECCION_TER = view.findViewById(R.id.DIRECCION_TER);
            TELEFONOS_TER = view.findViewById(R.id.TELEFONOS_TER);

            // The listener is attached once per holder rather than on each bind. It reads the
            // position at tap time, so a recycled holder reports the row it now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAbsoluteAdapterPosition returns NO_POSITION during pending updates, so
                    // such taps are ignored; a null listener also throws on tap.
                    int position = getAbsoluteAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.OnTercerosSelected(tercerosListFiltered.get(position));

                }
            });
        }
    }

    @Override
    public TercerosAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_row_buscar_terceros, parent, false);
        return new MyViewHolder(itemView);
    }

    //Metodo para rellenar los datos en la activity

    @Override
    public void onBindViewHolder(TercerosAdapter.MyViewHolder holder, int position) {

        //Cargar datos en la actividad de manera individual

        TercerosData terceros = tercerosListFiltered.get(position);
        // IDENTIDAD is a Double, so it is shown through Global.FormatNumberDec with a twelve-hash
        // pattern instead of directly.
        holder. IDENTIDAD_TER.setText(Global.FormatNumberDec("############",terceros.getIDENTIDAD()));
        holder. RAZON_SOCIAL_TER.setText(terceros.getRAZON_SOCIAL());
        holder. DIRECCION_TER.setText(terceros.getDIRECCION());
        holder. TELEFONOS_TER.setText(terceros.getTELEFONOS());

        //Cargar datos con GLIDE

        Glide.with(context)
                .load(terceros.getICON())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.IMAGEN_TER);
    }

    //Obtiene la cantidad de items en la actividad

    @Override
    public int getItemCount() {

        return tercerosListFiltered.size();
    }

    //Es para simular un fltro de una busqueda

    @Override
    public Filter getFilter() {
        // The Filter base class runs performFiltering on a worker thread and publishResults on the
        // UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<TercerosData> resultList;
                // An empty query returns the full list object itself, not a copy, so clearing the
                // search shows every row.
                if (charString.isEmpty()) {
                    resultList = tercerosList;
                } else {
                    List<TercerosData> filteredList = new ArrayList<>();
                    for (TercerosData row : tercerosList) {
                        // Uses the same call and pattern as onBindViewHolder, so digits typed as
                        // they appear on screen can match.
                        String ID = Global.FormatNumberDec("############",row.getIDENTIDAD());
                        // Both sides are lowercased, so the query "acme" matches a RAZON_SOCIAL of
                        // "ACME Ltda". RAZON_SOCIAL must be non-null because toLowerCase is called
                        // on it.
                        if (row.getRAZON_SOCIAL().toLowerCase().contains(charString.toLowerCase())
                        ||  ID.toLowerCase().contains(charString.toLowerCase())) {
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
                tercerosListFiltered = (ArrayList<TercerosData>) filterResults.values;
                // Rebinds every row, since the old and new lists are not compared.
                notifyDataSetChanged();
            }
        };
    }

}
