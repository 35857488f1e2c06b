/*
 * Prints an urban dispatch sheet from a single BuildDespachoUrbano on the Bluetooth printer
 * through Global.mService, on its own thread, once per requested copy. Each pass sets the print
 * mode, then sends a title, a company and driver block, a trip and session block, and a footer
 * with print time and app version. Any exception ends only the rest of that copy, and run goes on
 * to the next.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildDespachoUrbano;
import co.com.evberia.despachos.Global;

public class BLUETOOTH_DESPACHO_URBANO extends Thread {
	private Context context;
	private BuildDespachoUrbano Desp;
	private String Result;
	private Integer NO_COPIAS;

	public BLUETOOTH_DESPACHO_URBANO(Context contex, BuildDespachoUrbano Despachos, Integer noCopias) {
		context = contex;
		Desp = Despachos;
		NO_COPIAS = noCopias;
	}

	private void PrintDespacho() {
		
		try {

				//TAMAÑO DE FUENTE
				byte[] cmd = new byte[3];
				cmd[0] = 0x1B;
				cmd[1] = 0x21;
				// A new byte array is all zeros, so this sets only the 0x10 bit, which applies to
				// the leading blank lines.
				cmd[2] |= 0x10;				
				
				Global.mService.write(cmd);
				Global.mService.sendMessage("\n\n\n", "GBK");
							
				// Clearing the 0x10 bit makes the title and everything after it print at normal
				// size.
				cmd[2] &= 0xEF;
				Global.mService.write(cmd);
				
				String msg="******************************\n"+						
							"======PLANILLA DE DESPACHO=====";
				Global.mService.sendMessage(msg, "GBK");
						
				msg ="***************************"+"\n"+
			            "PLANILLA DE DESPACHO"+"\n"+
			            "Decreto 3366 de 2003"+"\n"+
			            "            SALIDA        "+"\n"+
			            Desp.RAZON_SOCIAL+"\n"+
			            Desp.NIT+"\n"+
			            "Calle Ejemplo No 1-23"+"\n"+
			            "TEL. 5550100"+"\n"+			            
			            "Despacho #: "+Desp.DESPACHO+"\n"+
			            "***************************"+"\n"+
			            "Conductor: "+Desp.CONDUCTOR+"\n"+
			            "Cedula: "+Desp.ID_CONDUCTOR.toString()+"\n"+
			            "Vehiculo: "+Desp.NO_INTERNO+" Placa: "+Desp.PLACA+"\n";
				Global.mService.sendMessage(msg, "GBK");

						
						// FECHA is cut to its first 10 characters on the shared object itself, so
						// a value like YYYY-MM-DD hh:mm:ss keeps only YYYY-MM-DD; later copies cut
						// it again with no further change.
						Desp.FECHA = String.format("%.10s",Desp.FECHA);
		
					
					msg ="Fecha:"+Desp.FECHA+" Hora:"+Desp.HORA+"\n"+
						"#Ruta: "+Desp.NO_RUTA+"\n"+
						"Origen: "+Desp.ORIGEN+"\n"+
						"Destino: "+Desp.DESTINO+"\n"+
						"Via: "+Desp.VIA+"\n"+
						"Rod: "+Desp.RODAMIENTO+"\n"+
						"-----------------------------"+"\n"+
						"Despachador _________________"+"\n"+
						"Usuario: "+Global.CD_USUARIO+"\n"+
					    "Apertura: "+Global.NO_APERTURA+"\n";
						Global.mService.sendMessage(msg, "GBK");
					
					cmd[2] &= 0xEF;
					Global.mService.write(cmd);
					
					String now = Global.FormatFecha(System.currentTimeMillis(),
							"yyyy-MM-dd HH:mm:ss");
				
					// The print timestamp is read per copy, so each copy shows its own time.
					msg = "Fecha Hora Impresion: "+ now + "\n"+
							 "Milenium Android:" + Global.VERSION_NAME+"\n"+
							 Global.web+"\n"+
							 "\n\n\n\n\n";
							
					Global.mService.write(cmd);							
					Global.mService.sendMessage(msg, "GBK");
			

		} catch (Exception e) {
			
			e.printStackTrace();
			Result = e.toString();
			Log.e("Impresion", Result);
		} finally {
			

		}
	}

	public void run() {
		super.run();

		try {
			// Copies run from 1 to NO_COPIAS, so zero or below prints nothing, and a null count
			// throws on unboxing into the catch.
			for(int i=1;i<=NO_COPIAS;i++) {
				PrintDespacho();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Impresion", "Falla en Impresion");
		} finally {

		}
	}
}
