/*
 * Shows a product list in a RecyclerView and narrows it with a text search. Two list references
 * are kept: ProductosList, the full list given to the constructor, and ProductosListFiltered,
 * which every bind, count and click reads. The Filter builds its result from ProductosList, swaps
 * it into ProductosListFiltered and then redraws all rows. A tap on a row hands that row's product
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptador para la lista de productos, implementa un filtro por busqueda
 * de codigo o descripcion
 */


public class ProductosAdapter extends RecyclerView.Adapter<ProductosAdapter.MyViewHolder> implements
        Filterable {

    private Context context;
    private List<ProductosData> ProductosList;
    /**
     * This starts as the very same list object as ProductosList. After filtering it points to
     * whatever list the filter produced, so adapter positions always index this list.
     */
    private List<ProductosData> ProductosListFiltered;
    private OnProductosSelectedListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView IMAGEN_PROD;
        TextView CD_PRODUCTO_PROD;
        TextView DESC_PRODUCTO_PROD;

        public MyViewHolder(View view){
            super(view);
            IMAGEN_PROD = view.findViewById(R.id.IMAGEN_PROD);
            CD_PRODUCTO_PROD = view.findViewById(R.id.CD_PRODUCTO_PROD);
            DESC_PRODUCTO_PROD = view.findViewById(R.id.DESC_PRODUCTO_PROD);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position can be NO_POSITION while the row is being removed or rebound.
                    // Returning then avoids an out-of-range get.
                    int position = getAbsoluteAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.OnProductosSelected(
                            ProductosListFiltered.get(position));
                }
            });
        }
    }

    public ProductosAdapter(Context context, List<ProductosData> productosList, OnProductosSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        ProductosList = productosList;
        ProductosListFiltered = productosList; // Inicialmente la lista filtrada es la misma productoslist

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_buscar_productos,parent,false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ProductosData productos = ProductosListFiltered.get(position);
        holder.CD_PRODUCTO_PROD.setText(productos.getCD_PRODUCTO());
        holder.DESC_PRODUCTO_PROD.setText(productos.getDESC_PRODUCTO());

        // ICON is an int, so Glide loads it as a resource id, and the circle crop makes the image
        // round.
        Glide.with(context).load(productos.getICON())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.IMAGEN_PROD);


    }


    @Override
    public int getItemCount() {
        return ProductosListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ProductosData> resultList;
                // An empty query resets the view to the full list object itself, not to a copy.
                if (charString.isEmpty()){
                    resultList = ProductosList;
                }else{
                    List<ProductosData> filteredList = new ArrayList<>();
                    for (ProductosData row:ProductosList){
                        // Matching is a case-insensitive substring test on either the code or the
                        // description. For example, the query "ab" keeps a row whose code is
                        // "X-AB1". Both getters must return non-null values for every row.
                        if (row.getCD_PRODUCTO().toLowerCase().contains(charString.toLowerCase())||
                                row.getDESC_PRODUCTO().toLowerCase().contains(charString.toLowerCase())){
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
                ProductosListFiltered = (ArrayList<ProductosData>) filterResults.values;
                // The whole list is refreshed because the new filtered list may differ at any
                // position.
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Implemented by the caller to receive the product behind a tapped row.
     */
    public interface OnProductosSelectedListener {
        void OnProductosSelected(ProductosData productos);

    }
}
