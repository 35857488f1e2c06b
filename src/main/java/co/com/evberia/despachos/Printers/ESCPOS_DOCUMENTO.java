/*
 * Prints a document slip (type, prefix, number, detail, payee or vehicle lines, value) on the
 * shared ESC/POS printer from a background thread, repeating it NO_COPIAS times. All data comes
 * from the BuildDocumento passed to the constructor, plus the version and web text from Global.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildDocumento;
import co.com.evberia.despachos.Global;

public class ESCPOS_DOCUMENTO extends Thread {

    private Context context;
    private BuildDocumento Doc;
    private String Result;
    private Integer NO_COPIAS;
    public ESCPOS_DOCUMENTO(Context contex, BuildDocumento Doc, Integer NO_COPIAS) {
        super();
        context=contex;
        this.Doc=Doc;
        this.NO_COPIAS=NO_COPIAS;
    }

    /**
     * Prints one copy; an exception stops that copy where it failed, and the loop in run still
     * goes on to the next copy.
     */
    private void PrintDoc() {
        try {
            Global.mEscPos.init_printer();
            Global.mEscPos.select_fontA();
            // Changes the alignment
            Global.mEscPos.justification_center();
            // Prints
            Global.mEscPos.print_line( "\n\n\n" );
            Global.mEscPos.print_line( "DOCUMENTO" );
            Global.mEscPos.print_line( "Tipo Documento: "+Doc.TIPO_DOCUMENTO );
            Global.mEscPos.print_line( "Prefijo: "+Doc.PREFIJO );
            Global.mEscPos.print_line( "Número: "+Doc.NUMERO_DOCUMENTO );
            Global.mEscPos.print_line( "Fecha: "+ Doc.FECHA);

            Global.mEscPos.print_line( "---------------------------" );
            Global.mEscPos.print_line( "Preimpreso: "+Doc.PREIMPRESO );
            Global.mEscPos.print_line( "Item: "+Doc.ITEM );
            Global.mEscPos.print_line( "Descripcion: "+Doc.DETALLE );
            // An ID_PROPIETARIO holding the text "null" selects the third-party line; any other
            // value prints the Movil and placa lines instead.
            if (Doc.ID_PROPIETARIO.equals("null")) {
                Global.mEscPos.print_line("Tercero: " + Doc.NIT_TERCERO);
            } else {
                Global.mEscPos.print_line("Movil: " + Doc.CD);
                Global.mEscPos.print_line("placa: " + Doc.PLACA_DOC);
            }
            Global.mEscPos.print_line( "---------------------------" );
            Global.mEscPos.print_line("Valor: "+ Global.FormatNumberFx("##,###,###", Doc.VALOR));
            Global.mEscPos.print_line( "---------------------------\n\n" );
            Global.mEscPos.print_line( "Benef._____________________\n\n" );

            Global.mEscPos.select_fontB();
            String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

            String msg="Usuario: " + Doc.CD_USUARIO + "\n" +
                    "Apertura: " + String.format("%.0f",Doc.NO_APERTURA) + "\n" +
                    "Imp: " + now + "\n"+
                    "Milenium Android:"+Global.VERSION_NAME+"\n"+
                    Global.web + "\n";

            Global.mEscPos.print_line(msg);
            Global.mEscPos.print_line("\n\n" );

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public void run() {
        super.run();
        try {

            // Copies are printed back to back; a NO_COPIAS of zero prints nothing.
            for (int i=1;i<=NO_COPIAS;i++) PrintDoc();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }
    }

}
