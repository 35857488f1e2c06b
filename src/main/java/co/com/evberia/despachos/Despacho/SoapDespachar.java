/*
 * Sends a dispatch request for the rodamiento given through setNo_rodamiento to the web service on
 * a worker thread. doInBackground joins it with Global values into a comma-separated frame, stores
 * the reply's status code and message in cd_estado and estado, and updates the local record
 * through ActualizarDespacho only when the reply's first field is "0". inWait is cleared in
 * onPreExecute and set when doInBackground finishes, so callers can poll isInWait before reading
 * getEstado and getcd_estado.
 */
package co.com.evberia.despachos.Despacho;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.Soap;

public class SoapDespachar extends AsyncTask<String, Integer, String>{

    private Context incontext;
    /**
     * Volatile because it is written on the worker thread and read by pollers on other threads.
     */
    private volatile boolean inWait;
    Soap EmitirDespacho = new Soap();
    private DataBaseManager manager;
    private String estado, no_rodamiento;
    private int cd_estado;


    public SoapDespachar(Context cont,DataBaseManager db) {
        this.incontext = cont;
        this.manager = db;
    }

    public void setInWait(boolean InWait) {
        this.inWait = InWait;
    }

    public void setNo_rodamiento(String no_rodamiento) {
        this.no_rodamiento = no_rodamiento;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public int getcd_estado() {
        return cd_estado;
    }

    public boolean isInWait() {
        return inWait;
    }

    public String getEstado() {
        return estado;
    }
    public String getRODAMIENTO_NO() {
        return no_rodamiento;
    }


    public void setcd_estado(int cd_estado) {
        this.cd_estado = cd_estado;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        setInWait(false);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected String doInBackground(String... params) {

        Integer cd_estado=0;
        String trama =
                Global.evEmitirDespacho + "," +
                        Global.SERIAL + "," +
                        Global.BaseDatos + "," +
                        no_rodamiento + "," +
                        Global.CD_SUCURSAL + "," +
                        Global.CD_USUARIO + "," +
                        Global.NO_APERTURA;

        Log.d("EMITIR","Estamos en emitir despacho: " + trama);
        String resultado = EmitirDespacho.CallWebService(trama,Global.httptransporttime5Second,incontext);

        Log.d("EMITIR","Luego del consumo " +  resultado);

        String[] data_array =  resultado.split(",");
        // A first field of "false", or one holding a '-' such as "-3", sets -1; anything else,
        // including "5", keeps 0.
        if (data_array[0].equals("false") || data_array[0].indexOf("-")>=0){
            cd_estado=-1;
        }
        //respuesta del webservice
        setcd_estado(cd_estado);
        setEstado(data_array[1]);

        // Any first field other than "0" ends the task: for the reply "5,msg", cd_estado stays 0,
        // estado is "msg" and the result is "5".
        if (!data_array[0].equals("0")){
            Log.d("EMITIR","Falla en Despacho " + data_array[1]);
            setInWait(true);
            return  data_array[0];
        }
        // Si fue autorizado el despacho
        try {
            // For the reply "0,OK,A,B", the rodamiento is passed with "A" and "B"; a failed update
            // is only logged, and the task still returns the frame plus "OK".
            manager.ActualizarDespacho(no_rodamiento,data_array[2],data_array[3]);
        }
        catch (Exception e)
        {
            Log.e("EMITIR:Error Insertando", data_array[2]);
        }
        Log.d("EMITIR","Estmos en emitir despacho: " +  trama);
        Log.d("EMITIR","Despachado OK: " +  resultado);
        setInWait(true);
        return  trama+ "OK";
    }


}
