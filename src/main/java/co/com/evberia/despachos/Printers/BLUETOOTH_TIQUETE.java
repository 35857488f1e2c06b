/*
 * Prints every ticket held by a BuildTicket on a Bluetooth receipt printer from a background
 * thread, once per requested copy. run repeats PrintTicket NO_COPIAS times, and PrintTicket walks
 * Ticket.DataTick in order, building one full receipt per entry. Each receipt mixes raw 3-byte
 * control commands sent with Global.mService.write and GBK-encoded text sent with
 * Global.mService.sendMessage, in the exact order they should print. The logo and the seat,
 * check-in, contract and CUDE codes are drawn by PrintPicBmp into raw bytes and written the same
 * way. A single cmd array per ticket carries the formatting state, so each command depends on what
 * earlier steps left in it.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Adapters.TicketData;
import co.com.evberia.despachos.Docs.BuildTicket;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PrintPicBmp;

/**
 * Extending Thread lets the caller start() the whole print job without blocking its own thread.
 */
public class BLUETOOTH_TIQUETE extends Thread{

  private Context context;
  private BuildTicket Ticket;
  /**
   * Number of full passes. Each pass prints every ticket in DataTick, and zero or a negative value
   * prints nothing.
   */
  private Integer NO_COPIAS;

  public BLUETOOTH_TIQUETE(Context contex, BuildTicket Ticket, Integer NO_COPIAS) {
    this.context = contex;
    this.Ticket = Ticket;
    this.NO_COPIAS = NO_COPIAS;
  }

