/*
 * Lets the user pick a date range and one or more data groups, then deletes the matching rows from
 * the local database. onCreate wires the views, sets both dates to today and opens a date picker
 * when either field is tapped. The button builds one "code,from,to" string for each checked switch
 * and starts a separate WSkSoap task for each. Each task's doInBackground selects the keys that
 * fall in the range and deletes the rows for each key, publishing progress to the shared progress
 * bar and text. It returns the code, and onPostExecute uses it to uncheck the matching switch.
 */
package co.com.evberia.despachos;

import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EliminarActivity extends AppCompatActivity {
    /**
     * Collects validation messages for one button press; it is reset at the start of each press.
     */
    String Msg;
    EditText edFechaDesde;
    EditText edFechaHasta;
    Switch edDespachos;
    Switch edDocs;
    Switch edAlist;
    Switch edGuias;
    ProgressBar pbDel;
    Button btDelInfo;
    TextView txDel;
    TextView txMessage;

    DataBaseManager manager;

    /**
     * Two-digit codes name each deletion group. A code travels as the first field of the task
     * parameter and comes back as the first field of its result, so the codes must stay distinct
     * and contain no comma.
     */
    String evDelDespachos="01";
    String evDelDocs="02";
    String evDelGuias="03";
    String evDelAlist="04";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eliminar);

        setTitle("Eliminar Informacion");
        manager = new DataBaseManager(EliminarActivity.this);
        edFechaDesde =(EditText) findViewById(R.id.edFechaDesdeDel);
        edFechaHasta =(EditText) findViewById(R.id.edFechaHastaDel);
        edDespachos = findViewById(R.id.edDespachosDel);
        edDocs = findViewById(R.id.edDocsDel);
        edAlist = findViewById(R.id.edAlistsDel);
        edGuias = findViewById(R.id.edGuiasDel);
        pbDel = findViewById(R.id.pbDelDatos);
        btDelInfo =(Button) findViewById(R.id.btDelInfo);
        txDel = (TextView) findViewById(R.id.txProgress);
        txMessage = (TextView) findViewById(R.id.txMessageCargar);

        // Both dates start as today in yyyy-MM-dd, the same form the pickers write, so the range
        // comparisons in the SQL always see one text format.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);
        edFechaDesde.setText(formattedDate);
        edFechaHasta.setText(formattedDate);

        // Removing the key listener blocks typing, so the date only changes through the picker and
        // the field cannot be emptied by hand.
        edFechaDesde.setKeyListener(null);
        edFechaDesde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragmentFrom = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, so month 0 becomes "01". Month and day
                        // are padded to two digits so that comparing the text orders dates by
                        // time.
                        String selectedDate = year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day);
                        edFechaDesde.setText(selectedDate);
                    }
                });

                // Both date fields show their picker under the same fragment tag.
                newFragmentFrom.show(getSupportFragmentManager(), "datePicker");
            }
        });

        edFechaHasta.setKeyListener(null);
        edFechaHasta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragmentTo = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        String selectedDate = year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day);
                        edFechaHasta.setText(selectedDate);
                    }
                });
                newFragmentTo.show(getSupportFragmentManager(), "datePicker");
            }
        });

        btDelInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Msg="";

                // Only the From date is checked here, since the To field starts filled and cannot
                // be typed into.
                if (edFechaDesde.getText().toString().length() <= 0)
                    Msg+="Debe registrar una Fecha desde para el Borrar informacion\n";


                // Any message shows a toast and returns before a task is started.
                if (Msg.length() > 0) {
                    Context context = getApplicationContext();
                    CharSequence text = Msg;
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                    btDelInfo.setEnabled(true);
                    return;
                }

                // Each checked switch launches its own task with a single comma-joined parameter.
                // Tasks started with execute run one after another on AsyncTask's default serial
                // executor, and all of them update the same progress bar and texts.
                if (edDespachos.isChecked()) {
                    WSkSoap WSDespachos= new WSkSoap();
                    String[] evParametros={evDelDespachos+","+edFechaDesde.getText().toString()+","
                            +edFechaHasta.getText().toString()};
                    WSDespachos.execute(evParametros);
                }

                if (edDocs.isChecked()) {
                    WSkSoap WSDocs= new WSkSoap();
                    String[] evParametros={evDelDocs+","+edFechaDesde.getText().toString()+","
                            +edFechaHasta.getText().toString()};
                    WSDocs.execute(evParametros);
                }

                if (edGuias.isChecked()) {
                    WSkSoap WSGuias = new WSkSoap();
                    String[] evParametros = {evDelGuias + "," + edFechaDesde.getText().toString() + ","
                            + edFechaHasta.getText().toString()};
                    WSGuias.execute(evParametros);
                }

                if (edAlist.isChecked()) {
                    WSkSoap  WSAlist = new WSkSoap();
                    String[] evParametros = {evDelAlist + "," + edFechaDesde.getText().toString() + ","
                            + edFechaHasta.getText().toString()};
                    WSAlist.execute(evParametros);
                }
            }
        });
    }

    /**
     * Runs one deletion group off the UI thread, reporting progress as percent, total rows and an
     * error count.
     */
    private class WSkSoap extends AsyncTask<String,Integer,String> {

        Soap WSoap = new Soap();
        ProgressBar pbCargar;
        TextView txCargar;
        TextView txMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The views are looked up again on the UI thread before the work starts; they use the
            // same IDs as the activity's own fields.
            pbCargar = (ProgressBar) findViewById(R.id.pbDelDatos);
            txCargar = (TextView) findViewById(R.id.txProgress);
            txMessage = (TextView) findViewById(R.id.txMessageCargar);
            pbCargar.setMax(100);
            pbCargar.setProgress(0);
            txMessage.setText("");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values holds percent, total rows and error count, in that order, as filled by
            // doInBackground.
            pbCargar.setProgress(values[0]);

            txCargar.setText("Cargando: "+values[0]+"% Cantidad:"+values[1]+" Errores:"+values[2]);

            pbCargar.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            String[] res;
            // The first field of the result is the group code, which picks the switch to uncheck.
            res=result.split(",");

            txMessage.setText(result);

            Log.d("001","Terminando Proceso "+ result);

            // Unchecking a finished group means a later press does not repeat it unless the user
            // checks it again.
            if (res[0].equals(evDelDespachos))
                edDespachos.setChecked(false);

            if (res[0].equals(evDelDocs))
                edDocs.setChecked(false);

            if (res[0].equals(evDelGuias))
                edGuias.setChecked(false);

            if (res[0].equals(evDelAlist))
                edAlist.setChecked(false);

            // Progress is reset at the end, but the bar stays visible once an update has shown it.
            pbCargar.setProgress(0);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();;
        }

        // params[0] has the form "evento,desde,hasta"
        @Override
        protected String doInBackground(String... params) {
            // regCount is not changed below, so the Errores value published is always 0.
            Integer regCount=0;
            Integer porcentaje=0;

            Integer[] ev=new Integer[3];
            // params[0] must split into exactly code, from and to; fewer fields make the index
            // reads below fail.
            String[] evento=params[0].split(",");

            String Desde= evento[1];
            String Hasta= evento[2];

            String sql;
            Cursor tc;
            Boolean ok;

            Integer regs=0;
            Integer i=0;

            // Only the branch matching the code runs. An unknown code deletes nothing but still
            // returns OK.
            if (evento[0].equals(evDelDespachos))
            {
                // Both bounds are inclusive, and the check compares the text of the dates.
                sql="SELECT A.RODAMIENTO_NO FROM DETPLAN A WHERE ((A.FECHA >= '"+Desde+"') AND (A.FECHA <= '"+Hasta+"'));";
                tc=manager.executeRawSql(sql);
                regs = tc.getCount();
                Log.d("Total:",i.toString()+" "+regs.toString());
                // moveToFirst is false on an empty result, so the loop is skipped. Whenever the
                // body runs, regs is at least 1, so the division has a nonzero divisor.
                ok = tc.moveToFirst();
                while (ok){
                    i+=1;
                    // Percent is computed from the next position. With 4 rows, the first row has i
                    // = 1 and gives 2*100/4 = 50.
                    Integer porcent = (i + 1) * 100 / regs;

                    String rod = tc.getString(tc.getColumnIndex("RODAMIENTO_NO"));

                    Log.d("rod:",i.toString()+" "+rod+"%: "+porcent.toString());

                    // Removes every plan row carrying this number, not only the dated one. Tickets
                    // have no date filter here and are deleted through the same number.
                    String sql1 = "DELETE FROM DETPLAN WHERE (RODAMIENTO_NO = '" + rod + "')";
                    manager.Sql(sql1);

                    String sql2 = "DELETE FROM TIQUETES WHERE (RODAMIENTO_NO = '" + rod + "')";
                    manager.Sql(sql2);

                    ev[0] = porcent;
                    ev[1] = regs;
                    ev[2] = regCount;
                    publishProgress(ev);

                    ok = tc.moveToNext();
                }
                // The cursor is closed once the loop ends; each branch opens and closes its own
                // cursor.
                tc.close();
            }

            if (evento[0].equals(evDelDocs))
            {

                // The key of a document is the combination of type, prefix and number.
                sql="SELECT A.TIPO_DOCUMENTO, A.PREFIJO, A.NUMERO_DOCUMENTO " +
                                "  FROM TGPROD A  " +
                                " WHERE ((A.FECHA >= '"+Desde+"') AND (A.FECHA <= '"+Hasta+"'));";

                tc=manager.executeRawSql(sql);
                regs = tc.getCount();
                Log.d("Total:",i.toString()+" "+regs.toString());
                ok = tc.moveToFirst();
                while (ok){
                    i+=1;
                    Integer porcent = (i + 1) * 100 / regs;
                    String td = tc.getString(tc.getColumnIndex("TIPO_DOCUMENTO"));
                    String prefijo = tc.getString(tc.getColumnIndex("PREFIJO"));
                    // The number is read as a Double and written with Double.toString, so 123
                    // appears as "123.0" in the WHERE clause.
                    Double nro = tc.getDouble(tc.getColumnIndex("NUMERO_DOCUMENTO"));

                    // The header in TGPROD and the detail in TDPROD are deleted by the same
                    // three-part key.
                    String sql1="DELETE FROM TGPROD " +
                            "  WHERE ((TIPO_DOCUMENTO = '" + td + "') AND " +
                            "         (PREFIJO = '" + prefijo + "') AND " +
                            "         (NUMERO_DOCUMENTO = " + nro.toString() + "))";

                    manager.Sql(sql1);

                    sql1="DELETE FROM TDPROD " +
                            "  WHERE ((TIPO_DOCUMENTO = '" + td + "') AND " +
                            "         (PREFIJO = '" + prefijo + "') AND " +
                            "         (NUMERO_DOCUMENTO = " + nro.toString() + "))";

                    manager.Sql(sql1);

                    ev[0] = porcent;
                    ev[1] = regs;
                    ev[2] = regCount;
                    publishProgress(ev);

                    ok = tc.moveToNext();
                }
                tc.close();
            }

            if (evento[0].equals(evDelGuias))
            {
                // Guides are removed from a single table, with no related table cleared.
                sql="SELECT A.NO_REMESA  " +
                        " FROM REMESAS A  " +
                        " WHERE ((A.FECHA >= '"+Desde+"') AND (A.FECHA <= '"+Hasta+"'));";

                tc=manager.executeRawSql(sql);
                regs = tc.getCount();
                Log.d("Total:",i.toString()+" "+regs.toString());
                ok = tc.moveToFirst();
                while (ok){
                    i+=1;
                    Integer porcent = (i + 1) * 100 / regs;
                    String guia = tc.getString(tc.getColumnIndex("NO_REMESA"));

                    String sql1="DELETE FROM REMESAS WHERE (NO_REMESA = '" + guia + "')";

                    manager.Sql(sql1);

                    ev[0] = porcent;
                    ev[1] = regs;
                    ev[2] = regCount;
                    publishProgress(ev);

                    ok = tc.moveToNext();
                }
                tc.close();
            }

            if (evento[0].equals(evDelAlist))
            {
                // Revisions are filtered by FECHA_REVISION rather than FECHA.
                sql="SELECT A.NO_REVISION  " +
                        " FROM MNTREVISION A  " +
                        " WHERE ((A.FECHA_REVISION >= '"+Desde+"') AND (A.FECHA_REVISION <= '"+Hasta+"'));";

                tc=manager.executeRawSql(sql);
                regs = tc.getCount();
                Log.d("Total:",i.toString()+" "+regs.toString());
                ok = tc.moveToFirst();
                while (ok){
                    i+=1;
                    Integer porcent = (i + 1) * 100 / regs;
                    String rev = tc.getString(tc.getColumnIndex("NO_REVISION"));

                    // sql is reused for the deletes because the select text is no longer needed
                    // once the cursor is open.
                    sql="DELETE FROM MNTREVISION WHERE (NO_REVISION = '" + rev + "')";
                    manager.Sql(sql);

                    // Detail rows in MNTDETREVISION are removed by the same revision number as
                    // their header.
                    sql="DELETE FROM MNTDETREVISION WHERE (NO_REVISION = '" + rev + "')";
                    manager.Sql(sql);

                    ev[0] = porcent;
                    ev[1] = regs;
                    ev[2] = regCount;
                    publishProgress(ev);

                    ok = tc.moveToNext();
                }
                tc.close();
            }

            // The result is always "code,0,OK", whatever number of rows was deleted; onPostExecute
            // reads only the first field.
            return evento[0]+","+"0"+","+"OK";
        }
    }
}
