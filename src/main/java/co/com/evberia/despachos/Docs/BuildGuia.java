/*
 * Assembles a shipping guide (remesa) for printing. GenBuildGuia fills public fields from the
 * first EMPRESA row, then the REMESAS row with the given number, then the MUNICIP names for the
 * sender's and receiver's municipality codes. That order is needed because the municipality
 * lookups use codes read from the remesa. GenBitmapGuia renders NO_GUIA as a QR image through
 * QRCode, so it carries the guide number only after GenBuildGuia has run.
 */
package co.com.evberia.despachos.Docs;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;

import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.QRCode;

import com.google.zxing.WriterException;

public class BuildGuia  {
    private DataBaseManager manager;
    public String RAZON_SOCIAL;
    public String NIT;
    public String RESOLUCION;
    public String NO_GUIA;
    public String FECHA;
    public String CLASE_REMESA;
    public String FORMA_PAGO;
    public String TIPO_GUIA;
    public String TIPO_TRANSPORTE;
    public String NATURALEZA_CARGA;
    public String CD_PRODUCTO;
    public Integer CANT_ARTICULOS;
    public String NO_REMISION;
    public String OBS;
    public Double PESO_VOL;
    public Integer UND_MEDIDA;
    public Integer UND_EMPAQUE;
    public Double VALOR_DECLARADO;
    /**
     * FLETE is filled from the BRUTO column and TOTAL from NETO, while SEGURO, DOMICILIO and
     * REEXPEDICION map to columns of the same name.
     */
    public Double FLETE;
    public Double SEGURO;
    public Double DOMICILIO;
    public Double REEXPEDICION;
    public Double TOTAL;
    public String REM_RAZON_SOCIAL;
    public String REM_DESC_MUNICIPIO;
    public String REM_CD_MUNICIPIO;
    /**
     * The sender and receiver identity numbers are read as reals, from NIT_REMITENTE and
     * NIT_DESTINATARIO.
     */
    public Double REM_IDENTIDAD;
    public String REM_TIPO_DOCUMENTO;
    public String REM_DIRECCION;
    public String REM_EMAIL;
    public String REM_TELEFONOS;
    public String REM_CODIGO_POSTAL;
    public String DEST_RAZON_SOCIAL;
    public String DEST_TIPO_DOCUMENTO;
    public Double DEST_IDENTIDAD;
    public String DEST_DIRECCION;
    public String DEST_EMAIL;
    public String DEST_TELEFONOS;
    public String DEST_CODIGO_POSTAL;
    public String DEST_DESC_MUNICIPIO;
    public String DEST_CD_MUNICIPIO;

