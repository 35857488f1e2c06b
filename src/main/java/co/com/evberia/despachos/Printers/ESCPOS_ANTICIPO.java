/*
 * Prints a bus advance receipt from a BuildAnticipo through the Global.mEscPos helper on a
 * background thread, once per requested copy. run calls PrintTicket NO_COPIAS times. Each call
 * initialises the printer, prints the centred header, amount and vehicle lines in font A, then
 * prints the user and print-time footer in font B.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildAnticipo;
import co.com.evberia.despachos.Global;

public class ESCPOS_ANTICIPO extends Thread{

  private Context context;
  private BuildAnticipo Ticket;
  private Integer NO_COPIAS;


  public ESCPOS_ANTICIPO(Context contex, BuildAnticipo Ticket, Integer NO_COPIAS) {
    this.context = contex;
    this.Ticket = Ticket;
    this.NO_COPIAS = NO_COPIAS;
  }

  private void PrintTicket(){

    try{

      // Called at the start of every copy, before the font and alignment are chosen.
      Global.mEscPos.init_printer();
      Global.mEscPos.select_fontA();
      Global.mEscPos.justification_center();
      Global.mEscPos.print_line("\n\n\n");
      String msg="";
      msg =
          "     ANTICIPO DE BUS        \n"+
              "Nit: "+Ticket.NIT+"\n"+
              "Empresa:"+Ticket.RAZON_SOCIAL+"\n"+
              "*****************************\n"+
              "No Anticipo:"+String.format("%.0f",Ticket.NUMERO)+"\n"+
              "Fecha: "+Ticket.FECHA+"\n"+
              "Hora: "+Ticket.HORA+"\n"+
              "--------------------------------\n";
      Global.mEscPos.print_line(msg);

      // The total is the single unit value, with no multiplication by a count.
      Double Total=Ticket.VALOR_UNITARIO;
      msg = "Gran Total:         " + Global.FormatNumber("###,###,###.##", Total) + "\n";
      Global.mEscPos.print_line(msg);
      msg =
          "Placa: " + Ticket.PLACA + "\n" +
          "Interno: " + Ticket.NO_INTERNO+"\n"+
          "--------------------------------";
      Global.mEscPos.print_line(msg);
      Global.mEscPos.select_fontB();
      String FechaHora = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
      msg = "Usuario: " + Ticket.CD_USUARIO + "\n" +
            "Apertura: " + String.format("%.0f", Ticket.NO_APERTURA)+"\n" +
            "Fecha Hora Impresion: " + FechaHora + "\n" +
            "Milenium Android:" + Global.VERSION_NAME + "\n" +
            Global.web+"\n";
      Global.mEscPos.print_line(msg);
      Global.mEscPos.print_line("\n\n");

    }catch (Exception ex){
      ex.printStackTrace();
    }
  }

  @Override
  public void run() {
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
