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

/**
 * Lists branches with a round icon and filters them by code or description, reporting taps through
 * the listener.
 */
public class SucursalesAdapter extends RecyclerView.Adapter<SucursalesAdapter.MyViewHolder> implements Filterable {

    private OnSucursalesSelectedListener listener;
    private Context context;
    /**
     * Full source list; filtering never modifies it, it only rebuilds the filtered view from it.
     */
    private List<SucursalesData> SucursalesList;
    private List<SucursalesData> SucursalesListFiltered;

    //Interfaz que comunica  los datos con la activity

    public interface OnSucursalesSelectedListener {

        void OnSucursalesSelected (SucursalesData sucursal);
    }

    //Encerar los datos entregados de la actividad a las variables de la clase

    public SucursalesAdapter(Context context, List<SucursalesData> userList, OnSucursalesSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.SucursalesList = userList;
        // The filtered view starts as the same list object as the source.
        this.SucursalesListFiltered = userList;
    }


    /*Metodo ViewHolder para soportar e inflar
     * ListView Row
     * */

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView IMAGEN_SUC;
        TextView CD_SUCURSAL_SUC, DESC_SUCURSAL_SUC;

        public MyViewHolder(View view) {

            super(view);
            IMAGEN_SUC = view.findViewById(R.id.IMAGEN_SUC);
            CD_SUCURSAL_SUC = view.findViewById(R.id.CD_SUCURSAL_SUC);
            DESC_SUCURSAL_SUC = view.findViewById(R.id.DESC_SUCURSAL_SUC);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return NO_POSITION (-1) while a layout change is
                    // pending, and such taps are ignored; a null listener also throws on the first
                    // tap.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.OnSucursalesSelected(SucursalesListFiltered.get(position));

                }
            });
        }
    }

    @Override
    public SucursalesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_buscar_sucursales, parent, false);
        return new MyViewHolder(itemView);
    }

    //Metodo para rellenar los datos en la activity

    @Override
    public void onBindViewHolder(SucursalesAdapter.MyViewHolder holder, int position) {

        //Cargar datos en la actividad de manera individual

        SucursalesData sucursales = SucursalesListFiltered.get(position);
        // setText with a null code shows nothing here, but the same null throws inside the filter.
        holder.CD_SUCURSAL_SUC.setText(sucursales.getCD_SUCURSAL());
        holder.DESC_SUCURSAL_SUC.setText(sucursales.getDESC_SUCURSAL());

        //Cargar datos con GLIDE

        Glide.with(context)
                .load(sucursales.getICON())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.IMAGEN_SUC);
    }

    //Obtiene la cantidad de items en la actividad

    @Override
    public int getItemCount() {

        return SucursalesListFiltered.size();
    }

    //Es para simular un fltro de una busqueda

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<SucursalesData> resultList;
                if (charString.isEmpty()) {
                    resultList = SucursalesList;
                } else {
                    List<SucursalesData> filteredList = new ArrayList<>();
                    for (SucursalesData row : SucursalesList) {
                        // A row matches when the query is found in either the code or the
                        // description, ignoring case; e.g. "nor" matches a description "Norte". A
                        // null code or description throws.
                        if (row.getCD_SUCURSAL().toLowerCase().contains(charString.toLowerCase()) || row.getDESC_SUCURSAL().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(row);
                        }
                    }
                    // Kept local on the filter's worker thread; publishResults applies it on the
                    // UI thread.
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Requires the source list to be an ArrayList for empty queries, since it is
                // handed back unchanged.
                SucursalesListFiltered = (ArrayList<SucursalesData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


}
