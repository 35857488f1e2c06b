/*
 * Prints an advance receipt on the Bluetooth printer from a background thread. run calls
 * PrintTicket once per copy. Each call sends the whole receipt through Global.mService as
 * alternating raw command bytes and GBK-encoded text. A failure inside one copy is logged, and the
 * loop goes on with the next copy.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildAnticipo;
import co.com.evberia.despachos.Global;

/**
 * Thread that prints a bus advance (anticipo) receipt through Global.mService, NO_COPIAS times.
 * Same content as ESCPOS_ANTICIPO; sizes and alignment are raw ESC/POS commands.
 */
public class BLUETOOTH_ANTICIPO extends Thread {

  private Context context;
  private BuildAnticipo Ticket;
  /**
   * Text of the last exception PrintTicket caught; a later failing copy overwrites it.
   */
  private String Result;
  private Integer NO_COPIAS;

  public BLUETOOTH_ANTICIPO(Context contex, BuildAnticipo Ticket, Integer NO_COPIAS) {
    this.context = contex;
    this.Ticket = Ticket;
    this.NO_COPIAS = NO_COPIAS;
  }

  /**
   * Every command is written whole (no bits carried over between commands), so each copy starts
   * from the same printer state.
   */
  private void PrintTicket() {
    try {
      // One 3-byte buffer is reused for every command, and each write sends all three bytes, so
      // every command sets all of its bytes first.
      byte[] cmd = new byte[3];
      //======================================Doble alto, centrado
      cmd[0] = 0x1b; cmd[1] = 0x21; cmd[2] = 0x10;
      Global.mService.write(cmd);
      cmd[0] = 0x1b; cmd[1] = 0x61; cmd[2] = 0x01;
      Global.mService.write(cmd);
      Global.mService.sendMessage("\n\n\n", "GBK");
      Global.mService.sendMessage("ANTICIPO DE BUS", "GBK");

      //======================================Normal
      cmd[0] = 0x1b; cmd[1] = 0x21; cmd[2] = 0x00;
      Global.mService.write(cmd);
      // %.0f rounds away the decimals, e.g. 1523.0 prints as 1523.
      String msg = "Nit: " + Ticket.NIT + "\n" +
              "Empresa:" + Ticket.RAZON_SOCIAL + "\n" +
              "*****************************\n" +
              "No Anticipo:" + String.format("%.0f", Ticket.NUMERO) + "\n" +
              "Fecha: " + Ticket.FECHA + "\n" +
              "Hora: " + Ticket.HORA + "\n" +
              "--------------------------------";
      Global.mService.sendMessage(msg, "GBK");

      //======================================Alinear izquierda
      cmd[0] = 0x1b; cmd[1] = 0x61; cmd[2] = 0x00;
      Global.mService.write(cmd);
      // The advance total is just VALOR_UNITARIO, with no quantity factor.
      Double Total = Ticket.VALOR_UNITARIO;
      // The spaces after the label push the amount toward the right of the line.
      msg = "Gran Total:         " + Global.FormatNumber("###,###,###.##", Total);
      Global.mService.sendMessage(msg, "GBK");

      //======================================Doble alto para el vehiculo
      cmd[0] = 0x1b; cmd[1] = 0x21; cmd[2] = 0x10;
      Global.mService.write(cmd);
      msg = "Placa: " + Ticket.PLACA + "\n" +
              "Interno: " + Ticket.NO_INTERNO;
      Global.mService.sendMessage(msg, "GBK");

      //======================================Pie en letra normal, centrado
      cmd[0] = 0x1b; cmd[1] = 0x21; cmd[2] = 0x00;
      Global.mService.write(cmd);
      cmd[0] = 0x1b; cmd[1] = 0x61; cmd[2] = 0x01;
      Global.mService.write(cmd);
      // Taken inside PrintTicket, so each copy stamps its own print time.
      String FechaHora = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
      msg = "--------------------------------\n" +
              "Usuario: " + Ticket.CD_USUARIO + "\n" +
              "Apertura: " + String.format("%.0f", Ticket.NO_APERTURA) + "\n" +
              "Fecha Hora Impresion: " + FechaHora + "\n" +
              "Milenium Android:" + Global.VERSION_NAME + "\n" +
              Global.web + "\n" +
              "\n\n\n";
      Global.mService.sendMessage(msg, "GBK");

    } catch (Exception e) {
      e.printStackTrace();
      Result = e.toString();
      Log.d("Impresion", "Fallo: " + Result);
    }
  }

  @Override
  public void run() {
    // This thread has no Runnable target, so super.run does nothing.
    super.run();
    try {
      // Counts from 1, so NO_COPIAS = 2 prints twice and 0 or less prints nothing; a null
      // NO_COPIAS throws on unboxing and lands in the catch.
      for (int copia = 1; copia <= NO_COPIAS; copia++) {
        PrintTicket();
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("Impresion", "Falla en Impresion");
    }
  }
}