  private void PrintTicket(){
    Bitmap bmpTerminal=null;
    String TipoDoc="";
    String ln="_____________________";
    String lnAst="*****************************";
    // No-decimal format used for NUMERO and NO_APERTURA, so a value of 1234.0 prints as "1234".
    String Text = "%.0f";
    String msg="";
    try{

      // One receipt per TicketData. An exception on any ticket jumps to the catch below, so the
      // remaining tickets of this pass are skipped.
      for (int i = 0; i < Ticket.DataTick.size(); i++) {
        TicketData tiq = Ticket.DataTick.get(i);
        // A fresh zeroed array per ticket. The later |= and &= steps only toggle bit 0x10 of
        // cmd[2], so here 0 | 0x10 = 0x10.
        byte[] cmd = new byte[3];
        //======================================Iniciar con Doble Ancho
        cmd[0] = 0x1b; cmd[1] = 0x21; cmd[2] |= 0x10;
        Global.mService.write(cmd);
        Global.mService.sendMessage("\n\n\n", "GBK");
        // 0xef keeps every bit except 0x10, so cmd[2] goes back to 0. It is only sent at the write
        // after the logo.
        cmd[2] &= 0xef;
        //====================CANVAS LOGO =================================
        if (tiq.LOGO != null) {
          Bitmap bmpAj= tiq.LOGO;
          PrintPicBmp pg = new PrintPicBmp();
          pg.initCanvas(bmpAj.getWidth());
          pg.initPaint();
          pg.drawImageBmp(0,0, bmpAj);
          byte[] sendData = pg.printDraw();
          Global.mService.write(sendData);
        }

        Global.mService.write(cmd);
        Global.mService.sendMessage(lnAst, "GBK");
        //=======================================
        TipoDoc = "TIQUETE";
        // Type "S" relabels the document as a reservation and warns that it cannot be used for
        // boarding. The label is reused in the annulled, duplicate and number lines.
        if (tiq.TIPO.equals("S")) {
          TipoDoc = "RESERVA";
          Global.mService.sendMessage(TipoDoc+" NO SIRVE PARA ABORDAR", "GBK");
        }
        if (tiq.ANULADO) {
          Global.mService.sendMessage(TipoDoc+" ANULADO NO TIENE VALIDEZ", "GBK");
        }
        //===========================================
        cmd[0] = 0x1b; cmd[1] = 0x61; cmd[2] = 0x01; //Alinear centro
        Global.mService.write(cmd);

        cmd[0] = 0x1B; cmd[1] = 0x45; cmd[2] = 0x01; // enfatizar
        Global.mService.write(cmd);

        if (tiq.COPIA) {
          Global.mService.sendMessage("DUPLICADO DE "+TipoDoc, "GBK");
        }

        Global.mService.sendMessage("DOCUMENTO EQUIVALENTE\n" +
            "ELECTRONICO TIQUETE\n" +
            "DE TRANSPORTE TERRESTRE\n" +
            "DE PASAJEROS", "GBK");

        cmd[0] = 0x1B; cmd[1] = 0x45; cmd[2] = 0x00; // des-enfatizar
        Global.mService.write(cmd);

        cmd[0] = 0x1b; cmd[1] = 0x61; cmd[2] = 0x00; //Alinear IZQ
        Global.mService.write(cmd);
        //===========================================================
        //=====================CABEZA===========================
        msg=tiq.RAZON_SOCIAL+"\n"+
            "Nit:"+tiq.NIT+"\n"+
            tiq.CD_SUCURSAL+"-"+
            tiq.DESC_SUCURSAL;
        Global.mService.sendMessage(msg, "GBK");
        if (tiq.DIRECCION != null) {
          msg="Direccion:"+tiq.DIRECCION;
          Global.mService.sendMessage(msg, "GBK");
        }
        if (tiq.TELEFONOS != null) {
          msg="Telefonos:"+tiq.TELEFONOS;
          Global.mService.sendMessage(msg, "GBK");
        }
        //====================================
        msg = lnAst+"\n"+
            TipoDoc+":"+
            tiq.getPREFIJO()+"-"+
            String.format(Text,tiq.NUMERO)+"-"+
            tiq.NO_TRAMO;
        Global.mService.sendMessage(msg, "GBK");
        if (tiq.SALIDA != null) {
          msg="Puerta:"+tiq.SALIDA+"\n";
          Global.mService.sendMessage(msg, "GBK");
        }
        //===========================================
        //Doble Ancho
        cmd[0] = 0x1b; cmd[1] = 0x21; cmd[2] |= 0x10;
        Global.mService.write(cmd);
        msg =
            "Fecha de Salida: " + tiq.getFECHA()+"\n"+
                "Hora Salida:" + tiq.getHORA()+"\n"+
                "Servicio:" + tiq.SERVICIO;
        Global.mService.sendMessage(msg, "GBK");
        //Regular
        cmd[0] = 0x1b; cmd[1] = 0x21; cmd[2] &= 0xef;
        // When ID is "0", only the passenger-count line prints. Otherwise the beneficiary follows,
        // and the client id and name are added when ID_CLIENTE is not "0".
        if (!tiq.ID.equals("0")) {
          Global.mService.write(cmd);
          msg="Pasajero: (" + tiq.NO_PASAJEROS + ") " + tiq.ID + "\n" + tiq.BENEFICIARIO + "\n";
          if (!tiq.ID_CLIENTE.equals("0")) {
            msg=msg+"\nId.Cliente:"+tiq.ID_CLIENTE+"\nCliente:"+tiq.NOMBRE_CLIENTE;
          }
          Global.mService.sendMessage(msg, "GBK");
        } else {
          Global.mService.write(cmd);
          msg ="Pasajero: (" + tiq.NO_PASAJEROS + ") " + tiq.ID + "\n";
          Global.mService.sendMessage(msg, "GBK");
        }
        Global.mService.write(cmd);
        msg =
            "Forma de Pago: " + tiq.FORMA_PAGO + "\n" +
                "Sillas: " + tiq.SILLAS + "\n" + ln + "\n" +
                "Ruta:" + tiq.ORIGEN_TRAMO + " " + tiq.DESTINO_TRAMO + "\n" +
                "Origen Psg: " + tiq.ORIGEN_PSG + "\n" +
                "Destino Psg";
        // The text ends at the "Destino Psg" label. Its value is printed on the next line,
        // together with the unit price.
        Global.mService.sendMessage(msg, "GBK");
        //======================================================
        Double Total = 0D;
        // Example: a unit value of 25,000 with 3 passengers gives 75,000 for Gran Total. The
        // destination line shows only the unit value.
        Total =tiq.VALOR_UNITARIO1*tiq.NO_PASAJEROS;
        cmd[0] = 0x1b; cmd[1] = 0x21; cmd[2] &= 0xef;//Regular
        Global.mService.write(cmd);
        // Passes width 15 to StringFix, the same as the Gran Total line, so both amounts follow
        // labels of equal width.
        msg = Global.StringFix(tiq.DESTINO_PSG, 15)+" "+ Global.FormatNumber("###,###,###.##", tiq.VALOR_UNITARIO1);
        Global.mService.sendMessage(msg, "GBK");
        cmd[0] = 0x1b; cmd[1] = 0x21; cmd[2] |= 0x10;//Doble
        Global.mService.write(cmd);
        msg =Global.StringFix("Gran Total:" , 15)+" "+ Global.FormatNumber("###,###,###.##", (Total));
        msg += "\n" + ln;
        Global.mService.sendMessage(msg, "GBK");
        //=====================================
        //Base Pie Doble Ancho
        cmd[0] = 0x1b; cmd[1] = 0x21; cmd[2] |= 0x10;
        Global.mService.write(cmd);

        // The time of printing, read again for each ticket. It is not the sale time.
        String FechaHora = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        msg =
            "Placa: " + tiq.PLACA + "\n" +
                "Interno: " + tiq.NO_INTERNO ;
        Global.mService.sendMessage(msg, "GBK");

        cmd[0] = 0x1b; cmd[1] = 0x21; cmd[2] &= 0xef;//Regular
        Global.mService.write(cmd);
        // The policy block prints only when all four fields are present. If any one is null, the
        // whole block is left out.
        if (
            (tiq.RCC_NO != null) &&
                (tiq.NIT_ASEGURADORA != null) &&
                (tiq.NOMBRE_ASEGURADORA != null) &&
                (tiq.RCC_VENCE != null)) {
          Global.mService.sendMessage(ln, "GBK");
          msg ="Poliza: "+ tiq.RCC_NO+"\n"+
              tiq.NIT_ASEGURADORA+" "+tiq.NOMBRE_ASEGURADORA+"\n"+
              "Vence:"+ Global.SimpleDateFormatString(tiq.RCC_VENCE, "yyyy-MM-dd");
          Global.mService.sendMessage(msg, "GBK");
          Global.mService.sendMessage(ln, "GBK");
        }

        //===================VERSION====================
        cmd[0] = 0x1b; cmd[1] = 0x21; cmd[2] &= 0xef;//Regular
        Global.mService.write(cmd);
        // "%-32.32s" left-aligns the serial text in 32 characters, padding shorter text and
        // cutting longer text at 32.
        msg =String.format("%-32.32s", "Serial:"+Global.SERIAL)+
            "\nUsuario: " + tiq.CD_USUARIO +
            "\nApertura: " + String.format(Text,tiq.NO_APERTURA) +
            "\nImp: " + FechaHora+
            "\nMilenium Android:" + Global.VERSION_NAME + "\n" +
            Global.web;
        Global.mService.sendMessage(msg, "GBK");
        msg="Fabricante:000000000-0 EMPRESA EJEMPLO LTDA";
        Global.mService.sendMessage(msg, "GBK");
        // Requiring a length above 1 skips observations of a single character.
        if (Global.OBS_EMPRESA!=null && Global.OBS_EMPRESA.length()>1)
          Global.mService.sendMessage(Global.OBS_EMPRESA, "GBK");
        // "T" and "B" pick different bitmap generators. One code prints per seat in SILLAS split
        // on "-", so "12-13" gives two codes labelled 12 and 13.
        if (Global.BARCODE_QR.equals("T") || Global.BARCODE_QR.equals("B")) {
          String[] nosilla = tiq.SILLAS.split("-");
          for ( int w=0; w < nosilla.length; w++ ) {
            Global.mService.sendMessage("Terminal Silla ("+nosilla[w]+")", "GBK");
            if (Global.BARCODE_QR.equals("T")) {
              bmpTerminal = Ticket.GenBitmapTerminal(tiq.CD_CIA_USO,tiq.RODAMIENTO,tiq.NUMERO, nosilla[w]);
            } else if (Global.BARCODE_QR.equals("B")) {
              bmpTerminal = Ticket.GenBitmapTerminalTunja(tiq.CD_CIA_USO,tiq.RODAMIENTO,tiq.NUMERO, nosilla[w]);
            }
            PrintPicBmp pg = new PrintPicBmp();
            pg.initCanvas(bmpTerminal.getWidth());
            pg.initPaint();
            pg.drawImageBmp(0,0, bmpTerminal);
            byte[] sendData = pg.printDraw();
            Global.mService.write(sendData);
          }
        }

        Global.mService.sendMessage("\n", "GBK");
        // Controlled separately from BARCODE_QR, with the same per-seat split of SILLAS.
        if (Global.QR_CHECKING.equals("T")) {
          String[] nosilla = tiq.SILLAS.split("-");
          Bitmap bmpChecking=null;
          for ( int w=0; w < nosilla.length; w++ ) {
            Global.mService.sendMessage("Checking Empresa Silla ("+nosilla[w]+")", "GBK");
            bmpChecking = Ticket.GenBitmapChecking(tiq.RODAMIENTO,tiq.NUMERO, nosilla[w]);
            PrintPicBmp pg = new PrintPicBmp();
            pg.initCanvas(bmpChecking.getWidth());
            pg.initPaint();
            pg.drawImageBmp(0,0, bmpChecking);
            byte[] sendData = pg.printDraw();
            Global.mService.write(sendData);
          }
        }

        if (tiq.URL_CONTRATO_TRS != null) {
          Global.mService.sendMessage("Contrato de Transporte", "GBK");
          Bitmap bmpCto = Ticket.GenBitmapContratoTrs(tiq.URL_CONTRATO_TRS, 200,200,200);
          PrintPicBmp pg = new PrintPicBmp();
          pg.initCanvas(bmpCto.getWidth());
          pg.initPaint();
          pg.drawImageBmp(0,0, bmpCto);
          byte[] sendData = pg.printDraw();
          Global.mService.write(sendData);
        }

        //=====================================CUDE=====================================
        if (tiq.getURL_CUDE() != null) {
          Global.mService.sendMessage("CUDE:"+tiq.getCUDE(), "GBK");
          // Reuses the contract generator with different numeric arguments for the CUDE code.
          Bitmap bmpCude = Ticket.GenBitmapContratoTrs(tiq.getURL_CUDE(), 200,350,350);
          PrintPicBmp pg = new PrintPicBmp();
          pg.initCanvas(bmpCude.getWidth());
          pg.initPaint();
          pg.drawImageBmp(0,0, bmpCude);
          byte[] sendData = pg.printDraw();
          Global.mService.write(sendData);
        }
        //===============================================================================
        Global.mService.sendMessage("\n\n\n", "GBK");
      }

    }catch (Exception ex){
      ex.printStackTrace();
      Log.d("Impresion","Falla en Ticket "+ex.getMessage());
    }
  }

  /**
   * Each pass reprints every ticket. PrintTicket catches its own errors, so a failed pass does not
   * stop the next one.
   */
  @Override
  public void run() {
    // This thread has no Runnable target, so Thread.run does nothing here.
    super.run();
    try{
      for (Integer copia=1;copia<=NO_COPIAS;copia++) {
        PrintTicket();
      }
    }catch (Exception ex){
      ex.printStackTrace();
      Log.d("Impresion","Falla en Impresion");
    }
  }
}
