/*
 * Prints a daily dispatch sheet on the device printer through the AidlUtil singleton, on its own
 * thread. The caller passes a BuildPlanilla and a copy count, then start() runs run(), which calls
 * PrintPlanilla once per copy. Each copy prints a header built from the sheet and Global, then
 * walks the ticket list twice: first for entries whose TIPO is not D, with running totals, then
 * for D entries summed as discounts. A footer follows with the net amount, operator data and the
 * print time.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildPlanilla;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PrintPicBmp;

import com.sunmi.printerhelper.utils.AidlUtil;

import java.util.ArrayList;

public class SUNMI_PLANILLA extends Thread {
    private Context context;
    private BuildPlanilla Planilla;
    /**
     * Number of full copies run() prints; a value of zero or less prints nothing.
     */
    private Integer NO_COPIAS;

    public SUNMI_PLANILLA(Context contex, BuildPlanilla Planilla, Integer NO_COPIAS) {
        this.context = contex;
        this.Planilla = Planilla;
        this.NO_COPIAS = NO_COPIAS;
    }

    /**
     * Builds and sends one complete copy; any exception raised while printing is caught here, so
     * run() still goes on to the next copy.
     */
    private void PrintPlanilla() {

        Double Total = 0.0;
        Double Dctos = 0.0;
        Double A_Cta = 0.0;
        Integer Total_Cant = 0;
        BuildPlanilla.TotalTiquete Tiq = new BuildPlanilla.TotalTiquete();
        ArrayList<BuildPlanilla.TotalTiquete> ResTiq = new ArrayList<BuildPlanilla.TotalTiquete>();

        // The sheet's own list is used directly, so the new list made above is simply dropped.
        ResTiq = Planilla.ListTicket;
        try {
            // Binds the printer service only when it is not already connected, so later copies
            // reuse the same connection.
            if (!AidlUtil.getInstance().isConnect()) { AidlUtil.getInstance().initPrinter(); }

            AidlUtil.getInstance().printLines(3);
            if (Planilla.LOGO != null) {
                Bitmap bmpAjustado = null;
                // The logo is forced to 200 by 160 pixels before printing, whatever its original
                // aspect ratio.
                bmpAjustado = Bitmap.createScaledBitmap(Planilla.LOGO, 200, 160, true);
                PrintPicBmp pg = new PrintPicBmp();
                pg.initCanvas(bmpAjustado.getWidth()); pg.initPaint();
                pg.drawImageBmp(0, 0, bmpAjustado);
                AidlUtil.getInstance().printBitmap(bmpAjustado);
            }
            AidlUtil.getInstance().printText("*********************", 36.0f, true, false, 0);
            AidlUtil.getInstance().printText("PLANILLA DIARIA", 36, true, false, 1);
            AidlUtil.getInstance().printText("Nit:" + Planilla.NIT, 28, true, false, 1);
            AidlUtil.getInstance().printText(Planilla.RAZON_SOCIAL, 28, true, false, 0);
            AidlUtil.getInstance().printText("Despacho #: " + Planilla.DESPACHO, 28, false, false, 0);
            if (Planilla.LIBRO_VIAJE > 0) {
                AidlUtil.getInstance().printText("Libro Viaje: " + Global.FormatNumber("#########", Planilla.LIBRO_VIAJE), 28, false, false, 0);
            }
            AidlUtil.getInstance().printText("Taquilla: " + Global.DESC_SUCURSAL, 28, false, false, 0);
            AidlUtil.getInstance().printText("***************************", 28, false, false, 0);
            AidlUtil.getInstance().printText("Rodamiento: " + Planilla.RODAMIENTO, 28, false, false, 0);
            AidlUtil.getInstance().printText("Conductor: " + Planilla.ID_CONDUCTOR + " " + Planilla.CONDUCTOR, 28, false, false, 0);
            AidlUtil.getInstance().printText("Vehiculo: " + Planilla.NO_INTERNO + " Placa: " + Planilla.PLACA, 26, false, false, 0);
            // Keeps at most the first ten characters, so a value with a time appended prints only
            // its leading part. It writes back into the shared sheet, but a second copy's
            // truncation changes nothing.
            Planilla.FECHA = String.format("%.10s", Planilla.FECHA);
            AidlUtil.getInstance().printText("Fecha:" + Planilla.FECHA, 28, false, false, 0);
            AidlUtil.getInstance().printText("Hora:" + Planilla.HORA, 28, false, false, 0);
            AidlUtil.getInstance().printText("Origen: " + Planilla.ORIGEN, 28, false, false, 0);
            AidlUtil.getInstance().printText("Destino: " + Planilla.DESTINO, 28, false, false, 0);
            AidlUtil.getInstance().printText("Via: " + Planilla.VIA, 28, false, false, 0);
            AidlUtil.getInstance().printText("---------------------------", 28, false, false, 0);
            AidlUtil.getInstance().printText("Punto      Cant      Valor", 28, true, false, 0);
            // First pass: prints every entry that is not D. Entries of type A are printed but left
            // out of both totals.
            for (int i = 0; i < ResTiq.size(); i++) {
                Tiq = ResTiq.get(i);
                if (!Tiq.getTIPO().equals("D")) {
                    // Row layout: first letter of TIPO, PUNTO padded or cut to eight characters, a
                    // count of at least two digits, then the formatted value. For example T,
                    // TERMINAL CENTRAL and 3 give "T TERMINAL 03" followed by the value. A null
                    // TIPO throws and ends this copy in the catch below.
                    AidlUtil.getInstance().printText(String.format("%.1s", Tiq.getTIPO()) + " " + String.format("%-8.8s", Tiq.getPUNTO()) + " " + String.format("%02d", Tiq.getCANTIDAD()) + Global.FormatNumberFx("###,###,###.##", Tiq.getVALOR()), 26, false, false, 0);
                    if (!Tiq.getTIPO().equals("A")) {
                        Total_Cant += Tiq.getCANTIDAD();
                        Total += Tiq.getVALOR();
                    }
                }
            }
            AidlUtil.getInstance().printText("--------------------------", 28, true, false, 0);
            AidlUtil.getInstance().printText("Total=> " + Total_Cant + Global.FormatNumberFx("###,###,###.##", Total), 26, true, false, 0);
            AidlUtil.getInstance().printText("--------------------------", 28, true, false, 0);

            // Second pass: prints only D entries, and each of their values goes into Dctos.
            for (int i = 0; i < ResTiq.size(); i++) {
                Tiq = ResTiq.get(i);
                if (Tiq.getTIPO().equals("D")) {
                    AidlUtil.getInstance().printText(String.format("%.1s", Tiq.getTIPO()) + " " + String.format("%-8.8s", Tiq.getPUNTO()) + " " + String.format("%02d", Tiq.getCANTIDAD()) + Global.FormatNumberFx("###,###,###.##", Tiq.getVALOR()), 26, false, false, 0);
                    Dctos += Tiq.getVALOR();
                }
            }
            // The discounts are added, not subtracted; for example a Total of 50000 with Dctos of
            // 5000 gives a Neto of 55000.
            Double Neto = Total + Dctos;

            AidlUtil.getInstance().printText("---------------------------", 26, true, false, 0);
            AidlUtil.getInstance().printText("Dctos=>" + Global.FormatNumberFx("###,###,###.##", Dctos), 36, true, false, 0);
            AidlUtil.getInstance().printText("---------------------------", 26, true, false, 0);
            AidlUtil.getInstance().printText("Neto=> " + Global.FormatNumberFx("###,###,###.##", Neto), 36, true, false, 0);
            AidlUtil.getInstance().printText("---------------------------", 26, true, false, 0);
            AidlUtil.getInstance().printText("Despachador _______________", 26, false, false, 0);
            AidlUtil.getInstance().printText("Serial: " + Global.SERIAL, 26, false, false, 0);
            AidlUtil.getInstance().printText("Usuario: " + Global.CD_USUARIO, 28, false, false, 0);
            AidlUtil.getInstance().printText("Apertura: " + Global.NO_APERTURA, 28, false, false, 0);
            String HoraImpresion = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            AidlUtil.getInstance().printText("Imp: " + HoraImpresion, 24, false, false, 1);
            AidlUtil.getInstance().printText("Milenium Android:" + Global.VERSION_NAME, 18.0f, false, false, 1);
            AidlUtil.getInstance().printText(Global.web, 20.0f, false, false, 1);
            AidlUtil.getInstance().printLines(5);


        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion "); }
    }
    @Override
    public void run() {
        super.run();
        try {
            // Copies are numbered from one up to and including NO_COPIAS; a null count fails on
            // unboxing and is caught below.
            for (int i = 1; i <= NO_COPIAS; ++i) { PrintPlanilla(); }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        } finally {
        }
    }
}
