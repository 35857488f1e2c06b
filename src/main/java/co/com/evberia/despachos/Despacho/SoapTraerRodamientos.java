/*
 * Downloads rodamiento records from the web service on a worker thread and stores each one
 * locally. params[0] is the request frame, and its first field is echoed at the start of the
 * returned string. The reply holds records separated by ';', each inserted through
 * InsertarDespachoDp and, when it carries a connection field, through InsertarConexion. Progress
 * is published as [percent, record count, error count], and inWait turns true only after all work
 * ends, so callers can poll isInWait.
 */
package co.com.evberia.despachos.Despacho;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Soap;

public class SoapTraerRodamientos extends AsyncTask<String, Integer, String> {

    private Context incontext;
    private volatile boolean inWait;
    Soap WSoap = new Soap();
    private DataBaseManager manager;

    public SoapTraerRodamientos(Context cont,DataBaseManager db) {
        this.incontext = cont;
        this.manager = db;
    }

    public void setInWait(boolean InWait) {
        this.inWait = InWait;
    }

    public boolean isInWait() {
        return inWait;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        inWait = false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        String[]        evento=result.split(",");
        Log.d("001", "Terminando Proceso " + result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }


    @Override
    protected String doInBackground(String... params) {
        Integer[]       ev =new Integer[3];
        Integer porcent=0;
        String[]        evento=params[0].split(",");

            // La respuesta trae un registro por cada rodamiento, separados por ';'
            Log.d("Trama", "Consumiendo Ws:" + params[0]);
            String result = WSoap.CallWebService(params[0],10000,incontext);

            Log.d("Trama", "Consumiendo Result Ws:" + result);
            String[] data_array = result.split(";");
            String[] data_reg0=data_array[0].split(",");
            // A first field of "false" means no data: a request starting with "X" and the reply
            // "false,msg" give "X,-1,msg", after 100 percent is published.
            if (data_reg0[0].equals("false")){
                Integer cd_estado=-1;
                Log.d("002x", "Sin datos:"+result);
                ev[0]=100;
                ev[1]=0;
                ev[2]=0;
                publishProgress(ev);
                setInWait(true);
                return   evento[0]+","+ cd_estado+","+  data_reg0[1];
            }
            Integer             errores= 0;

            for (int w = 0; w < data_array.length; w++) {
                // Integer percentage of records handled: with 4 records it goes 25, 50, 75, 100.
                porcent=(w+1)*100/data_array.length;
                Log.d("Evento1:" + evento[0]+"-"+w, data_array[w]);
                // The appended '*' becomes an extra last field after the split below, so it counts
                // toward the length check.
                data_array[w]=data_array[w]+",*";
                try{
                    manager.InsertarDespachoDp(data_array[w]);
                    // El campo 25 trae la conexion con sus datos separados por '-'
                    String[] data = data_array[w].split(",");
                    // Field 25 must exist and be longer than 15 characters; its dash parts 0, 2
                    // and 1 are passed in that order with field 0 of the record. With fewer than
                    // three parts, the exception is counted as an error, though the record was
                    // already inserted.
                    if (data.length > 25) {
                        String conex = data[25];
                        if (conex.length() > 15) {
                            String[] dataconex = conex.split("-");
                            manager.InsertarConexion(data[0], dataconex[0], dataconex[2], dataconex[1]);
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.e("Evento2:","Error Insertando"+data_array[w]);
                    errores++;
                }
                ev[0]=porcent;
                ev[1]=data_array.length;
                ev[2]=errores;
                publishProgress(ev);
            }
            setInWait(true);
            return   evento[0]+",0,OK";

    }

}
