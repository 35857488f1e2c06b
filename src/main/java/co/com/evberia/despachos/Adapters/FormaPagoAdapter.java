/*
 * Lists payment methods in a RecyclerView, lets the user narrow them with a text query and hands
 * the tapped one to a listener. The adapter keeps two references: the full list given to the
 * constructor and the list currently shown. onBindViewHolder, getItemCount and the click handler
 * all use the shown list, so their positions agree. The filter built by getFilter searches the
 * full list, and publishResults installs the result before redrawing. Each row shows code,
 * description and abbreviation, plus a circle-cropped icon loaded with Glide.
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

public class FormaPagoAdapter extends RecyclerView.Adapter<FormaPagoAdapter.MyViewHolder> implements Filterable {
    /**
     * Full set of payment methods, stored by reference; every query searches this list.
     */
    private List<FormaPagoData> FormaPagoList;
    /**
     * Shown subset; it starts identical to FormaPagoList and each filter run replaces it.
     */
    private List<FormaPagoData> FormaPagoListFiltered;
    private Context context;
    private OnFormaPagoSelectedListener listener;

    public FormaPagoAdapter(Context context, List<FormaPagoData> FormaPagoList, OnFormaPagoSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.FormaPagoList = FormaPagoList;
        this.FormaPagoListFiltered = FormaPagoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_buscar_formaspago, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Reads from the filtered list so the row matches the position RecyclerView asked for.
        FormaPagoData formapago = FormaPagoListFiltered.get(position);
        holder.CD_FORMA_PAGO_FP.setText(formapago.getCD_FORMA_PAGO());
        holder.DESC_FORMA_PAGO_FP.setText(formapago.getDESC_FORMA_PAGO());
        holder.SIGLA_FP.setText(formapago.getSIGLA_FORMA_PAGO());
        // loading formapago icon using Glide library
        Glide.with(context).load(formapago.getICON())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.IMAGEN_FP);
    }

    @Override
    public int getItemCount() {
        return FormaPagoListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<FormaPagoData> result;
                // For an empty query, the full list object itself becomes the shown list again.
                if (charString.isEmpty()) {
                    result = FormaPagoList;
                } else {
                    List<FormaPagoData> filteredList = new ArrayList<>();
                    for (FormaPagoData row : FormaPagoList) {

                        // match on description or code of the forma de pago
                        if (row.getDESC_FORMA_PAGO().toLowerCase().contains(charString.toLowerCase()) || row.getCD_FORMA_PAGO().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    // Set only in publishResults, on the UI thread, just before notifyDataSetChanged.
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The whole reference is replaced, then notifyDataSetChanged makes RecyclerView
                // rebind against the new size.
                FormaPagoListFiltered = (ArrayList<FormaPagoData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView CD_FORMA_PAGO_FP;
        TextView DESC_FORMA_PAGO_FP;
        TextView SIGLA_FP;
        ImageView IMAGEN_FP;
        public MyViewHolder(View view) {
            super(view);
            IMAGEN_FP    = view.findViewById(R.id.IMAGEN_FP);
            CD_FORMA_PAGO_FP = view.findViewById(R.id.CD_FORMA_PAGO_FP);
            DESC_FORMA_PAGO_FP = view.findViewById(R.id.DESC_FORMA_PAGO_FP);
            SIGLA_FP = view.findViewById(R.id.SIGLA_FP);
            // click event handler for views
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // send selected formapago in callback
                    int position = getAdapterPosition();
                    // NO_POSITION appears while a data change is pending; the tap is ignored
                    // instead of reading index -1.
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.OnFormaPagoSelected(FormaPagoListFiltered.get(position));
                }
            });
        }
    }

    /**
     * Receives the FormaPagoData of the tapped row, taken from the filtered list.
     */
    public interface OnFormaPagoSelectedListener {
        void OnFormaPagoSelected(FormaPagoData FormaPagoItem);
    }

}
