/*
 * Fills list rows with the name, user and host of each ConnectionData entry. getView reuses
 * recycled rows by caching their TextViews in a ConnectionHolder kept as the row's tag, so
 * findViewById runs only when a row is first inflated. The context must be an Activity, because
 * the inflater is obtained from it.
 */
package co.com.evberia.despachos.Ftp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.com.evberia.despachos.R;

import java.util.ArrayList;

public class ConnectionAdapter extends ArrayAdapter<ConnectionData> {
    Context Mycontext;                                                          //Contexto
    int MylayoutResourceId;                                                    //Layout
    /**
     * This initial empty list is replaced by the constructor's argument.
     */
    ArrayList<ConnectionData> mydata = new ArrayList<ConnectionData>();        //Arreglo de Datos

    //Creador
    public ConnectionAdapter(Context context, int layoutResourceId, ArrayList<ConnectionData> data) {
        super(context, layoutResourceId, data);
        Mycontext = context;
        MylayoutResourceId = layoutResourceId;
        mydata = data;
    }

    //getView
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ConnectionHolder holder = null;
        //Inflar Widgets
        if(row == null)
        {
            // Throws ClassCastException if the adapter was built with a context that is not an
            // Activity.
            LayoutInflater inflater = ((Activity)Mycontext).getLayoutInflater();
            row = inflater.inflate(MylayoutResourceId, parent, false);
            holder = new ConnectionHolder();

            //Asociar Widgets
            holder.nameTextView = (TextView)row.findViewById(R.id.connectionNameTextView);
            holder.userTextView = (TextView)row.findViewById(R.id.connectionUserTextView);
            holder.hostTextView = (TextView)row.findViewById(R.id.connectionHostTextView);
            holder.atTextView = (TextView)row.findViewById(R.id.connectionAtTextView);
            // The row keeps its holder so that later reuse of it skips the view lookups.
            row.setTag(holder);
        }
        else
        {
            // A recycled row already carries the holder attached when it was first inflated.
            holder = (ConnectionHolder)row.getTag();
        }

        //Actualizar Datos
        ConnectionData AdData = mydata.get(position);
        holder.nameTextView.setText(AdData.name);
        holder.userTextView.setText(AdData.user);
        holder.hostTextView.setText(AdData.host);
        return row;
    }

    //Objeto Auxiliar Controlador de Widgets
    public class ConnectionHolder
    {
        TextView nameTextView;
        TextView userTextView;
        TextView hostTextView;
        TextView atTextView;
    }
}
