/*
 * Lists database connection entries in a RecyclerView, one inflated row each with the entry's text
 * fields and a round icon. Like the dispatch adapter, it keeps a full list and a filtered list:
 * binding, count and taps use the filtered one, and the Filter from getFilter replaces it by
 * matching the query against CD_BASE. Taps go to the listener passed to the constructor, with the
 * item and its filtered position.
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

public class DsnAdapter extends RecyclerView.Adapter<DsnAdapter.MyViewHolder> implements Filterable {
    private final Context context;
    /**
     * Final: the full list reference never changes; only dsnListFiltered is reassigned.
     */
    private final List<DsnData> dsnList;
    private List<DsnData> dsnListFiltered;
    private final DsnAdapter.OnDsnSelectedListener listener;

    public DsnAdapter(Context context, List<DsnData> dsn, OnDsnSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        dsnList = dsn;
        dsnListFiltered = dsn;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView CD_BASE_DSN, TIPO_BASE_DSN, SECUENCIA_DSN, PATH_ALIAS_DSN, USER_DSN, PASSWORD_DSN, IP_DSN, PUERTO_DSN;
        public ImageView IMAGEN_DSN;

        public MyViewHolder(View view) {
            super(view);
            IMAGEN_DSN = (ImageView) view.findViewById(R.id.IMAGEN_DSN);
            CD_BASE_DSN = (TextView) view.findViewById(R.id.CD_BASE_DSN);
            TIPO_BASE_DSN = (TextView) view.findViewById(R.id.TIPO_BASE_DSN);
            SECUENCIA_DSN = (TextView) view.findViewById(R.id.SECUENCIA_DSN);
            PATH_ALIAS_DSN = (TextView) view.findViewById(R.id.PATH_ALIAS_DSN);
            USER_DSN = (TextView) view.findViewById(R.id.USER_DSN);
            PASSWORD_DSN = (TextView) view.findViewById(R.id.PSW_DSN);
            IP_DSN = (TextView) view.findViewById(R.id.IP_DSN);
            PUERTO_DSN = (TextView) view.findViewById(R.id.PUERTO_DSN);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means a pending update or a removed item; ignoring the tap
                    // avoids an out-of-range get on the filtered list.
                    int position = getAbsoluteAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.OnDsnSelected(dsnListFiltered.get(position), position);

                }
            });

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_buscar_dsn, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DsnData dsn = dsnListFiltered.get(position);

        holder.CD_BASE_DSN.setText(dsn.getCD_BASE());
        holder.TIPO_BASE_DSN.setText(dsn.getTIPO_BASE());
        // SECENCIA and PUERTO are boxed Integers and toString is called on them directly, so both
        // must be non-null for any row that gets bound.
        holder.SECUENCIA_DSN.setText((dsn.getSECENCIA()).toString());
        holder.PATH_ALIAS_DSN.setText(dsn.getPATH_ALIAS());
        holder.USER_DSN.setText(dsn.getUSER());
        holder.PASSWORD_DSN.setText(dsn.getPASSWORD());
        holder.IP_DSN.setText(dsn.getIP());
        holder.PUERTO_DSN.setText((dsn.getPUERTO()).toString());

        // ICON is an int, which Glide treats as a drawable resource id; into() replaces any
        // earlier request on this view, and the circle crop makes the icon round.
        Glide.with(context)
                .load(dsn.getICON())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.IMAGEN_DSN);
    }

    @Override
    public int getItemCount() {
        return dsnListFiltered.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<DsnData> result;
                // An empty query shows the full list object again.
                if (charString.isEmpty()) {
                    result = dsnList;
                } else {

                    List<DsnData> filteredList = new ArrayList<>();
                    for (DsnData row : dsnList) {

                        // Matches CD_BASE only, ignoring case: the query "ab" keeps both "LAB01"
                        // and "Abc".
                        if (row.getCD_BASE().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after the worker-thread filtering step; the whole list may
                // change, so every row is rebound.
                dsnListFiltered = (ArrayList<DsnData>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }

    /**
     * Row-tap callback; position indexes the filtered list.
     */
    public interface OnDsnSelectedListener {
        void OnDsnSelected(DsnData dsn, int position);
    }


}
