/*
 * Sends a cash-register reconciliation to the web service and parses the remote totals it returns.
 * Callers set the session fields through the setters before execute. doInBackground joins them
 * into one comma-separated frame, calls the service, and fills TotalRemoto, RemotoEgresos and
 * Error from the reply. inWait is false from onPreExecute and turns true once parsing ends, so
 * other code can poll getInWait and then read the getters.
 */
package co.com.evberia.despachos;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class SoapCuadreCaja extends AsyncTask<String, Integer, String> {

    /**
     * Volatile because it is written on the background thread and read by threads polling for
     * completion.
     */
    private volatile boolean  inWait   ;
    private Context           incontext;
    private DataBaseManager manager;
    private String tBase;
    private Double Total;
    private String Fecha;
    private String Hora;
    private String Sucursal;
    private String FechaCierre;
    private String HoraCierre;
    private String Usuario;

    private String apertura;

    /**
     * Filled only by doInBackground; read them after getInWait returns true.
     */
    private Double TotalRemoto   ;
    private Double RemotoEgresos ;
    private String Error         ;

    Soap WSoap = new Soap();

    public void setInWait(boolean Wait) {
        this.inWait = Wait;
    }
    public void settBase( String tBase){this.tBase = tBase; }
    public void setApertura( String apertura){this.apertura = apertura; }

    public void setTotal(Double Total) {
        this.Total = Total;
    }

    public void setFecha(String Fecha) {
        this.Fecha = Fecha;
    }
    public void setHora(String Hora) {
        this.Hora = Hora;
    }
    public void setHoraCierre(String HoraCierre) {
        this.HoraCierre = HoraCierre;
    }
    public void setSucursal(String Sucursal) {this.Sucursal = Sucursal;}
    public void setFechaCierre(String FechaCierre) {this.FechaCierre = FechaCierre;}
    public void setUsuario(String Usuario) {
        this.Usuario = Usuario;
    }

    boolean getInWait() {
        return inWait;
    }
    public Double getTotalRemoto()   {return this.TotalRemoto  ;}
    public Double getRemotoEgresos() {return this.RemotoEgresos;}
    public String getError()         {return this.Error        ;}

    public String gettBase(){return tBase;};


    public SoapCuadreCaja(Context contex, DataBaseManager manager) {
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
    }

    @Override
    protected String doInBackground(String... voids) {

        // With no close date, both close fields go out empty so the positional frame keeps its
        // layout; HoraCierre is left as set whenever FechaCierre is present.
        if (FechaCierre == null){
            FechaCierre = "";
            HoraCierre = "";
        }

        // Field order is positional for the service, with Usuario sent twice; Total, Fecha and
        // Hora must be set beforehand or their toString calls throw.
        String Trama =  Global.evCuadreCaja+","+
                        Global.SERIAL+","+
                        Global.BaseDatos+","+
                        Usuario+","+
                        apertura+","+
                        gettBase()+","+
                        Total.toString()+","+
                        Sucursal+","+
                        Usuario+","+
                        Fecha.toString()+","+
                        Hora.toString()+","+
                        FechaCierre.toString()+","+
                        HoraCierre.toString()+","+
                        Global.ANDROID_ID;

        String resultado = WSoap.CallWebService(Trama,Global.httptransporttime600Second,incontext);
        String[] data_array=resultado.split(";");
        Log.d("resultadoxx ",resultado);

        //Procesar resultado de consulta
        TotalRemoto   = 0.0;
        RemotoEgresos = 0.0;
        // Segments split on semicolons and fields on commas: the first segment holds a status flag
        // and the total in its second field, and each later segment adds its fourth field to the
        // expenses. For example, ok,150.5;a,b,c,20;a,b,c,30 gives TotalRemoto 150.5 and
        // RemotoEgresos 50.0.
        if (data_array.length >= 1) {
            for (int q = 0; q < data_array.length; q++) {
                String[] aux = data_array[q].split(",");
                if (q == 0) {
                    if (!aux[0].equals("false")) {
                        TotalRemoto += Double.parseDouble(aux[1]);
                    } else {
                        // A leading false keeps the whole reply as the error text and leaves
                        // TotalRemoto at zero.
                        Error = resultado;
                    }
                } else {
                    RemotoEgresos += Double.parseDouble(aux[3]);
                }
            }
        }

        setInWait(true);
        // The result is either the error reply or the sent frame followed by OK, so the outcome
        // can be told from the string.
        return Error != null ? Error : Trama+"OK";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        String[] ev = result.split(",");
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