    public BuildGuia(DataBaseManager manager) {
        this.manager = manager;
    }

    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public void GenBuildGuia(String NUMERO)
    {
        // Only the company fields are cleared up front, so a missing EMPRESA row prints as null
        // rather than an earlier call's company. The remesa and municipality fields keep their
        // previous values when their query finds no row.
        RAZON_SOCIAL = null;
        NIT = null;
        // Has no filter, so whichever row the query returns first is taken as the issuing company.
        String sql = "SELECT NOMBRE_EMPRESA, NIT_EMPRESA FROM EMPRESA;";
        Cursor tcCIA= manager.executeRawSql(sql);
        if (tcCIA.moveToFirst()) {
            RAZON_SOCIAL = tcCIA.getString(tcCIA.getColumnIndex("NOMBRE_EMPRESA"));
            NIT = tcCIA.getString(tcCIA.getColumnIndex("NIT_EMPRESA"));
        }
        tcCIA.close();

        sql = "SELECT * FROM REMESAS WHERE (NO_REMESA = " + sqlLiteral(NUMERO) +")";
        Cursor tc = manager.executeRawSql(sql);
        // Uses only the first matching row for the number; when none matches, every remesa field
        // is left as it was.
        if (tc.moveToFirst()) {
            NO_GUIA = tc.getString(tc.getColumnIndex("NO_REMESA"));
            FECHA = tc.getString(tc.getColumnIndex("FECHA"));
            CLASE_REMESA = tc.getString(tc.getColumnIndex("TIPO_REMESA"));
            FORMA_PAGO = tc.getString(tc.getColumnIndex("FORMA_PAGO"));
            TIPO_GUIA = tc.getString(tc.getColumnIndex("TIPO_SERVICIO"));
            TIPO_TRANSPORTE = tc.getString(tc.getColumnIndex("MEDIO_TRANSPORTE"));
            NATURALEZA_CARGA = tc.getString(tc.getColumnIndex("COD_NATUCARGA"));
            CD_PRODUCTO = tc.getString(tc.getColumnIndex("CD_PRODUCTO"));
            CANT_ARTICULOS = tc.getInt(tc.getColumnIndex("CANTIDAD_ARTS"));
            NO_REMISION = tc.getString(tc.getColumnIndex("REMISION_NO"));
            PESO_VOL = tc.getDouble(tc.getColumnIndex("CANT_MEDIDA"));
            UND_MEDIDA = tc.getInt(tc.getColumnIndex("COD_UNDMEDIDA"));
            UND_EMPAQUE = tc.getInt(tc.getColumnIndex("COD_UNDEMPAQUE"));
            VALOR_DECLARADO = tc.getDouble(tc.getColumnIndex("VALOR_DECLARADO"));
            FLETE = tc.getDouble(tc.getColumnIndex("BRUTO"));
            SEGURO = tc.getDouble(tc.getColumnIndex("SEGURO"));
            DOMICILIO = tc.getDouble(tc.getColumnIndex("DOMICILIO"));
            REEXPEDICION = tc.getDouble(tc.getColumnIndex("REEXPEDICION"));
            TOTAL = tc.getDouble(tc.getColumnIndex("NETO"));

            // The sender block is filled from the *_REMITENTE columns, with CD_ORIGEN as the
            // sender's municipality code.
            REM_IDENTIDAD = tc.getDouble(tc.getColumnIndex("NIT_REMITENTE"));
            REM_RAZON_SOCIAL = tc.getString(tc.getColumnIndex("NOMBRE_REMITENTE"));
            REM_DIRECCION = tc.getString(tc.getColumnIndex("DIRECCION_REMITENTE"));
            REM_TELEFONOS = tc.getString(tc.getColumnIndex("TELEFONOS_REMITENTE"));
            REM_CD_MUNICIPIO = tc.getString(tc.getColumnIndex("CD_ORIGEN"));
            REM_EMAIL = tc.getString(tc.getColumnIndex("EMAIL_REMITENTE"));
            REM_CODIGO_POSTAL = tc.getString(tc.getColumnIndex("CD_POSTAL_REMITENTE"));
            // A NULL postal code is replaced by "N/A", while a NULL email or phone stays null.
            if (REM_CODIGO_POSTAL == null) REM_CODIGO_POSTAL = "N/A";

            DEST_IDENTIDAD = tc.getDouble(tc.getColumnIndex("NIT_DESTINATARIO"));
            DEST_RAZON_SOCIAL = tc.getString(tc.getColumnIndex("NOMBRE_DESTINATARIO"));
            DEST_DIRECCION = tc.getString(tc.getColumnIndex("DIRECCION_DESTINATARIO"));
            DEST_TELEFONOS = tc.getString(tc.getColumnIndex("TELEFONOS_DESTINATARIO"));
            DEST_CD_MUNICIPIO = tc.getString(tc.getColumnIndex("CD_DESTINO"));
            DEST_EMAIL = tc.getString(tc.getColumnIndex("EMAIL_DESTINATARIO"));
            DEST_CODIGO_POSTAL = tc.getString(tc.getColumnIndex("CD_POSTAL_DESTINATARIO"));
            if (DEST_CODIGO_POSTAL == null) DEST_CODIGO_POSTAL = "N/A";
            OBS = tc.getString(tc.getColumnIndex("OBS"));
        }
        tc.close();

        // Turns the sender code read above into a municipality name. A code with no MUNICIP row
        // leaves REM_DESC_MUNICIPIO unchanged.
        sql = "SELECT * FROM MUNICIP WHERE (CD_MUNICIPIO = " + sqlLiteral(REM_CD_MUNICIPIO) + ");";
        Cursor tcMUN = manager.executeRawSql(sql);
        if (tcMUN.moveToFirst()) {
            REM_DESC_MUNICIPIO = tcMUN.getString(tcMUN.getColumnIndex("NOMBRE_MUNICIPIO"));
        }
        tcMUN.close();

        // Repeats the lookup for the receiver. The cursor variable is reused only after the
        // previous cursor has been closed.
        sql = "SELECT * FROM MUNICIP WHERE (CD_MUNICIPIO = " + sqlLiteral(DEST_CD_MUNICIPIO) + ");";
        tcMUN = manager.executeRawSql(sql);
        if (tcMUN.moveToFirst()) {
            DEST_DESC_MUNICIPIO = tcMUN.getString(tcMUN.getColumnIndex("NOMBRE_MUNICIPIO"));
         }
        tcMUN.close();
    }

    /**
     * Returns the QR bitmap for NO_GUIA, or null when encoding throws WriterException, whose stack
     * trace is only printed. Callers must handle a null bitmap.
     */
    public Bitmap GenBitmapGuia() {
        Bitmap bitmap = null;
        try {
            String CODE = NO_GUIA;
            QRCode pp = new QRCode(270, 270, 270);
            bitmap = pp.TextToImageEncode(CODE);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
