/*
 * Runs on its own thread to print a daily dispatch sheet to a Bluetooth printer through
 * Global.mService, printing the whole sheet once per requested copy. The constructor stores the
 * sheet data and the copy count, and run calls PrintPlanilla in a loop. Each call sends ESC ! mode
 * bytes and GBK text in a fixed order: an optional logo, the title, the header fields, every
 * ticket line not of type D with its total, then the type D lines with the discount and net sums,
 * and a footer. One three-byte cmd array is reused for every mode change, so each write carries
 * the bits left by earlier steps.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildPlanilla;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PrintPicBmp;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BLUETOOTH_PLANILLA extends Thread {

    private Context context;
    private BuildPlanilla Planilla;
    private Integer NO_COPIAS;
    private Bitmap bmpAj;

    public BLUETOOTH_PLANILLA(Context contex, BuildPlanilla Planilla, Integer NO_COPIAS) {
        this.context = contex;
        this.Planilla = Planilla;
        this.NO_COPIAS = NO_COPIAS;
    }

    private void PrintPlanilla() {

        Double Total = 0D;
        Double Dctos = 0D;
        Double Neto = 0D;

        Integer Total_Cant = 0;

        BuildPlanilla.TotalTiquete Tiq = new BuildPlanilla.TotalTiquete();
        ArrayList<BuildPlanilla.TotalTiquete> ResTiq = new ArrayList<BuildPlanilla.TotalTiquete>();

        ResTiq = Planilla.ListTicket;

        try {
           // cmd holds the ESC/POS "ESC !" print-mode command (0x1B 0x21 n), where bit 0x10 of n
           // selects double height; OR-ing 0x10 enlarges the text and AND-ing 0xEF clears only
           // that bit.
           byte[] cmd = new byte[3];
            cmd[0] = 0x1b;
            cmd[1] = 0x21;
            cmd[2] |= 0x10;
            Global.mService.write(cmd);
            Global.mService.sendMessage("\n\n\n", "GBK");

            // The logo is optional; when present it is drawn on a canvas as wide as the image, and
            // the bytes returned by printDraw are written raw to the printer.
            if (Planilla.LOGO != null) {
                bmpAj = Planilla.LOGO;
                PrintPicBmp pg = new PrintPicBmp();
                pg.initCanvas(bmpAj.getWidth());
                pg.initPaint();
                pg.drawImageBmp(0,0, bmpAj);
                byte[] sendData = pg.printDraw();
                Global.mService.write(sendData);


            }
            cmd[2] |= 0x10;
            Global.mService.write(cmd);
            String msg = "******************************\n"
                    + "========PLANILLA DIARIA=======";
            Global.mService.sendMessage(msg, "GBK");

           // Reset letra normal
            cmd[2] &= 0xEF;
            Global.mService.write(cmd);



             // Keeps at most the first ten characters of FECHA and writes them back into the sheet
             // object, so later copies reuse the already shortened value unchanged.
             Planilla.FECHA = String.format("%.10s", Planilla.FECHA);

             String lv = "";
             // The travel-book line appears only for a positive number; otherwise lv stays empty
             // and the header has no such line.
             if (Planilla.LIBRO_VIAJE  > 0) {
                 lv = "Libro Viaje: " + Global.FormatNumber("#########",Planilla.LIBRO_VIAJE) +"\n"; }

             msg = "Nit: " + Planilla.NIT + "\n"
                    + "Empresa:" + Planilla.RAZON_SOCIAL + "\n"
                    + "Despacho #:" + Planilla.DESPACHO + "\n"
                    + lv
                    + "Taquilla: " + Global.CD_SUCURSAL + " " + Global.DESC_SUCURSAL + "\n"
                    + "*******************************\n"
                    + "Rodamiento: " + Planilla.RODAMIENTO + "\n"
                    + "Conductor: " + Planilla.ID_CONDUCTOR + "  " + Planilla.CONDUCTOR +"\n"
                    + "Vehiculo: " + Planilla.NO_INTERNO +
                    " Placa: " + Planilla.PLACA + "\n"
                    + "Fecha:" + Planilla.FECHA + "\n"
                    + "Hora:" + Planilla.HORA + "\n"
                    + "Origen: " + Planilla.ORIGEN + "\n"
                    + "Destino: " + Planilla.DESTINO + "\n"
                    + "Via: " + Planilla.VIA + "\n"
                    + "-----------------------------\n"
                    + "Punto         Cant       Valor";
            Global.mService.sendMessage(msg, "GBK");
            DecimalFormat ss = new DecimalFormat("###,###,###.###");

            for (int i = 0; i < ResTiq.size(); i++) {

                Tiq = ResTiq.get(i);

                // First pass: every entry except type D is printed, but only entries that are also
                // not type A are added to Total and Total_Cant.
                if(!Tiq.getTIPO().equals("D")){
                String Vr =ss.format(Tiq.getVALOR());
                // Reset letra normal
                cmd[2] &= 0xEF;
                Global.mService.write(cmd);
                // Fixed-width row: the first letter of the type, the point cut to 5 characters and
                // padded to 10, the quantity zero-padded to two digits, then the grouped value;
                // for example, point "TERMINAL" with quantity 3 gives "TERMI     " and "03".
                msg =  String.format("%.1s",Tiq.getTIPO()) + " " +  String.format("%-10.5s",Tiq.getPUNTO()) + "     " + String.format("%02d",Tiq.getCANTIDAD()) +  " $  " + Vr;

                Global.mService.sendMessage(msg, "GBK");

                if (!Tiq.getTIPO().equals("A")   ) {
                    Total += Tiq.getVALOR();
                    Total_Cant += Tiq.getCANTIDAD(); }

            } }

            DecimalFormat ff = new DecimalFormat("###,###,###.###");
            // cmd[2] was already cleared to 0 by the earlier resets, and AND with 0x10 keeps it 0,
            // so the total block prints in normal size.
            cmd[2] &= 0x10;
            Global.mService.write(cmd);
            msg = "-----------------------\n"
                    + "Total=> " + Total_Cant + " " + Global.FormatNumberFx("###,###,###.##",Total) + "\n"
                    + "-----------------------";
            Global.mService.sendMessage(msg, "GBK");

            for (int i = 0; i < ResTiq.size(); i++) {

                Tiq = ResTiq.get(i);

                // Second pass: only type D entries are printed, and their values are summed into
                // Dctos.
                if(Tiq.getTIPO().equals("D")){

                    String Vr =ss.format(Tiq.getVALOR());
                    // Reset letra normal
                    cmd[2] &= 0xEF;
                    Global.mService.write(cmd);
                    msg =  String.format("%.1s",Tiq.getTIPO()) + " " +  String.format("%-10.5s",Tiq.getPUNTO()) + "     " + String.format("%02d",Tiq.getCANTIDAD()) +  " $  " + Vr;
                    Global.mService.sendMessage(msg, "GBK");

                        Dctos += Tiq.getVALOR();
                     } }

            // Dctos is added rather than subtracted, so discount entries lower Neto only when
            // their VALOR is negative; for example, Total 50000 and Dctos -2000 give Neto 48000.
            Neto = Total + Dctos;

             cmd[2] |= 0x10;
             Global.mService.write(cmd);
            msg = "--------------------------\n"
                    + "Dctos=> " + ff.format(Dctos) + "\n"
                    + "--------------------------\n"
                    + "Neto=> " + ff.format(Neto) + "\n"
                    + "--------------------------";
            Global.mService.sendMessage(msg, "GBK");

            cmd[2] &= 0xEF;
            Global.mService.write(cmd);
            msg = "Despachador __________________";
            Global.mService.sendMessage(msg, "GBK");

            String FECHA_IMPRESION = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");

            cmd[2] &= 0xEF;
            Global.mService.write(cmd);
            // The serial text is padded or cut to exactly 32 characters, the apertura number is
            // printed without decimals, and the trailing newlines feed the paper out after the
            // footer.
            msg = String.format("%-32.32s", "Serial:" + Global.SERIAL)
                    + "\n" + "Usuario: " + Global.CD_USUARIO
                    + "\n" + "Apertura: " + String.format("%.0f",Global.NO_APERTURA)
                    + "\n" + "Imp: " + FECHA_IMPRESION
                    + "\nMilenium Android:" + Global.VERSION_NAME
                    + "\n"+Global.web+ "\n\n\n\n\n\n";
            Global.mService.sendMessage(msg, "GBK");


        } catch (Exception  e) {
            // A failure only prints a stack trace and ends the current copy where it happened, and
            // run still goes on to the next copy.
            e.printStackTrace();
        }


    }

    @Override
    public void run() {

        super.run();

        int Imp = 1;

        try {
            // Prints NO_COPIAS full sheets one after another, so a count of zero or less prints
            // nothing; the totals restart on each copy because they are local to PrintPlanilla.
            while (Imp <= NO_COPIAS) {
                PrintPlanilla();
                Imp = Imp + 1;
            }
        } catch (Exception  e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }

    }
}
