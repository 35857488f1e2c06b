/*
 * Shows the vehicles assigned to a driver and returns the one the user taps. onCreate reads the
 * driver id from the intent extras and loads that driver's plate string from CONDUCTORES. It
 * splits the string into single plates and looks each one up in VEHICULO, building AdapterData
 * rows that DespachosAdapter draws into the list. Tapping a row returns its plate and internal
 * number with RESULT_OK, while a key press returns Global.RequestCodeCancelFindVehiculo instead.
 * Any lookup that finds nothing shows a toast and closes the screen with no row chosen.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FindVehiculoActivity extends AppCompatActivity {
    DataBaseManager manager;
    ListView ListVehiculos;

    private Cursor tcVH;
    private Cursor tcCOND;

    Double ID_CONDUCTOR;
    String PLACAS;
    String[] placa_array;
    String SEPARADOR;
    String sql;

    /**
     * Any key that reaches this handler sets the cancel code as the result before finishing, so
     * the caller can tell the list closed without a choice; the key still goes on to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) { // sobre escribo este metodo para saber cuando la persona cierra
        Intent i = new Intent();
        setResult(Global.RequestCodeCancelFindVehiculo, i);
        finish();
        return super.onKeyDown(KeyCode,event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_vehiculo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Lista Vehiculos");
        manager = new DataBaseManager(this);
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        if( extras != null ){
            // The id arrives as a string and is parsed to a Double, so "1234" becomes 1234.0.
            ID_CONDUCTOR =  Double.parseDouble(extras.getString("ID_CONDUCTOR"));
        }

        // apartir de aqi tengo los vehiculos 
        AdapterData AdData;
        final ArrayList<AdapterData> DataRutas = new ArrayList<AdapterData>();
        // %.0f drops the decimal part, so 1234.0 is written into the query as 1234.
        sql = "SELECT PLACAS_CONDUCTOR FROM CONDUCTORES WHERE (ID_CONDUCTOR = " +
                String.format("%.0f", ID_CONDUCTOR) + ");";
        tcCOND = manager.executeRawSql(sql);
        if (!tcCOND.moveToFirst()) {
            tcCOND.close();
            Toast toast1 = Toast.makeText(this,"Conductor no encontrado "
                    + ID_CONDUCTOR.toString(), Toast.LENGTH_SHORT);
            toast1.show();
            finish();
            return;
        }
        PLACAS = tcCOND.getString(tcCOND.getColumnIndex("PLACAS_CONDUCTOR"));
        tcCOND.close();
        // "NA" is handled like a missing value: the driver has no plates to list.
        if (PLACAS == null || "NA".equals(PLACAS)) {
            Toast toast1 = Toast.makeText(this,"Conductor no tiene placas asignadas "
                    + ID_CONDUCTOR.toString(), Toast.LENGTH_SHORT);
            toast1.show();
            finish();
            return;
        }
        // separamos el string en las placas
        if (PLACAS.indexOf(",") > 0)
            SEPARADOR = ",";
        else if (PLACAS.indexOf("-") > 0)
                SEPARADOR = "-";
        else if (PLACAS.indexOf(" ") > 0)
                SEPARADOR = " ";
        else
            SEPARADOR = "-";

        // The separator is found by testing comma, then dash, then space, and it only counts when
        // it appears after the first character. For example, "ABC123,DEF456" splits on the comma
        // into two plates, while "ABC123" falls back to a dash and yields one plate. All three
        // separators are literal characters in split's regular expression.
        placa_array = PLACAS.split(SEPARADOR);

        for(int indice=0; indice<placa_array.length;indice++) {
            // consultamos la placa en la tabla vehiculos si existe se toma la tabla si no se notifica
            if (Global.PLACA_MOVIL_U.equals("M")) {
                // With PLACA_MOVIL_U set to "M", each token is matched as an internal number;
                // otherwise it is matched as a plate. sqlEscapeString quotes the token as an SQL
                // literal.
                sql = "SELECT * FROM VEHICULO WHERE (NO_INTERNO = " + DatabaseUtils.sqlEscapeString(placa_array[indice]) + ");";
            } else {
                sql = "SELECT * FROM VEHICULO WHERE (PLACA = " + DatabaseUtils.sqlEscapeString(placa_array[indice]) + ");";
            }
            tcVH = manager.executeRawSql(sql);
            // One unknown token closes the whole screen, even if earlier plates were found.
            if (!tcVH.moveToFirst()) {
                tcVH.close();
                Toast toast1 = Toast.makeText(this," No se encontraron placas asignadas " + PLACAS + "\n" +
                        "revise si su dispositivo esta configurado para buscar por\n" +
                        "numero interno o placa", Toast.LENGTH_SHORT);
                toast1.show();
                finish();
                return;
            }

            // Only the first matching VEHICULO row is used; its NO_INTERNO and PLACA fill the list
            // row beside a fixed icon.
            AdData = new AdapterData(R.drawable.logo_transp,
                    tcVH.getString(tcVH.getColumnIndex("NO_INTERNO")),
                    tcVH.getString(tcVH.getColumnIndex("PLACA")));
            DataRutas.add(AdData);
            tcVH.close();
        }

        DespachosAdapter adapter = new DespachosAdapter(this,R.layout.listview_item_row_vehiculo,DataRutas);

        ListVehiculos =(ListView) findViewById(R.id.listrutas); // cargo los datos en el listview

        ListVehiculos.setAdapter(adapter);
        // DataRutas is never filtered, so the tapped position maps straight to its entry, and both
        // values go back to the caller.
        ListVehiculos.setOnItemClickListener(new AdapterView.OnItemClickListener() {@Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent result = new Intent();
            result.putExtra("PLACA", DataRutas.get(position).PLACA.toString());
            result.putExtra("NO_INTERNO", DataRutas.get(position).NO_INTERNO.toString());

            setResult(Activity.RESULT_OK, result);
            finish();

        }
        });
    }

    /**
     * Row model holding an icon resource id and the two texts shown for each vehicle.
     */
    public class AdapterData {
        public int ICON;
        public String NO_INTERNO;
        public String PLACA;

        public AdapterData() {
        }
        public AdapterData(int ICON, String NO_INTERNO, String PLACA) {
            this.ICON = ICON;
            this.NO_INTERNO = NO_INTERNO;
            this.PLACA = PLACA;
        }
    }
    /**
     * Draws each AdapterData into listview_item_row_vehiculo; mydata is the same list handed to
     * the base ArrayAdapter.
     */
    public class DespachosAdapter extends ArrayAdapter<AdapterData> {
        ArrayList<AdapterData> mydata = new ArrayList<AdapterData>() ;
        Context Mycontext;
        int MylayoutResourceId;


        public DespachosAdapter(Context context, int layoutResourceId, ArrayList<AdapterData> data) {
            super(context, layoutResourceId, data);
            this.Mycontext = context;
            this.MylayoutResourceId = layoutResourceId;
            this.mydata = data;
        }
        @Override
        public View getView(int position,View convertView, ViewGroup parent) {
            // Recycled rows carry their DespachosHolder in the tag, so findViewById runs only when
            // a row is first inflated. Every call still rebinds all three views, because a
            // recycled row would otherwise show the old data.
            View row = convertView;
            DespachosHolder holder = null;
            if (row == null) {
                // The cast needs Mycontext to be an Activity; FindVehiculoActivity passes itself.
                LayoutInflater inflater = ((Activity) Mycontext).getLayoutInflater();
                row = inflater.inflate(MylayoutResourceId,parent,false);
                holder = new DespachosHolder();
                holder.IMAGEN_VH = (ImageView) row.findViewById(R.id.IMAGEN_VH);
                holder.NO_INTERNO = (TextView) row.findViewById(R.id.NO_INTERNO_VH);
                holder.PLACA = (TextView) row.findViewById(R.id.PLACA_VH);
                row.setTag(holder);
            }
            else { holder = (DespachosHolder)row.getTag();}
            final AdapterData AdData = mydata.get(position);
            holder.IMAGEN_VH.setImageResource(AdData.ICON);
            holder.NO_INTERNO.setText(AdData.NO_INTERNO);
            holder.PLACA.setText(AdData.PLACA);
            return row;
        }
        public class DespachosHolder {
            ImageView IMAGEN_VH;
            TextView NO_INTERNO;
            TextView PLACA;
        }
    }
}
