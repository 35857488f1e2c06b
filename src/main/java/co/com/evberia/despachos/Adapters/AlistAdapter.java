/*
 * Binds a list of AlistData items to list rows, each showing an icon, a numeric code, a
 * description and a Switch. The Switch is checked when the item's RESULTADO is 1. Tapping it
 * writes 1 or 0 back into the same list entry, so the backing list collects the user's answers.
 * Rows are recycled through a holder kept in the view tag.
 */
package co.com.evberia.despachos.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import co.com.evberia.despachos.R;

import java.util.ArrayList;

public class AlistAdapter extends ArrayAdapter<AlistData> {

    Context Mycontext;
    int MylayoutResourceId;
    /**
     * The constructor replaces this with the caller's list, so each setRESULTADO call below
     * changes the caller's own objects.
     */
    ArrayList<AlistData> mydata = new ArrayList<AlistData>();

    public AlistAdapter(Context context, int layoutResourceId, ArrayList<AlistData> data){
        super(context, layoutResourceId, data);
        this.Mycontext = context;
        this.MylayoutResourceId = layoutResourceId;
        this.mydata = data;
    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }


    public int getItemViewType(int position) { return super.getItemViewType(position); }


    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        AlistamientoHolder holder;

        if (row == null){
            // The cast requires the adapter's context to be an Activity.
            LayoutInflater inflater = ((Activity)Mycontext).getLayoutInflater();
            row = inflater.inflate(MylayoutResourceId, parent, false);

            holder = new AlistamientoHolder();

            holder.IMAGEN_ACTIVIDAD=(ImageView)row.findViewById(R.id.imageact);
            holder.CD_ACTIVIDAD=(TextView)row.findViewById(R.id.cd_actividad);
            holder.DESC_ACTIVIDAD=(TextView)row.findViewById(R.id.desc_actividad);
            holder.ESTADO=(Switch)row.findViewById(R.id.estado);
            row.setTag(holder);
        }else {
            holder = (AlistamientoHolder)row.getTag();
        }

        // The listener is set again on every bind because a recycled row can now stand for a
        // different position. An OnClickListener is used instead of a change listener, so
        // setChecked below does not write the value back.
        holder.ESTADO.setOnClickListener( new View.OnClickListener() {  public void onClick(View view) {
        Switch cb = (Switch) view;   int rs = 0;                        if  (cb.isChecked()) {                rs = 1;            }
        mydata.get(position).setRESULTADO(rs);  }   } );

        boolean x;
        // Only a RESULTADO of exactly 1 shows as checked; any other value shows unchecked.
        if (mydata.get(position).getRESULTADO()==1){ x=true;  } else {x=false;  }
            holder.ESTADO.setChecked(x);

        AlistData AdData = mydata.get(position);

        holder.IMAGEN_ACTIVIDAD.setImageResource(AdData.getICON());
        holder.CD_ACTIVIDAD.setText(Integer.toString(AdData.getCD_ACTIVIDAD()));
        holder.DESC_ACTIVIDAD.setText(AdData.getDESC_ACTIVIDAD());

        return row;
    }

    public class AlistamientoHolder {
        ImageView IMAGEN_ACTIVIDAD;
        TextView  CD_ACTIVIDAD;
        TextView  DESC_ACTIVIDAD;
        Switch    ESTADO;
    }

}
