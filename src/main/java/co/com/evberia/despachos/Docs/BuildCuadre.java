/*
 * Assembles the cuadre of one apertura for a usuario at a sucursal by running raw SQL through the
 * DataBaseManager and adding the rows into this object's public fields and lists. GenBuildCuadre
 * first loads the APERT header, and only when it exists goes on to the branch name, the SDOSCAJA
 * day totals, ticket groups, the per-empresa summary, TGPROD/TDPROD documents, and registered and
 * delivered REMESAS. Each source appends detail rows (ModeloCaja) to its own list and adds its
 * value into a CiasFp entry keyed by company, type and payment form, while Cias gathers the
 * companies seen. State such as CD_CIA, RAZON_SOCIAL and NIT carries across steps, so the steps
 * depend on the order written.
 */
package co.com.evberia.despachos.Docs;

import android.database.Cursor;
import android.database.DatabaseUtils;

import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.Modelo.ModeloCaja;
import co.com.evberia.despachos.Modelo.ModeloCia;
import co.com.evberia.despachos.Modelo.ModeloCiaFp;

import java.util.ArrayList;

/**
 * Builds the cuadre (cash balance) model of an apertura by aggregating
 * data fetched from the local database.
 *
 * <p>Usage:
 * <pre>
 *   BuildCuadre xBuild = new BuildCuadre(db);
 *   xBuild.GenBuildCuadre(Apertura, Sucursal, OId_Usuario);
 *   if (xBuild.valido) { ... use xBuild.* fields ... }
 * </pre>
 */
public class BuildCuadre {

    public String Apertura;
    public String DESC_SUCURSAL;
    /**
     * Day total read from the SDOSCAJA row, unlike totEgresos, which sums the TGPROD/TDPROD
     * document values.
     */
    public Double EGRESOS;
    public String EstApert;
    public String Estado;
    public String Fecha;
    public String FechaCierre;
    public String HoraCierre;
    public String Hora_apert;
    public Double INGRESOS;
    public String NIT;
    public Double NS;
    public String RAZON_SOCIAL;
    public Double Remoto;
    public Double SA;
    public String Sucursal;
    public String Taquilla;
    public String Usuario;
    public Double VR_CREDITO;
    public Double VR_EFECTIVO;
    public Double VR_OTROS;
    public Double VR_TARJETA;
    public Double totEgresos;
    /**
     * Sum of VALOR over every ticket group, annulled groups included; VR_EFECTIVO, VR_CREDITO,
     * VR_TARJETA and VR_OTROS split this same sum by FORMA_PAGO.
     */
    public Double total;
    public Double totald;
    /**
     * GenBuildCuadre sets this to false only when no APERT row matches, and never sets it back to
     * true.
     */
    public Boolean valido = true;
    /**
     * None of these lists is cleared by GenBuildCuadre, so a second call on the same instance
     * appends to the rows of the first.
     */
    public ArrayList<ModeloCia> Cias = new ArrayList<>();
    public ArrayList<ModeloCiaFp> CiasFp = new ArrayList<>();
    public ArrayList<ModeloCaja> TotaTiquetes = new ArrayList<>();
    public ArrayList<ModeloCaja> TotalDevTiquetes = new ArrayList<>();
    public ArrayList<ModeloCaja> TotalGuias = new ArrayList<>();
    public ArrayList<ModeloCaja> TotalGuiasEnt = new ArrayList<>();
    public ArrayList<ModeloCaja> TotalEmpresas = new ArrayList<>();
    public ArrayList<ModeloCaja> TotalDescuentos = new ArrayList<>();

    private DataBaseManager manager;
    private String CD_CIA; // company of the last ticket row processed

