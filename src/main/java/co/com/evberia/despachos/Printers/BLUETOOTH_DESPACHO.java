/*
 * Prints one dispatch sheet per entry of a dispatch list on a Bluetooth receipt printer, on its
 * own thread, repeated for the requested number of copies. run loops over the copies, and each
 * PrintDespacho pass walks every entry. For each entry it sends an ESC ! print-mode command, an
 * optional logo rendered through PrintPicBmp and a header of trip data. It then prints the non-D
 * ticket lines with their total, the D lines with their sum and net, and a footer of session data
 * from Global. All output goes through the shared Global.mService in paper order, so each mode
 * byte must be written before the text it styles.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Adapters.ListDespachoData;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PrintPicBmp;

import java.util.ArrayList;

public class BLUETOOTH_DESPACHO extends Thread {
	private Context context;
	private ArrayList<ListDespachoData> Desp;
	private Integer NO_COPIAS;
	/**
	 * Holds the logo of the entry being printed; it is overwritten for each entry that has one.
	 */
	private Bitmap bmpAj;

	public BLUETOOTH_DESPACHO(Context contex, ArrayList<ListDespachoData> Despachos, Integer noCopias) {
		context = contex;
		Desp = Despachos;
		NO_COPIAS = noCopias;
	}

	private void PrintDespacho() {
		
		// 32 dashes, the same width as the padded serial field in the footer.
		String Line="--------------------------------\n";
		// One try wraps the whole entry loop, so an exception in any entry stops the remaining
		// entries of this copy; run then starts the next copy from the first entry again.
		try {
			for(int j=0;j<Desp.size();j++) {
				// Totals are reset per entry so each sheet shows only its own tickets.
				Double Total = 0.0;
				Double Dctos = 0.0;
				Double Neto = 0.0;
				Integer Total_Cant=0;

					// ESC ! : modo de impresion (0x10 = doble altura)
					byte[] cmd = new byte[3];
					cmd[0] = 0x1B;
					cmd[1] = 0x21;
					// A new byte array is all zeros, so OR-ing 0x10 leaves exactly 0x10 in the
					// mode byte.
					cmd[2] |= 0x10;				
					
					Global.mService.write(cmd);
					Global.mService.sendMessage("\n\n\n", "GBK");
					
					// The logo is optional; entries without LOGO go straight to the title.
					if (Desp.get(j).LOGO != null){
					  bmpAj = Desp.get(j).LOGO;
					  PrintPicBmp pg = new PrintPicBmp();
					  // The canvas width follows the bitmap's own width, and the image is drawn at
					  // the origin.
					  pg.initCanvas(bmpAj.getWidth());
					  pg.initPaint();
					  pg.drawImageBmp(0, 0, bmpAj);				  
					  byte[] sendData = pg.printDraw();  
					  Global.mService.write(sendData);	
					}
	
				
					cmd[2] |= 0x10;
					Global.mService.write(cmd);
				
					String msg="******************************\n"+
								"======PLANILLA DE DESPACHO=====";
					Global.mService.sendMessage(msg, "GBK");
					String libro="";
					// The Libro Viaje line appears only for a positive LIBRO_V; zero or below
					// leaves libro empty, so the concatenation below adds nothing.
					if (Desp.get(j).LIBRO_V > 0)
					{
						libro =	"Libro Viaje: "+Global.FormatNumber("#########", Desp.get(j).LIBRO_V)+"\n";					
					}
						
					
					// AND with 0xEF clears only the 0x10 bit, so the header block prints at normal
					// size.
					cmd[2] &= 0xEF;
					Global.mService.write(cmd);
					
					
					msg="Nit: "+Desp.get(j).NIT+"\n"+
						"Empresa:"+Desp.get(j).RAZON_SOCIAL+"\n"+
						  "Despacho #:"+Desp.get(j).DESPACHO+"-"+j+"\n"+
							libro+
							"Taquilla: "+Desp.get(j).DESC_SUCURSAL+"\n"+
						"*******************************\n"+
						"Rodamiento: "+Desp.get(j).RODAMIENTO+"\n"+
						"Conductor: "+Desp.get(j).ID_CONDUCTOR+"  "+Desp.get(j).CONDUCTOR+"\n"+
						"Vehiculo: "+Desp.get(j).NO_INTERNO+" Placa: "+Desp.get(j).PLACA+"\n"+
						"Fecha:"+Desp.get(j).FECHA+"\n"+
						"Hora:"+Desp.get(j).HORA+"\n"+
						"Agencia:"+Desp.get(j).CD_SUCURSAL+"-"+Desp.get(j).DESC_SUCURSAL+"\n"+
						"Origen: "+Desp.get(j).ORIGEN+"\n"+
						"Destino: "+Desp.get(j).DESTINO+"\n"+
						"Via: "+Desp.get(j).VIA+"\n"+Line+
						"Punto         Cant       Valor";
					Global.mService.sendMessage(msg, "GBK");
														
					// A null ticket list prints no detail lines and leaves every total at zero.
					if (Desp.get(j).ListTicket != null) {
						for (int i = 0; i < Desp.get(j).ListTicket.size(); i++) {
							
							// Tickets with TIPO D are kept out of this pass and printed after the
							// total as discounts.
							if (!Desp.get(j).ListTicket.get(i).getTIPO().equals("D")) {
								cmd[2] &= 0xEF;
								Global.mService.write(cmd);
								// Each detail line holds the first character of TIPO, PUNTO padded
								// or cut to 10 characters (Terminal Norte becomes Terminal N), the
								// quantity as at least two digits, then the formatted value.
								msg=String.format("%.1s", Desp.get(j).ListTicket.get(i).getTIPO())+" "+
				            		String.format("%-10.10s", Desp.get(j).ListTicket.get(i).getPUNTO())+" "+
				            		String.format("%02d",Desp.get(j).ListTicket.get(i).getCANTIDAD())+" "+
									Global.FormatNumberFx("###,###,###.###", Desp.get(j).ListTicket.get(i).getVALOR());		
								Global.mService.sendMessage(msg, "GBK");
								// Total adds every non-D value, including annulled ones, while the
								// count below does not.
								Total = Total + Desp.get(j).ListTicket.get(i).getVALOR();
								// Quantity is skipped when ANULADO is D or TIPO is A; e.g. tickets
								// (P,3), (A,2) and an annulled (P,1) give Total_Cant 3, while
								// Total sums all three values.
								if(!(Desp.get(j).ListTicket.get(i).getANULADO().equals("D")||Desp.get(j).ListTicket.get(i).getTIPO().equals("A")))	
									 Total_Cant= Total_Cant + Desp.get(j).ListTicket.get(i).getCANTIDAD();
							}
						}

					}
					
					cmd[2] &= 0x10;
					Global.mService.write(cmd);
					// Total_Cant and the formatted Total are joined with no separator.
					msg=Line+"Total=> "+Total_Cant+Global.FormatNumberFx("###,###,###.###",Total)+"\n"+Line;
					Global.mService.sendMessage(msg, "GBK");
					
					if (Desp.get(j).ListTicket != null) {
						for (int i = 0; i < Desp.get(j).ListTicket.size(); i++) {
							// Second pass over the same list, printing only the D tickets and
							// summing them into Dctos.
							if (Desp.get(j).ListTicket.get(i).getTIPO().equals("D")) {
							cmd[2] &= 0xEF;
							Global.mService.write(cmd);
							msg=String.format("%.1s", Desp.get(j).ListTicket.get(i).getTIPO())+" "+
				            		String.format("%-10.10s", Desp.get(j).ListTicket.get(i).getPUNTO())+" "+
				            		String.format("%02d",Desp.get(j).ListTicket.get(i).getCANTIDAD())+" "+
									Global.FormatNumberFx("###,###,###.###", Desp.get(j).ListTicket.get(i).getVALOR());		
								Global.mService.sendMessage(msg, "GBK");
								Dctos = Dctos + Desp.get(j).ListTicket.get(i).getVALOR();								
							}
						}

					}
					
				    // Dctos is added as stored, so the sign of the D values decides whether Neto
				    // falls below Total.
				    Neto = Total+Dctos;					    					
					cmd[2] |= 0x10;
					Global.mService.write(cmd);
					msg=Line+"Dctos=> "+Global.FormatNumberFx("###,###,###.###", Dctos)+"\n"+Line+
					    "Neto=> "+Global.FormatNumberFx("###,###,###.###", Neto)+"\n"+Line;
					Global.mService.sendMessage(msg, "GBK");
					
					cmd[2] &= 0xEF;
					Global.mService.write(cmd);
					msg =  "\n\n\n\nDespachador __________________";
					Global.mService.sendMessage(msg, "GBK");
					
					// The timestamp is taken when each sheet's footer is built, so every entry and
					// copy shows its own print time.
					String now = Global.FormatFecha(System.currentTimeMillis(),
							"yyyy-MM-dd HH:mm:ss");
					cmd[2] &= 0xEF;
					Global.mService.write(cmd);
					// The serial field is padded or cut to exactly 32 characters, and the trailing
					// newlines feed the paper out after the sheet.
					msg = 	String.format("%-32.32s", "Serial:"+Global.SERIAL)+"\n"+
							"Usuario: "+Global.CD_USUARIO+"\n"+
							"Apertura: "+Global.FormatNumber("############", Global.NO_APERTURA)+"\n"+
							"Imp: "+now+"\n" +
							 "Milenium Android:" + Global.VERSION_NAME+"\n"+
							 Global.web+"\n"+
							 "\n\n\n\n\n\n";

							
					Global.mService.sendMessage(msg, "GBK");
			}

		} catch (Exception e) {

			Log.e("error", e.getMessage());
			e.printStackTrace();

		} finally {
			

		}
	}

	/**
	 * Copies are counted from 1 to NO_COPIAS, so zero or a negative count prints nothing; a null
	 * count fails on unboxing and is caught below.
	 */
	public void run() {
		super.run();

		try {
			for(int i=1;i<=NO_COPIAS;i++) {
				PrintDespacho();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("Impresion", "Falla en Impresion");
		} finally {

		}
	}
}
