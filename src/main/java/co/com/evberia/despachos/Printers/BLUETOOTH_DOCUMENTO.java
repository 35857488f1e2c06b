/*
 * Prints a single document receipt from a BuildDocumento on the Bluetooth printer via
 * Global.mService, on its own thread, once per requested copy. Each pass switches the 0x10
 * print-mode bit between sections: the title, description and value are printed with it set, and
 * the field block, holder block and footer without it. Which holder block prints depends on
 * ID_PROPIETARIO, and a failure ends only the current copy.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildDocumento;
import co.com.evberia.despachos.Global;

public class BLUETOOTH_DOCUMENTO extends Thread {
	private Context context;
	private BuildDocumento Doc;
	private String Result;
	private Integer NO_COPIAS;

	public BLUETOOTH_DOCUMENTO(Context contex, BuildDocumento Documento, Integer noCopias) {
		context = contex;
		Doc = Documento;
		NO_COPIAS = noCopias;
	}

	private void PrintDoc() {
		
		try {

			//TAMAÑO DE FUENTE
			byte[] cmd = new byte[3];
			cmd[0] = 0x1B;
			cmd[1] = 0x21;
			// A new byte array is all zeros, so OR-ing 0x10 sets exactly that bit.
			cmd[2] |= 0x10;				
			
			Global.mService.write(cmd);
			Global.mService.sendMessage("\n\n\n", "GBK");
						
			// AND with 0x10 keeps only that bit, which is already set, so the title prints in the
			// same mode as the blank lines.
			cmd[2] &= 0x10;
			Global.mService.write(cmd);
			
			String msg="-----------DOCUMENTO------------";
			Global.mService.sendMessage(msg, "GBK");
						
			cmd[2] &= 0xEF;
			Global.mService.write(cmd);
					
			msg =  "Tipo Documento: "+Doc.TIPO_DOCUMENTO+"\n"+
					  "Prefijo: "+Doc.PREFIJO+"\n"+
					  "Número: "+Doc.NUMERO_DOCUMENTO+"\n"+
					  "Fecha: "+Doc.FECHA+"\n"+
					  "--------------------------------"+"\n"+
					  "Preimpreso: "+Doc.PREIMPRESO+"\n"+
					  "Item: "+Doc.ITEM;
			Global.mService.sendMessage(msg, "GBK");
					
			cmd[2] |= 0x10;
			Global.mService.write(cmd);
			
			msg =  "Descripcion: "+Doc.DETALLE;         
			Global.mService.sendMessage(msg, "GBK");
								
			cmd[2] &= 0xEF;
			Global.mService.write(cmd);
			
			// This compares with the literal text null, not a Java null, and picks the third-party
			// line; any other value prints the vehicle number and plate. A real null
			// ID_PROPIETARIO throws here and ends this copy.
			if (Doc.ID_PROPIETARIO.equals("null")) {
				msg =  "Tercero: "+Doc.NIT_TERCERO;
				Global.mService.sendMessage(msg, "GBK");
			} else {
				msg =  "Movil: "+Doc.CD+"\n"+
				  "Placa: "+Doc.PLACA_DOC;

			    Global.mService.sendMessage(msg, "GBK");
			}
			
			cmd[2] |= 0x10;
			Global.mService.write(cmd);
			
			// The pattern ##,###,### prints VALOR with no decimal places.
			msg =  "-----------------------------"+"\n"+
				  "Valor: "+Global.FormatNumberFx("##,###,###", Doc.VALOR)+"\n"+
				  "-----------------------------";


			Global.mService.sendMessage(msg, "GBK");
			
			String now = Global.FormatFecha(System.currentTimeMillis(),
					"yyyy-MM-dd HH:mm:ss");
			cmd[2] &= 0xEF;
			Global.mService.write(cmd);
			Global.mService.write(cmd);
			// The serial field is padded or cut to exactly 32 characters to match the dashed
			// rules.
			msg = String.format("%-32.32s", "Serial:"+Global.SERIAL)+"\n"+
				  "Usuario: "+Global.CD_USUARIO+"\n"+
				  "Apertura: "+String.format("%.0f", Global.NO_APERTURA)+"\n"+
					"Imp: "+now+"\n"+
					 "Milenium Android:" + Global.VERSION_NAME+"\n"+
					 Global.web+"\n"+
					 "\n\n\n\n\n\n";
					Global.mService.sendMessage(msg, "GBK");
			

		} catch (Exception e) {
			
			e.printStackTrace();
			Result = e.toString();
			Log.d("Impresion", "Fallo: "+Result);
		} finally {
			

		}
	}

	public void run() {
		super.run();

		try {
			// Copies run from 1 to NO_COPIAS, so zero or below prints nothing, and a null count
			// throws on unboxing into the catch.
			for(int i=1;i<=NO_COPIAS;i++) {
				PrintDoc();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("Impresion", "Falla en Impresion");
		} finally {

		}
	}
}
