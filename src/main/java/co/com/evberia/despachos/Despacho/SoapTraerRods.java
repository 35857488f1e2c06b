/*
 * Downloads rodamiento records and stores them the same way as the rodamiento fetch, but without
 * connection parsing and with an optional spinner dialog. The AbrirDialog flag decides whether
 * onPreExecute shows a ProgressDialog and onPostExecute dismisses it, both on the UI thread.
 * doInBackground first publishes a single-value progress of 5, then calls the web service with
 * params[0]. It inserts each ';'-separated record through InsertarDespachoDp and publishes
 * [percent, record count, error count] after each one. inWait turns true only when doInBackground
 * ends.
 */
package co.com.evberia.despachos.Despacho;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Soap;

public class SoapTraerRods extends AsyncTask<String, Integer, String> {

    private Context incontext;
    private volatile boolean inWait;
    Soap WSoap = new Soap();
    private DataBaseManager manager;
    ProgressDialog asyncDialog;
    private Boolean OkDialog = false;

    /**
     * AbrirDialog must not be null, since it is unboxed in onPreExecute and onPostExecute.
     */
    public SoapTraerRods(Context cont, DataBaseManager db, Boolean AbrirDialog) {
        this.incontext = cont;
        this.manager = db;
        this.OkDialog = AbrirDialog;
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

        if (OkDialog) {
            asyncDialog = new ProgressDialog(incontext);
            asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Being cancelable only lets the user dismiss the dialog; no cancel listener is set,
            // so the task keeps running.
            asyncDialog.setCancelable(true);
            asyncDialog.setMessage("Procesando..");
            asyncDialog.setTitle("Cargando..");
            asyncDialog.show();
        }
        inWait = false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (OkDialog) {
            asyncDialog.dismiss();
        }
        String[] evento = result.split(",");
        Log.d("001", "Terminando Proceso " + result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }


    @Override
    protected String doInBackground(String... params) {
        Integer[] ev = new Integer[3];
        Integer porcent = 5;
        Integer[] porcents=new Integer[1];
        porcents[0]=porcent;
        publishProgress(porcents);
        String[] evento = params[0].split(",");
        // La respuesta trae un registro por cada rodamiento, separados por ';'
        Log.d("Trama", "Consumiendo Ws:" + params[0]);
        String result = WSoap.CallWebService(params[0], 10000, incontext);

        Log.d("Trama", "Consumiendo Result Ws:" + result);
        String[] data_array = result.split(";");

        String[] data_reg0 = data_array[0].split(",");
        // No-data reply: for the request "X,..." and the reply "false,msg", the result is
        // "X,-1,msg".
        if (data_reg0[0].equals("false")) {
            Log.d("002x", "Sin datos:" + result);
            ev[0] = 100;
            ev[1] = 0;
            ev[2] = 0;
            publishProgress(ev);
            setInWait(true);
            return evento[0] + "," + -1 + "," + data_reg0[1];
        }
        Integer errores = 0;

        for (int w = 0; w < data_array.length; w++) {
            // A failed insert is counted in errores without stopping the loop; with 3 records the
            // percentages are 33, 66 and 100.
            porcent = (w + 1) * 100 / data_array.length;
            Log.d("Evento1:" + evento[0] + "-" + w, data_array[w]);
            data_array[w] = data_array[w] + ",*";
            try {
                manager.InsertarDespachoDp(data_array[w]);

            } catch (Exception e) {
                Log.e("Evento2:", "Error Insertando" + data_array[w]);
                errores++;
            }
            ev[0] = porcent;
            ev[1] = data_array.length;
            ev[2] = errores;
            publishProgress(ev);
        }
        setInWait(true);
        return evento[0] + "," + 0 + ",OK";

    }

}