    public BuildCuadre(DataBaseManager dbManager) {
        manager = dbManager;
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any embedded quote;
     * String.valueOf turns null into the text "null", so a null argument becomes the literal
     * 'null', not SQL NULL.
     */
    private static String sqlText(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Null yields SQL NULL, which no equality test matches; otherwise "15" becomes CAST('15' AS
     * NUMERIC), so the value compares numerically with NO_APERTURA.
     */
    private static String sqlNumber(Object value) {
        if (value == null) return "NULL";
        return "CAST(" + sqlText(value) + " AS NUMERIC)";
    }

    /**
     * Main entry point: populates all public fields of this object.
     * Sets {@link #valido} = false if the apertura is not found.
     */
    public void GenBuildCuadre(String Apertura, String Sucursal, String OId_Usuario) {
        String sql;
        this.Apertura = Apertura;
        this.Sucursal = Sucursal;
        // Scalars are reset before querying so totals from an earlier call do not carry over;
        // Estado stays null on success unless the apertura has no ticket groups.
        DESC_SUCURSAL = "N/A";
        Usuario       = OId_Usuario;
        Hora_apert    = "";
        Taquilla      = "";
        total         = 0.0;
        totald        = 0.0;
        EstApert      = "";
        HoraCierre    = "";
        FechaCierre   = "";
        Estado        = null;
        totEgresos    = 0.0;
        SA            = 0.0;
        INGRESOS      = 0.0;
        EGRESOS       = 0.0;
        NS            = 0.0;
        VR_EFECTIVO   = 0.0;
        VR_CREDITO    = 0.0;
        VR_TARJETA    = 0.0;
        VR_OTROS      = 0.0;

        // ── Step 1 – Apertura header ─────────────────────────────────────────
        sql = "SELECT APERT.*\n" +
                "FROM APERT WHERE (APERT.NO_APERTURA =  " + sqlNumber(Apertura) + ") AND       (APERT.CD_SUCURSAL = " + sqlText(Sucursal) + ") AND       (APERT.CD_USUARIO  = " + sqlText(OId_Usuario) + ")";
        // The header must match all three keys: apertura number, sucursal and usuario.
        Cursor  tcAp = manager.executeRawSql(sql);

        // Stays as the value when no header row matches, because the else branch returns without
        // touching it.
        EstApert = "Apertura Vacia";

        if (tcAp.moveToFirst()) {
            Fecha       = tcAp.getString(tcAp.getColumnIndex("FECHA_APERTURA"));
            // Holds the raw FECHA_CIERRE for now; it is turned into a status text after the
            // empresa summary.
            EstApert    =  tcAp.getString(  tcAp.getColumnIndex("FECHA_CIERRE"));
            FechaCierre =  tcAp.getString(  tcAp.getColumnIndex("FECHA_CIERRE"));
            HoraCierre  = tcAp.getString(tcAp.getColumnIndex("HORA_CIERRE"));
            Hora_apert  = tcAp.getString(tcAp.getColumnIndex("HORA_APERTURA"));

            // Branch name
            sql = "SELECT A.* FROM SUCS A WHERE (A.CD_SUCURSAL = " + sqlText(Sucursal) + ");";
            Cursor tcSUC = manager.executeRawSql(sql);
            // With no SUCS row DESC_SUCURSAL keeps its "N/A" default.
            if (tcSUC.moveToFirst())
                DESC_SUCURSAL = tcSUC.getString(tcSUC.getColumnIndex("DESC_SUCURSAL"));
            tcSUC.close();

            tcAp.close();

            // ── Cash balance for the day ─────────────────────────────────────
            sql = "SELECT A.*   FROM SDOSCAJA A   WHERE (A.CD_SUCURSAL = " + sqlText(Sucursal) + ") AND         (A.FECHA = " + sqlText(Fecha) + ");";
            // Matched by branch and by the header's FECHA_APERTURA text, so the date format must
            // agree between APERT and SDOSCAJA.
            Cursor tcCJ = manager.executeRawSql(sql);

            // Only the first matching row is read; since the four fields start at 0.0, each ends
            // up equal to that row's value.
            if (tcCJ.moveToFirst()) {
                SA = SA + tcCJ.getDouble(tcCJ.getColumnIndex("SA"));
                INGRESOS = INGRESOS + tcCJ.getDouble(tcCJ.getColumnIndex("INGRESOS"));
                EGRESOS = EGRESOS + tcCJ.getDouble(tcCJ.getColumnIndex("EGRESOS"));
                NS = NS + tcCJ.getDouble(tcCJ.getColumnIndex("NS"));
            }
            tcCJ.close();

            // ── Step 2 – Tickets grouped by schedule, vehicle, destination, type and payment form ─
            sql = "SELECT DETPLAN.HORA, DETPLAN.NO_INTERNO, DETPLAN.PLACA, DETPLAN.CIUDAD_DESTINO, TIQUETES.TIPO, TIQUETES.CD_FORMA_PAGO, TIQUETES.FORMA_PAGO, TIQUETES.ANULADO, TIQUETES.ID_OPERACION, APERT.FECHA_CIERRE, APERT.FECHA_APERTURA, APERT.HORA_APERTURA, COUNT(TIQUETES.DESTINO) AS ASIENTOS_VENDIDOS, SUM(TIQUETES.VALOR) AS VALOR FROM DETPLAN, TIQUETES, APERT WHERE (DETPLAN.RODAMIENTO_NO = TIQUETES.RODAMIENTO_NO) AND (TIQUETES.CD_USUARIO = APERT.CD_USUARIO) AND (TIQUETES.NO_APERTURA = APERT.NO_APERTURA) AND (TIQUETES.CD_SUCURSAL = APERT.CD_SUCURSAL) AND (TIQUETES.TIPO <> 'S') AND (TIQUETES.CD_USUARIO = " + sqlText(OId_Usuario) + ") AND (TIQUETES.NO_APERTURA = " + sqlNumber(Apertura) + ") AND (TIQUETES.CD_SUCURSAL = " + sqlText(Sucursal) + ") GROUP BY DETPLAN.HORA, DETPLAN.NO_INTERNO, DETPLAN.HORA, DETPLAN.CIUDAD_DESTINO, TIQUETES.TIPO, TIQUETES.CD_FORMA_PAGO, TIQUETES.FORMA_PAGO, TIQUETES.ANULADO, TIQUETES.ID_OPERACION, APERT.FECHA_CIERRE, APERT.FECHA_APERTURA, APERT.HORA_APERTURA";
            // Each row is one group of non-'S' tickets with its seat COUNT and VALOR SUM, joined
            // to DETPLAN for schedule, vehicle and destination.
            Cursor tc = manager.executeRawSql(sql);

            String CD_FORMA_PAGO;
            String TIPO;
            String DESC_TIPO;
            String FP;
            String MEDIO_PAGO;

            // On an empty cursor isAfterLast is true, so the loop below is skipped, yet the later
            // steps still run.
            if (!tc.moveToFirst()) {
                Estado = "Apertura no tiene ventas " + OId_Usuario + " Sucursal: " + Sucursal + " Apertura: " + Apertura;
            }

            while (tc.isAfterLast() == false) {

                // Resolve company from plate
                sql = "SELECT VEHICULO.CD_EMPRESA, EMPRESA.NOMBRE_EMPRESA, EMPRESA.NIT_EMPRESA, VEHICULO.TIPO_SERVICIO FROM VEHICULO, EMPRESA WHERE ((VEHICULO.CD_EMPRESA = EMPRESA.CD_EMPRESA) AND (VEHICULO.PLACA = "
                        + sqlText(tc.getString(tc.getColumnIndex("PLACA"))) + "));";
                // Cleared per group so a plate with no VEHICULO/EMPRESA match yields a null
                // company instead of the previous group's.
                CD_CIA       = null;
                RAZON_SOCIAL = null;
                NIT          = null;
                Cursor tcCIA = manager.executeRawSql(sql);
                if (tcCIA.moveToFirst()) {
                    CD_CIA       = tcCIA.getString(tcCIA.getColumnIndex("CD_EMPRESA"));
                    RAZON_SOCIAL = tcCIA.getString(tcCIA.getColumnIndex("NOMBRE_EMPRESA"));
                    NIT          = tcCIA.getString(tcCIA.getColumnIndex("NIT_EMPRESA"));
                }
                tcCIA.close();

                ModeloCia xBCD_CIA = new ModeloCia(CD_CIA, RAZON_SOCIAL);
                // indexOf relies on ModeloCia.equals to find a company already listed, so each
                // equal company is added once.
                Integer xBI = Cias.indexOf(xBCD_CIA);
                if (xBI < 0) {
                    Cias.add(xBCD_CIA);
                }

                // Resolve payment method description
                MEDIO_PAGO = null;
                CD_FORMA_PAGO = tc.getString(tc.getColumnIndex("CD_FORMA_PAGO"));
                String ANULADO = tc.getString(tc.getColumnIndex("ANULADO"));

                // MEDIO_PAGO stays null when CD_FORMA_PAGO has no FORMAPAGO row.
                sql = "SELECT A.* FROM FORMAPAGO A WHERE (A.CD_FORMA_PAGO = " + sqlText(CD_FORMA_PAGO) + ");";
                Cursor tcFP = manager.executeRawSql(sql);
                if (tcFP.moveToFirst())
                    MEDIO_PAGO = tcFP.getString(tcFP.getColumnIndex("MEDIO_PAGO"));
                tcFP.close();

                FP       = tc.getString(tc.getColumnIndex("FORMA_PAGO"));
                TIPO     = tc.getString(tc.getColumnIndex("TIPO"));

                // TIPO is tested before ANULADO, so an annulled 'A' group still counts as
                // ANTICIPOS; only groups that are not A, P or F and have ANULADO 'D' are rewritten
                // to TIPO "D", which then keys CiasFp and the detail row.
                if (TIPO.equals("A")) {
                    DESC_TIPO = "ANTICIPOS";
                } else if (TIPO.equals("P") || TIPO.equals("F")) {
                    DESC_TIPO = "PLANILLAS";
                } else if (ANULADO.equals("D")) {
                    DESC_TIPO = "ANULADOS";
                    TIPO      = "D" ;
                } else {
                    DESC_TIPO = "TIQUETES";
                }

                // Lookup-or-create CiasFp entry
                Integer        xBReg  = 0;
                Double         xBTotal = 0.0;
                // The fresh entry starts at zero; if an equal entry already exists it is dropped
                // and the existing one takes the value.
                ModeloCiaFp xBCD = new ModeloCiaFp(CD_CIA, TIPO, DESC_TIPO, FP, MEDIO_PAGO, xBReg, xBTotal);

                Integer xCI = CiasFp.indexOf(xBCD);
                if (xCI < 0) {
                    CiasFp.add(xBCD);
                    // Looked up again after adding to get the index of the entry that now holds
                    // this key.
                    xCI = CiasFp.indexOf(xBCD);
                }

                // Accumulates into the shared entry: two groups with the same key worth 10000 and
                // 5000 leave it at 15000.
                Double xBR  = CiasFp.get(xCI).getVALOR();
                Double xBRV = tc.getDouble(tc.getColumnIndex("VALOR"));
                xBR = xBR + xBRV;

                CiasFp.get(xCI).setVALOR(xBR);

                ModeloCaja xBTotA = new ModeloCaja();

                xBTotA.setHora(tc.getString(tc.getColumnIndex("HORA")));
                xBTotA.setNoInterno(tc.getString(tc.getColumnIndex("NO_INTERNO")));
                xBTotA.setCiudadDestino(tc.getString(tc.getColumnIndex("CIUDAD_DESTINO")));
                xBTotA.setTipo(TIPO);
                xBTotA.setFormaPago(FP);
                xBTotA.setAsientosVendidos(tc.getString(tc.getColumnIndex("ASIENTOS_VENDIDOS")));
                xBTotA.setValor(tc.getDouble(tc.getColumnIndex("VALOR")));

                xBTotA.setCD_CIA(CD_CIA);

                Double VALOR = tc.getDouble(tc.getColumnIndex("VALOR"));
                total = total + VALOR;

                String FORMA_PAGO = tc.getString(tc.getColumnIndex("FORMA_PAGO"));
                // Codes E, C and T go to their own totals and any other code to VR_OTROS, so the
                // four add up to total.
                if (FORMA_PAGO.equals("E")) {
                    VR_EFECTIVO = VR_EFECTIVO + VALOR;
                } else if (FORMA_PAGO.equals("C")) {
                    VR_CREDITO = VR_CREDITO + VALOR;
                } else if (FORMA_PAGO.equals("T")) {
                    VR_TARJETA = VR_TARJETA + VALOR;
                } else {
                    VR_OTROS = VR_OTROS + VALOR;
                }

                TotaTiquetes.add(xBTotA);

                tc.moveToNext();

            } // end while tickets

            tc.close();

            // ── Step 3 – Empresas summary ──────────────────────────────────────
                sql = " SELECT EMPRESA.NOMBRE_EMPRESA, COUNT(TIQUETES.DESTINO) AS ASIENTOS_VENDIDOS, SUM(TIQUETES.VALOR) AS VALOR  FROM DETPLAN, TIQUETES, EMPRESA, VEHICULO WHERE (DETPLAN.RODAMIENTO_NO = TIQUETES.RODAMIENTO_NO) AND (DETPLAN.PLACA = VEHICULO.PLACA) AND  (VEHICULO.CD_EMPRESA = EMPRESA.CD_EMPRESA) AND  (TIQUETES.TIPO <> 'S') AND  (TIQUETES.CD_USUARIO = " + sqlText(OId_Usuario) + ") AND  (TIQUETES.NO_APERTURA = " + sqlNumber(Apertura) + ") AND  (TIQUETES.CD_SUCURSAL = " + sqlText(Sucursal) + ") GROUP  BY EMPRESA.NOMBRE_EMPRESA";
                // Independent of the ticket loop: the company comes through DETPLAN.PLACA and
                // VEHICULO, and the same non-'S' filter applies.
                Cursor tcEmp = manager.executeRawSql(sql);

                if (tcEmp.moveToFirst()) {
                    while (tcEmp.isAfterLast() == false) {
                        ModeloCaja xBTotA = new ModeloCaja();

                        xBTotA.setEmpresa(tcEmp.getString(tcEmp.getColumnIndex("NOMBRE_EMPRESA")));
                        xBTotA.setAsientosVendidos(tcEmp.getString(tcEmp.getColumnIndex("ASIENTOS_VENDIDOS")));
                        xBTotA.setValor(tcEmp.getDouble(tcEmp.getColumnIndex("VALOR")));
                        TotalEmpresas.add(xBTotA);
                        tcEmp.moveToNext();
                    }
                }
                tcEmp.close();

                // A null FECHA_CIERRE means open, any non-empty value closed, and an empty string
                // gives "ERROR CAJA".
                if (EstApert == null) {
                    EstApert = "CAJA ABIERTA";
                } else if (EstApert.length() > 0) {
                    EstApert = "CAJA CERRADA";
                } else {
                    EstApert = "ERROR CAJA";
                }

                // ── Step 4 – Documents other than tickets (TGPROD / TDPROD) ────────
                sql = "SELECT TGPROD.TIPO_DOCUMENTO, TGPROD.PREFIJO, TGPROD.NUMERO_DOCUMENTO, TDPROD.NO_REGISTRO, TDPROD.CD, TGPROD.CD_CIA, TDPROD.CD_ITEM, TDPROD.VALOR                 FROM TGPROD, TDPROD                WHERE ((TGPROD.TIPO_DOCUMENTO = TDPROD.TIPO_DOCUMENTO) AND (TGPROD.PREFIJO = TDPROD.PREFIJO) AND (TGPROD.NUMERO_DOCUMENTO = TDPROD.NUMERO_DOCUMENTO)) AND                 (TGPROD.TIPO_DOCUMENTO <> 'TK') AND (TGPROD.CD_USUARIO LIKE " + sqlText(OId_Usuario) + ") AND (TGPROD.NO_APERTURA = " + sqlNumber(Apertura) + ")          ORDER BY TGPROD.CD_CIA";
                // One row per TDPROD detail line of every non-'TK' document in the apertura,
                // ordered by company.
                Cursor tcTG = manager.executeRawSql(sql);

                // Every document here is booked as cash: FP "E" with description "EFECTIVO".
                FP = "E";
                String DESC_FORMA_PAGO = "EFECTIVO";

                if (tcTG.moveToFirst()) {
                    while (tcTG.isAfterLast() == false) {

                        TIPO = tcTG.getString(tcTG.getColumnIndex("TIPO_DOCUMENTO"));

                        ModeloCaja xBTotD = new ModeloCaja();

                        // The document id joins type, prefix and formatted number with hyphens.
                        String DOC = tcTG.getString(tcTG.getColumnIndex("TIPO_DOCUMENTO")) + "-" +
                                tcTG.getString(tcTG.getColumnIndex("PREFIJO")) + "-" +
                                Global.FormatNumber("##########", tcTG.getDouble(tcTG.getColumnIndex("NUMERO_DOCUMENTO")));

                        xBTotD.setNoDoc(DOC);
                        xBTotD.setRegistros(tcTG.getInt(tcTG.getColumnIndex("NO_REGISTRO")));
                        xBTotD.setEmpresa(tcTG.getString(tcTG.getColumnIndex("CD_CIA")));
                        xBTotD.setTipo(tcTG.getString(tcTG.getColumnIndex("TIPO_DOCUMENTO")));
                        xBTotD.setNoInterno(tcTG.getString(tcTG.getColumnIndex("CD")));
                        xBTotD.setValor(tcTG.getDouble(tcTG.getColumnIndex("VALOR")));
                        xBTotD.setFormaPago(FP);
                        xBTotD.setCD_CIA(tcTG.getString(tcTG.getColumnIndex("CD_CIA")));

                        // totEgresos adds every document line, whatever its type.
                        totEgresos = totEgresos + tcTG.getDouble(tcTG.getColumnIndex("VALOR"));

                        TotalDescuentos.add(xBTotD);

                        Integer xBReg   = 0;
                        Double xBTotal = 0.0;
                        // The key uses this document's own CD_CIA, and TIPO doubles as its
                        // description.
                        String CD_CIA_DOC = tcTG.getString(tcTG.getColumnIndex("CD_CIA"));
                        ModeloCiaFp xBCD1 = new ModeloCiaFp(CD_CIA_DOC, TIPO, TIPO, FP, DESC_FORMA_PAGO, xBReg, xBTotal);

                        Integer xCI = CiasFp.indexOf(xBCD1);
                        if (xCI < 0) {
                            CiasFp.add(xBCD1);
                            xCI = CiasFp.indexOf(xBCD1);
                        }

                        Double xBR  = CiasFp.get(xCI).getVALOR();
                        Double xBRV = tcTG.getDouble(tcTG.getColumnIndex("VALOR"));
                        xBR = xBR + xBRV;

                        CiasFp.get(xCI).setVALOR(xBR);

                        ModeloCia xBCD6 = new ModeloCia(CD_CIA_DOC, null);
                        // The probe carries a null name, so whether it matches an entry added with
                        // a name depends on ModeloCia.equals.
                        if (Cias.indexOf(xBCD6) < 0) {
                            Cursor tcEM = manager.executeRawSql("SELECT NOMBRE_EMPRESA, NIT_EMPRESA FROM EMPRESA WHERE (CD_EMPRESA = ?);", new String[]{CD_CIA_DOC});
                            if (tcEM.moveToFirst()) {
                                xBCD6 = new ModeloCia(CD_CIA_DOC, tcEM.getString(0));
                                // Without tickets the header takes the first document's company.
                                if (RAZON_SOCIAL == null) {
                                    RAZON_SOCIAL = tcEM.getString(0);
                                    NIT = tcEM.getString(1);
                                }
                            }
                            tcEM.close();
                            // Added even when EMPRESA has no row, in which case the entry keeps a
                            // null name.
                            Cias.add(xBCD6);
                        }

                        tcTG.moveToNext();
                    }
                }
                tcTG.close();

                // ── Step 5 – Remesas registered by this usuario ────────────────────
                sql = " SELECT A.*, B.NOMBRE_MUNICIPIO AS DESTINO FROM REMESAS A, MUNICIP B  WHERE (A.CD_DESTINO = B.CD_MUNICIPIO) AND  (A.CD_USUARIO = " + sqlText(OId_Usuario) + ") AND  (A.NO_APERTURA = " + sqlNumber(Apertura) + ") AND  (A.CD_SUCURSAL = "+ sqlText(Sucursal) + ") ORDER BY A.NO_REMESA";
                // Remesas registered in this apertura, usuario and sucursal, each with its
                // destination name from MUNICIP.
                Cursor tcRM = manager.executeRawSql(sql);

                if (tcRM.moveToFirst()) {
                    while (tcRM.isAfterLast() == false) {
                        TIPO = "R";
                        Double Neto = tcRM.getDouble(tcRM.getColumnIndex("NETO"));
                        DESC_FORMA_PAGO = tcRM.getString(tcRM.getColumnIndex("FORMA_PAGO"));

                        // FORMA_PAGO text maps CONTADO to "E", CREDITO to "C" and anything else to
                        // "O"; the text itself becomes the CiasFp payment description.
                        if (DESC_FORMA_PAGO.equals("CONTADO")) {
                            FP = "E";
                        } else if (DESC_FORMA_PAGO.equals("CREDITO")) {
                            FP = "C";
                        } else {
                            FP = "O";
                        }

                        ModeloCaja xBTotG = new ModeloCaja();

                        // Remesas are booked to the first entry of Global.Cia, so that list must
                        // hold at least one element or get(0) throws IndexOutOfBoundsException.
                        xBTotG.setCD_CIA(Global.Cia.get(0).getCD_EMPRESA());
                        xBTotG.setEmpresa(Global.Cia.get(0).getNOMBRE_EMPRESA());
                        xBTotG.setNoDoc(tcRM.getString(tcRM.getColumnIndex("NO_REMESA")));
                        xBTotG.setRegistros(1);
                        xBTotG.setTipo(TIPO);
                        xBTotG.setFormaPago(FP);
                        xBTotG.setNoInterno(null);
                        xBTotG.setCiudadDestino(tcRM.getString(tcRM.getColumnIndex("DESTINO")));
                        xBTotG.setValor(Neto);

                        TotalGuias.add(xBTotG);

                        // "R" serves as both type and description of the CiasFp key.
                        DESC_TIPO = TIPO;

                        Integer xBReg = 0;
                        Double xBTotal = 0.0;
                        ModeloCiaFp xBCD2 = new ModeloCiaFp(Global.Cia.get(0).getCD_EMPRESA(), TIPO, DESC_TIPO, FP, DESC_FORMA_PAGO, xBReg, xBTotal);

                        Integer xCI = CiasFp.indexOf(xBCD2);
                        if (xCI < 0) {
                            CiasFp.add(xBCD2);
                            xCI = CiasFp.indexOf(xBCD2);
                        }

                        Double xBR = CiasFp.get(xCI).getVALOR();
                        xBR = xBR + Neto;

                        CiasFp.get(xCI).setVALOR(xBR);

                        ModeloCia xBCD3 = new ModeloCia(Global.Cia.get(0).getCD_EMPRESA(), Global.Cia.get(0).getNOMBRE_EMPRESA());
                        Integer xBI3 = Cias.indexOf(xBCD3);
                        if (xBI3 < 0) {
                            // Adds the Global.Cia company once, the first time an equal ModeloCia
                            // is not found.
                            Cias.add(xBCD3);
                        }

                        tcRM.moveToNext();
                    }
                }
                tcRM.close();

                // ── Step 6 – Remesas delivered by this usuario ─────────────────────
                sql = " SELECT A.*, B.NOMBRE_MUNICIPIO AS DESTINO FROM REMESAS A, MUNICIP B  WHERE (A.CD_DESTINO = B.CD_MUNICIPIO) AND  (A.CD_USUARIO_ENTREGA = " + sqlText(OId_Usuario) + ") AND  (A.NO_APERTURA_ENTREGA = " + sqlNumber(Apertura) + ") ORDER BY A.NO_REMESA";
                Cursor tcRM1 = manager.executeRawSql(sql);

                if (tcRM1.moveToFirst()) {
                    while (tcRM1.isAfterLast() == false) {
                        TIPO = "RE";
                        Double Neto = tcRM1.getDouble(tcRM1.getColumnIndex("NETO"));
                        DESC_FORMA_PAGO = tcRM1.getString(tcRM1.getColumnIndex("FORMA_PAGO"));

                        // CONTADO and CREDITO deliveries go under "O" with Neto set to 0; any
                        // other form keeps its Neto under "E", so a delivery of 20000 adds 20000
                        // to the "E" total only in that case.
                        if (DESC_FORMA_PAGO.equals("CONTADO")) {
                            FP = "O";
                            Neto = 0.0;
                        } else if (DESC_FORMA_PAGO.equals("CREDITO")) {
                            FP = "O";
                            Neto = 0.0;
                        } else {
                            FP = "E";
                        }

                        ModeloCaja xBTotG1 = new ModeloCaja();

                        xBTotG1.setCD_CIA(Global.Cia.get(0).getCD_EMPRESA());
                        xBTotG1.setEmpresa(Global.Cia.get(0).getNOMBRE_EMPRESA());
                        xBTotG1.setNoDoc(tcRM1.getString(tcRM1.getColumnIndex("NO_REMESA")));
                        xBTotG1.setRegistros(1);
                        xBTotG1.setTipo(TIPO);
                        xBTotG1.setFormaPago(FP);
                        xBTotG1.setNoInterno(null);
                        xBTotG1.setCiudadDestino(tcRM1.getString(tcRM1.getColumnIndex("DESTINO")));
                        xBTotG1.setValor(Neto);

                        // The detail row stores the adjusted Neto, so zeroed deliveries show a
                        // value of 0.
                        TotalGuiasEnt.add(xBTotG1);

                        DESC_TIPO = TIPO;
                        Integer xBReg = 0;
                        Double xBTotal = 0.0;
                        // Keyed under type "RE", which keeps delivered remesas apart from the "R"
                        // entries of registered ones.
                        ModeloCiaFp xBCD4 = new ModeloCiaFp(Global.Cia.get(0).getCD_EMPRESA(), TIPO, DESC_TIPO, FP, DESC_FORMA_PAGO, xBReg, xBTotal);

                        Integer xCI = CiasFp.indexOf(xBCD4);
                        if (xCI < 0) {
                            CiasFp.add(xBCD4);
                            xCI = CiasFp.indexOf(xBCD4);
                        }

                        Double xBR = CiasFp.get(xCI).getVALOR();
                        xBR = xBR + Neto;

                        CiasFp.get(xCI).setVALOR(xBR);

                        ModeloCia xBCD5 = new ModeloCia(Global.Cia.get(0).getCD_EMPRESA(), Global.Cia.get(0).getNOMBRE_EMPRESA());
                        Integer xBI5 = Cias.indexOf(xBCD5);
                        if (xBI5 < 0) {
                            Cias.add(xBCD5);
                        }

                        tcRM1.moveToNext();
                    }
                }
                tcRM1.close();

        } else {
            // Only this path marks the result invalid; the lists and most scalars keep their reset
            // values.
            Estado = "Apertura no Existe " + OId_Usuario + " Sucursal: " + Sucursal + " Apertura: " + Apertura;
            valido  = false;
            return;
        }
    }
}
