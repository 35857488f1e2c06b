/*
 * Reads one stored document, identified by type, prefix and number, by joining its header in
 * TGPROD with its detail rows in TDPROD, and copies the values into public fields for printing.
 * GenBuildDocumento must run before the fields are read. Each joined row overwrites every field,
 * so afterwards they hold the header values plus the last detail row's CD, CD_ITEM, VALOR, PLACA,
 * NIT_TERCERO and ID_PROPIETARIO.
 */
package co.com.evberia.despachos.Docs;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import co.com.evberia.despachos.DataBaseManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class BuildDocumento {
    private DataBaseManager manager;
    public String CD_USUARIO;
    public String FECHA;
    public String TIPO_DOCUMENTO;
    public double NO_APERTURA;
    public Double VALOR;
    public String ITEM;
    public String PLACA_DOC;
    public String PREIMPRESO;
    public String CD;
    public int NUMERO_DOCUMENTO;
    public String PREFIJO;
    public String DETALLE;
    public String NIT_TERCERO;
    public String ID_PROPIETARIO;

    public BuildDocumento(DataBaseManager manager) {
        this.manager = manager;
    }

    /**
     * Wraps the value in single quotes and doubles any embedded quote through
     * DatabaseUtils.sqlEscapeString; a null becomes the text 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public void GenBuildDocumento(String TIPO_DOCUMENTO_TEMP, String PREFIJO_TEMP, int NUMERO_DOCUMENTO_TEMP)
    {
        // The decimal separator is forced to '.', so the output does not follow a locale that uses
        // ','. The pattern shows at most two decimals and no grouping, so 900123456.0 prints as
        // "900123456" and 12.5 as "12.5".
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setDecimalSeparator('.');
        DecimalFormat xx = new DecimalFormat("############.##",simbolos);

        Log.d("Preparando", TIPO_DOCUMENTO_TEMP + " * " + PREFIJO_TEMP + " * " + NUMERO_DOCUMENTO_TEMP );
        // The text keys go through sqlLiteral, while the number is appended as an int literal,
        // which needs no quoting.
        String sql = "SELECT TGPROD.TIPO_DOCUMENTO, TGPROD.PREFIJO, TGPROD.NUMERO_DOCUMENTO, TGPROD.FECHA, " +
                "      TGPROD.NO_PREIMPRESO, TGPROD.NO_APERTURA, TGPROD.CD_USUARIO, TGPROD.DETALLE_GENERAL,  TDPROD.*  " +
                "       FROM TGPROD, TDPROD  " +
                "     WHERE (TGPROD.TIPO_DOCUMENTO = TDPROD.TIPO_DOCUMENTO) AND " +
                "              (TGPROD.PREFIJO = TDPROD.PREFIJO) AND " +
                "              (TGPROD.NUMERO_DOCUMENTO = TDPROD.NUMERO_DOCUMENTO) AND " +
                "             (TGPROD.TIPO_DOCUMENTO = " + sqlLiteral(TIPO_DOCUMENTO_TEMP) + ") AND " +
                "              (TGPROD.PREFIJO = " + sqlLiteral(PREFIJO_TEMP) + ") AND " +
                "             (TGPROD.NUMERO_DOCUMENTO = " + NUMERO_DOCUMENTO_TEMP + ")";
        Cursor tc = manager.executeRawSql(sql);
        Log.d("Preparando2", sql);
        Boolean ok = tc.moveToFirst();
        // With no matching document the loop never runs, and every field keeps what it held
        // before, including values from an earlier call.
        while (ok) {
            TIPO_DOCUMENTO = tc.getString(tc.getColumnIndex("TIPO_DOCUMENTO"));
            PREFIJO = tc.getString(tc.getColumnIndex("PREFIJO"));
            NUMERO_DOCUMENTO = tc.getInt(tc.getColumnIndex("NUMERO_DOCUMENTO"));
            CD_USUARIO = tc.getString(tc.getColumnIndex("CD_USUARIO"));
            NO_APERTURA = tc.getDouble(tc.getColumnIndex("NO_APERTURA"));
            CD = tc.getString(tc.getColumnIndex("CD"));
            ITEM = tc.getString(tc.getColumnIndex("CD_ITEM"));
            FECHA = tc.getString(tc.getColumnIndex("FECHA"));
            VALOR = tc.getDouble(tc.getColumnIndex("VALOR"));
            PREIMPRESO = tc.getString(tc.getColumnIndex("NO_PREIMPRESO"));
            PLACA_DOC = tc.getString(tc.getColumnIndex("PLACA"));
            DETALLE = tc.getString(tc.getColumnIndex("DETALLE_GENERAL"));
            NIT_TERCERO = xx.format(tc.getDouble(tc.getColumnIndex("NIT_TERCERO")));
            // The printers test for the text "null": a document against a third party has no owner.
            ID_PROPIETARIO = String.valueOf(tc.getString(tc.getColumnIndex("ID_PROPIETARIO")));
            ok = tc.moveToNext();
        }
        tc.close();
    }
}
