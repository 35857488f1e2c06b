/*
 * Lists PasajerosData rows in a RecyclerView, each row shown as a ticket or a reservation, with a
 * text filter and an optional switch on each row. The full list and the shown list start as the
 * same object. Binding, counts and taps read the shown list, while filtering searches the full
 * list. When the constructor flag is true, the switch writes its checked state into the row object
 * itself, so selections live in the data rather than in the views. Row taps pass the tapped
 * PasajerosData to the listener.
 */
package co.com.evberia.despachos.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class PasajerosAdapter extends RecyclerView.Adapter<PasajerosAdapter.MyViewHolder> implements
        Filterable {

    private Context context;
    private List<PasajerosData> pasajerosList;
    private List<PasajerosData> pasajerosListFiltered;
    /**
     * The constructor overwrites this default, so callers must pass a non-null value;
     * onBindViewHolder unboxes it.
     */
    private Boolean SwitchVisible = false;

    private OnPasajerosSelectedListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView IMAGEN_PSG;
        TextView NO_INTERNO_PSG, NO_RUTA_PSG, CIUDAD_DESTINO_PSG, NO_TIQUETE_PSG, ID_PASAJERO_PSG, NOMBRE_PASAJERO_PSG,
                VALOR_TOTAL_PSG, HORA_PSG, CD_USUARIO_PSG, FECHA_PSG,TIPO_PSG, HORA_VTA_PSG, CANTIDAD_PSG,SILLAS_PSG;
        Switch SELECT_PSG;

        public MyViewHolder(View view) {
            super(view);
            IMAGEN_PSG = (ImageView) view.findViewById(R.id.IMAGEN_PSG);

            NO_INTERNO_PSG = (TextView) view.findViewById(R.id.NO_INTERNO_PSG);
            NO_RUTA_PSG = (TextView) view.findViewById(R.id.NO_RUTA_PSG);

            CIUDAD_DESTINO_PSG = (TextView) view.findViewById(R.id.CIUDAD_DESTINO_PSG);
            NO_TIQUETE_PSG = (TextView) view.findViewById(R.id.NO_TIQUETE_PSG);
            ID_PASAJERO_PSG = (TextView) view.findViewById(R.id.ID_PASAJERO_PSG);
            NOMBRE_PASAJERO_PSG = (TextView) view.findViewById(R.id.NOMBRE_PASAJERO_PSG);
            VALOR_TOTAL_PSG = (TextView) view.findViewById(R.id.VALOR_TOTAL_PSG);
            HORA_PSG = (TextView) view.findViewById(R.id.HORA_PSG);
            CD_USUARIO_PSG = (TextView) view.findViewById(R.id.CD_USUARIO_PSG);
            FECHA_PSG = (TextView) view.findViewById(R.id.FECHA_PSG);
            TIPO_PSG = (TextView) view.findViewById(R.id.TIPO_PSG);
            HORA_VTA_PSG = (TextView) view.findViewById(R.id.HORA_VTA_PSG);
            CANTIDAD_PSG = (TextView) view.findViewById(R.id.CANTIDAD_PSG);
            SILLAS_PSG = (TextView) view.findViewById(R.id.SILLAS_PSG);

            SELECT_PSG = (Switch) view.findViewById(R.id.SELECT_PSG);

            // The position is read from the filtered list so the tap matches the visible row, and
            // NO_POSITION taps during layout changes are dropped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.OnPasajerosSelected(pasajerosListFiltered.get(position));
                }
            });

        }
    }

    public PasajerosAdapter(Context context, List<PasajerosData> pasajerosList, OnPasajerosSelectedListener listener, Boolean SWVISIBLE) {
        this.context = context;
        this.listener = listener;
        this.pasajerosList = pasajerosList;
        // Both fields share the caller's list until the first filter result is published.
        this.pasajerosListFiltered = pasajerosList;
        this.SwitchVisible = SWVISIBLE;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_buscar_pasajeros, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final PasajerosData pasajeros = pasajerosListFiltered.get(position);

        // A new listener is set on each bind, replacing the one left from the row this recycled
        // holder showed before, so the switch always writes to the row now bound. Because it
        // listens for clicks, not checked changes, the setChecked calls below never write back
        // into the data.
        holder.SELECT_PSG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Switch cb = (Switch) v;
                if (cb.isChecked()) {
                    pasajeros.setSELECT(true);
                } else {
                    pasajeros.setSELECT(false);
                }
                Log.d("galleta", "hola mi pez cado " + position);

            }

        });

        holder.NO_INTERNO_PSG.setText(pasajeros.getNO_INTERNO());
        holder.NO_RUTA_PSG.setText(pasajeros.getNO_RUTA());
        holder.CIUDAD_DESTINO_PSG.setText(pasajeros.getCIUDAD_DESTINO());
        // Prefix, a hyphen, then NO_TIQUETE with no decimals: prefix "A" and 1234.0 give "A-1234".
        holder.NO_TIQUETE_PSG.setText(pasajeros.getPREFIJO() + "-" + String.format("%.0f", pasajeros.getNO_TIQUETE()));
        holder.ID_PASAJERO_PSG.setText(pasajeros.getID_PASAJERO());
        holder.NOMBRE_PASAJERO_PSG.setText(pasajeros.getNOMBRE_PASAJERO());
        holder.VALOR_TOTAL_PSG.setText(Global.FormatNumberDec("$###,###,###,###.00", pasajeros.getVALOR_TOTAL()));
        holder.HORA_PSG.setText(pasajeros.getHORA());
        holder.CD_USUARIO_PSG.setText(pasajeros.getCD_USUARIO());
        holder.FECHA_PSG.setText(pasajeros.getFECHA());
        holder.SILLAS_PSG.setText(pasajeros.getSILLAS());
        holder.CANTIDAD_PSG.setText(pasajeros.getCANTIDAD().toString());
        // Only an exact "S" is labelled Reserva in red; any other value, including "s", shows
        // Tiquete.
        if (pasajeros.getTIPO().equals("S")) {
            holder.TIPO_PSG.setText("Reserva");
            holder.TIPO_PSG.setTextColor(Color.RED);
        } else {
            holder.TIPO_PSG.setText("Tiquete");
        }
        holder.HORA_VTA_PSG.setText(pasajeros.getHORA_VENTA());

        // Visibility is reset to VISIBLE first, so a holder reused from a hidden row shows the
        // switch again. A selected row is always shown checked. An unselected row is unchecked and
        // becomes INVISIBLE, keeping its space, when marked DISABLE.
        if (SwitchVisible) {
            holder.SELECT_PSG.setVisibility(View.VISIBLE);
            if (pasajeros.getSELECT()) {
                holder.SELECT_PSG.setChecked(true);
            } else {
                holder.SELECT_PSG.setChecked(false);
                if (pasajeros.getDISABLE()) {
                    holder.SELECT_PSG.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.SELECT_PSG.setVisibility(View.INVISIBLE);
        }


        // The passenger icon is loaded and circle-cropped the same way as in the country list.
        Glide.with(context)
                .load(pasajeros.getICON())
                .apply(RequestOptions.circleCropTransform())

                .into(holder.IMAGEN_PSG);
    }

    @Override
    public int getItemCount() {
        return pasajerosListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<PasajerosData> resultList;
                // An empty query restores the full list. Otherwise a row matches when the
                // lowercased query is contained in the lowercased destination, passenger name or
                // vehicle number, or in the ticket number's toString text. That text is not the
                // hyphenated form shown on screen, so the prefix cannot be searched.
                if (charString.isEmpty()) {
                    resultList = pasajerosList;
                } else {
                    List<PasajerosData> filteredList = new ArrayList<>();
                    for (PasajerosData row : pasajerosList) {
                        // match on destination, ticket number, passenger name or vehicle number

                        if (
                                row.getCIUDAD_DESTINO().toLowerCase().contains(charString.toLowerCase()) ||
                                        row.getNO_TIQUETE().toString().contains(charString.toLowerCase()) ||
                                        row.getNOMBRE_PASAJERO().toLowerCase().contains(charString.toLowerCase()) ||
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
                // Replacing the shown list and redrawing all rows keeps switch states, because
                // those states are stored in the data objects.
                pasajerosListFiltered = (ArrayList<PasajerosData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Receives the row taken from the filtered list at the tapped position.
     */
    public interface OnPasajerosSelectedListener {
        void OnPasajerosSelected(PasajerosData pasajeros);
    }
}
