/*
 * Prints a transport waybill from a BuildGuia on the Bluetooth printer via Global.mService, on its
 * own thread. Each copy first builds a fresh bitmap with Guia.GenBitmapGuia. It then sends as text
 * the title, company, route, sender and recipient, the charge lines and the grand total, followed
 * by the bitmap rendered through PrintPicBmp and a footer of session data. run prints at least one
 * copy even when NO_COPIAS is null or below one.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildGuia;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PrintPicBmp;

public class BLUETOOTH_GUIA extends Thread {	
	public BuildGuia Guia;
	public Context context;
	private Integer NO_COPIAS;
	
	public BLUETOOTH_GUIA(Context contex,BuildGuia guia,Integer noCopias){
		context = contex;
		Guia = guia;
		NO_COPIAS = noCopias;
	}
	
	private void PrintGuia(){
		
		// Built outside the try, so an exception from GenBitmapGuia leaves PrintGuia and reaches
		// run's catch, which ends all remaining copies, not just this one.
		Bitmap bmpGuia = Guia.GenBitmapGuia();
		
		try
		{	
				//TAMAÑO DE FUENTE
				byte[] cmd = new byte[3];
				cmd[0] = 0x1B;
				cmd[1] = 0x21;
				// A new byte array is all zeros, so OR-ing 0x10 sets exactly that bit for the
				// leading blank lines.
				cmd[2] |= 0x10;				
				
				Global.mService.write(cmd);
				Global.mService.sendMessage("\n\n\n", "GBK");
							
				// AND with 0x10 keeps the bit that is already set, so the title prints in the same
				// mode as the blank lines.
				cmd[2] &= 0x10;
				Global.mService.write(cmd);
				
				String msg="*****************************\n"+
							"    GUIA DE TRANSPORTE       ";
				Global.mService.sendMessage(msg, "GBK");
						
				// Clearing the 0x10 bit makes the body print at normal size.
				cmd[2] &= 0xEF;
				Global.mService.write(cmd);
						
				msg =	"Nit: "+Guia.NIT+"\n"+
						"Empresa:"+Guia.RAZON_SOCIAL+"\n"+
						"*****************************"+"\n"+
						"No Guia:"+Guia.NO_GUIA+"\n"+
						"Fecha: "+Guia.FECHA+"\n"+
						"--------------------------------";
				Global.mService.sendMessage(msg, "GBK");
	

				msg =  "Forma de Pago: "+Guia.FORMA_PAGO+"\n"+
						  "Tipo Guia: "+Guia.TIPO_GUIA+"\n"+
						  "Tipo Transporte: "+Guia.TIPO_TRANSPORTE+"\n"+
						  "--------------------------------"+"\n"+ 
						  "Origen: "+Guia.REM_CD_MUNICIPIO+Guia.REM_DESC_MUNICIPIO+"\n"+
						  "Destino: "+Guia.DEST_CD_MUNICIPIO+Guia.DEST_DESC_MUNICIPIO+"\n"+
			              "--------------------------------"+"\n";
				Global.mService.sendMessage(msg, "GBK");
					
				
				
				// The identity is printed as plain digits with no grouping, and the newline plus
				// space puts the name on the next line indented by one.
				msg =  "Remitente:"+Global.FormatNumber("###########", Guia.REM_IDENTIDAD)+"\n "+Guia.REM_RAZON_SOCIAL;
				       
				Global.mService.sendMessage(msg, "GBK");
				
			
						  
				msg =  "Destinatario:"+Global.FormatNumber("###########", Guia.DEST_IDENTIDAD)+"\n "+Guia.DEST_RAZON_SOCIAL;
				       
				Global.mService.sendMessage(msg, "GBK");
				
				msg =  "\n";				       
				Global.mService.sendMessage(msg, "GBK");
			
												
				msg =   "--------------------------------";				
				Global.mService.sendMessage(msg, "GBK");
				
				// Each charge label is padded to 15 characters so the amounts start in the same
				// column; the pattern keeps at most two decimals.
				msg = 	"Declarado:     "+Global.FormatNumber("###,###,###.##",Guia.VALOR_DECLARADO);
				Global.mService.sendMessage(msg, "GBK");
				
				msg = 	"Flete:         "+Global.FormatNumber("###,###,###.##",Guia.FLETE);
				Global.mService.sendMessage(msg, "GBK");
				
				msg =   "Seguro:        "+Global.FormatNumber("###,###,###.##",Guia.SEGURO);
				Global.mService.sendMessage(msg, "GBK");
				
				msg =   "Domicilio:     "+Global.FormatNumber("###,###,###.##",Guia.DOMICILIO);
				Global.mService.sendMessage(msg, "GBK");				
				
				msg =   "Reexpedicion:  "+Global.FormatNumber("###,###,###.##",Guia.REEXPEDICION);
				Global.mService.sendMessage(msg, "GBK");
				
				msg =   "--------------------------------";				
				Global.mService.sendMessage(msg, "GBK");
				
				// TOTAL is printed as stored, not recomputed from the charges above.
				msg =   "Gran Total:    "+Global.FormatNumber("###,###,###.##", Guia.TOTAL);				
				Global.mService.sendMessage(msg, "GBK");
				
		
				msg = "--------------------------------";
				Global.mService.sendMessage(msg, "GBK");
	

				// The canvas width follows the bitmap width and the image is drawn at the origin;
				// a null bitmap throws at getWidth and ends this copy before the footer.
				PrintPicBmp pg = new PrintPicBmp();
				pg.initCanvas(bmpGuia.getWidth());
				pg.initPaint();
				pg.drawImageBmp(0, 0, bmpGuia);				  
				byte[] sendData = pg.printDraw();		
				Global.mService.write(sendData);	
				// The newline separates the image from the footer text.
				Global.mService.sendMessage("\n", "GBK");				
				
				cmd[2] &= 0xEF;
				Global.mService.write(cmd);
				
				String now = Global.FormatFecha(System.currentTimeMillis(),
						"yyyy-MM-dd HH:mm:ss");
								
				msg = "Usuario: "+Global.CD_USUARIO+"\n" +
				"Apertura: "+String.format("%.0f", Global.NO_APERTURA)+"\n"+
				"Fecha Hora Impresion: "+now+"\n" +
						"Milenium Android:" + Global.VERSION_NAME+"\n"+
						 Global.web+"\n"+
						 "\n\n\n\n\n\n";
					Global.mService.sendMessage(msg, "GBK");
			
		}catch(Exception e){
			
			e.printStackTrace();
		} finally
		{
			
			
		}
		
	}
	
	public void run(){
		super.run();
		try {		
				// Null, zero or negative copy counts fall back to one copy; e.g. 0 prints once and
				// 3 prints three times.
				int copias = (NO_COPIAS == null || NO_COPIAS < 1) ? 1 : NO_COPIAS;
				for (int i = 0; i < copias; i++) {
					PrintGuia();
				}
		}catch(Exception ex){
			ex.printStackTrace();
			Log.d("Impresion", "Falla en Impresion");
		} finally
		{
			
		}
	} 

}
