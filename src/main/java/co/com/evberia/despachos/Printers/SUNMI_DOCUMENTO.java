/*
 * Prints a single document receipt on the Sunmi printer from a background thread. The receipt
 * lists type, prefix, number, date, preprinted number, item and description, then either a
 * third-party line or a vehicle's code and plate, the value, and a session footer. run calls
 * PrintDoc once per copy, and each call connects the printer only when it is not already
 * connected. Exceptions within a copy are caught, and their text is kept in Result and logged.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildDocumento;
import co.com.evberia.despachos.Global;

import com.sunmi.printerhelper.utils.AidlUtil;

public class SUNMI_DOCUMENTO  extends Thread {
    private Context context;
    private BuildDocumento Doc;
    private Integer NO_COPIAS;
    /**
     * Holds the text of the last exception caught while printing.
     */
    private String Result;

    public SUNMI_DOCUMENTO(Context contex, BuildDocumento Doc, Integer NO_COPIAS) {
        context=contex;
        this.Doc=Doc;
        this.NO_COPIAS=NO_COPIAS;
    }

    /**
     * Builds one copy line by line; the first exception ends that copy, and lines already sent
     * stay printed.
     */
    private void PrintDoc(){

        try{

            if(!AidlUtil.getInstance().isConnect()) {
                AidlUtil.getInstance().initPrinter();
            }

            AidlUtil.getInstance().printLines(3);
            AidlUtil.getInstance().printText("DOCUMENTO", 36, true, false,1);
            AidlUtil.getInstance().printText("Tipo Documento: " + Doc.TIPO_DOCUMENTO,28, false, false,0);
            AidlUtil.getInstance().printText("Prefijo: " + Doc.PREFIJO,  28, false, false,0);
            AidlUtil.getInstance().printText("Número: " + Doc.NUMERO_DOCUMENTO,  28, false, false,0);
            AidlUtil.getInstance().printText("Fecha: " + Doc.FECHA,  28, false, false,0);
            AidlUtil.getInstance().printText("---------------------------", 28, false, false,0);
            AidlUtil.getInstance().printText("Preimpreso: " + Doc.PREIMPRESO,  28, false, false,0);
            AidlUtil.getInstance().printText("Item: " + Doc.ITEM,28, false, false,0);
            AidlUtil.getInstance().printText("Descripcion: " + Doc.DETALLE,36,true,false,0);

            // Compares with the four-letter text "null", not a null reference, so only that text
            // selects the third-party line and any other value prints the vehicle lines. A real
            // null reference throws here and ends the copy.
            if (Doc.ID_PROPIETARIO.equals("null")) {
                AidlUtil.getInstance().printText("Tercero: " + Doc.NIT_TERCERO, 28, false, false, 0);
            }else{
                AidlUtil.getInstance().printText("Movil: " + Doc.CD,28, false, false,0);
                AidlUtil.getInstance().printText("placa: " + Doc.PLACA_DOC,28, false, false,0);
            }

            AidlUtil.getInstance().printText("---------------------------", 28, false, false,0);
            AidlUtil.getInstance().printText("Valor: " + Global.FormatNumberFx("##,###,###", Doc.VALOR), 36, true, false,0);
            AidlUtil.getInstance().printText("---------------------------", 28, false, false,0);
            AidlUtil.getInstance().printText("Serial: " + Global.SERIAL,26, false, false,0);
            AidlUtil.getInstance().printText("Usuario: " + Doc.CD_USUARIO, 28, false, false,0);
            // The session number is printed with no decimals, so 15.0 prints as 15.
            AidlUtil.getInstance().printText("Apertura: " + String.format("%.0f", Doc.NO_APERTURA),28, false, false,0);
            // The print timestamp is taken per copy.
            String now=Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
            AidlUtil.getInstance().printText("Imp: " + now, 24, false, false,1);
            AidlUtil.getInstance().printText("Milenium Android:" + Global.VERSION_NAME,18, false, false,1);
            AidlUtil.getInstance().printText(Global.web,22, false, false,1);
            AidlUtil.getInstance().printLines(5);

        }catch(Exception ex)
        {
            ex.printStackTrace();
            Result=ex.toString();
            if (Result.equals("com.telpo.tps550.api.printer.NoPaperException")){

            }
            else if (Result.equals("com.telpo.tps550.api.printer.OverHeatException")){

            }
            Log.d("Impresion","Fallo: " + Result);
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            // Runs from 1 to NO_COPIAS inclusive; zero or a negative value prints nothing.
            for (int i = 1; i <= NO_COPIAS; i++) {
                PrintDoc();
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
            Log.d("Impresion","Falla en Impresion");
        }

    }
}
