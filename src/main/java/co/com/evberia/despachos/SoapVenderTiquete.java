/*
 * Sells a ticket by sending a caller-built frame to the web service and storing the sold ticket
 * locally. The frame arrives as the first execute argument, and the comma-separated reply gives a
 * status code, a message, the ticket number and the seats. On success the ticket is saved through
 * the DataBaseManager. Progress is published as percent, reply field count and error count, and
 * inWait turns true so pollers can then read the getters.
 */
package co.com.evberia.despachos;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class SoapVenderTiquete extends AsyncTask<String, Integer, String> {

    private Context           incontext;
    private DataBaseManager manager;
    private String RDOAMIENTO_NO;
    private String CD_SUCURSAL  ;
    private double NO_TIQUETE   ;
    private String TIPO         ;
    private String ESTADO       ;
    private int    CD_ESTADO    ;

    /**
     * Written on the background thread and polled from elsewhere, hence volatile.
     */
    private volatile boolean  inWait   ;

    Soap WSoap = new Soap();

    public void setInWait(boolean Wait) {
        this.inWait = Wait;
    }

    boolean getInWait() {
        return inWait;
    }

    public String getRDOAMIENTO_NO() {return RDOAMIENTO_NO;}
    public String getCD_SUCURSAL  () {return CD_SUCURSAL  ;}
    public double getNO_TIQUETE() {return NO_TIQUETE;}
    public String getTIPO() {return TIPO;}
    public String getESTADO() {return ESTADO;}
    public int getCD_ESTADO() {return CD_ESTADO;}


    public SoapVenderTiquete(Context contex, DataBaseManager manager) {
        this.incontext = contex;
        this.manager = manager;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        setInWait(false);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Log.d("Tiquetes","Progress ");
    }


    @Override
    protected String doInBackground(String... voids) {


        Integer ev[] = new Integer[3];

        Log.d("Tiquetes","Consumiendo Ws:"+voids[0]);
        String result=WSoap.CallWebService(voids[0],Global.httptransporttime5Second,incontext);
        String[] data_array=result.split(",");

        NO_TIQUETE   = 0;
        CD_SUCURSAL  = Global.CD_SUCURSAL;
        TIPO         = "T";

        // A leading false maps to -1; any other first field must parse as an integer, and zero or
        // above counts as success. For example, 5,Vendido,123,4 gives CD_ESTADO 5, NO_TIQUETE 123
        // and the message Tiquete #:123 Sillas:4.
        CD_ESTADO    = data_array[0].equals("false")?-1 : Integer.parseInt(data_array[0]);
        ESTADO       = data_array[1];
        if (CD_ESTADO < 0 ){
            Log.d("Tiquetes","Finalizando Con Error"+result);
            // On failure, progress still reports 100 percent with zero fields and zero errors, and
            // the service message from the second field is returned.
            ev[0]=100;
            ev[1]=0;
            ev[2]=0;

            publishProgress(ev);

            Log.d("Tiquetes","Finalizando Con Error yy "+result);
            setInWait(true);
            return data_array[1];


        }
        NO_TIQUETE  = Float.parseFloat(data_array[2]);

        Integer errores =0;
        String MensajeOk = "Tiquete #:"+data_array[2]+" Sillas:"+data_array[3];


        Log.d("Tiquetes","Resultado:"+result);

        Integer porcent =100;


        /**
         * Adicionar tiquete
         */
        try{
            Log.d("Tiquetes","Insertando "+voids[0]+" >>"+result);
            String[] dataresult = result.split(",");
            // Stores the sent frame with the seats and ticket number; any exception here,
            // including one from a reply with too few fields, turns the sale into a failure with
            // CD_ESTADO -1.
            manager.InsertarTiquete(voids[0],dataresult[3],Double.parseDouble(dataresult[2]));
        }catch (Exception e){
            Log.e("Tiquetes","Error Adicionando "+voids[0]+" res: "+result);
            errores = errores+1;
            CD_ESTADO = -1;
            ESTADO = "Error Adicionando Tiquete #:"+data_array[2];
        }

        try{
            Log.d("Tiquetes","Preparando "+voids[0]+" >>"+result);
        }catch (Exception e){
            Log.e("Tiquetes","Error Preparando "+voids[0]+" res: "+result);
        }

        /*
         * Actualizar progressbar
         */
        ev[0]=porcent;
        // The second slot carries the number of reply fields and the third the count of local
        // insert errors, which is at most one.
        ev[1]=data_array.length;
        ev[2]=errores;

        publishProgress(ev);
        setInWait(true);
        // A failed local insert returns the error text even when the service reported the ticket
        // as sold.
        return CD_ESTADO < 0 ? ESTADO : "Ok "+MensajeOk;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        String[] ev = result.split(",");
        Log.d("Tiquetes","Terminando Proceso "+result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
