/*
 * Prints a cash-register reconciliation report, headed CUADRE DE CAJA, on the POS printer from a
 * background thread. The caller assigns the public Cuadre and context fields and then starts the
 * thread, and run() prints exactly one report. PrintTicket uses the same device start-up sequence
 * as OCOM_ANTICIPO. It then lists each ticket row and sums their values into a local total, lists
 * the per-company totals, and compares the local total with Cuadre.Remoto. Finally it adds a
 * cash-balance block when a global flag is set.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildCuadre;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.Modelo.ModeloCaja;

import com.bw.spdev.IccReader;
import com.bw.spdev.MagCard;
import com.bw.spdev.Ped;
import com.bw.spdev.PiccReader;
import com.bw.spdev.PosDevCallBackController;
import com.bw.spdev.Printer;
import com.bw.spdev.SpDev;
import com.bw.spdev.SysCmd;
import com.cydaza.misc.MiscDevice;
import com.cydaza.misc.MiscUtil;

import java.lang.reflect.Method;

public class OCOM_CUADRE extends Thread {
    public static MiscDevice misPos = null;
    public static SpDev sp = null;
    public static IccReader icc = null;
    public static PiccReader picc = null;
    public static MagCard mag = null;
    public static Ped ped = null;
    public static Printer printer = null;
    public static SysCmd sys = null;
	/**
	 * No constructor sets these fields, so they must be assigned before start(). If Cuadre is
	 * null, PrintTicket throws at its first read of Cuadre, before Print; the exception is logged
	 * and nothing is printed.
	 */
	public BuildCuadre Cuadre;
	public Context context;
	/**
	 * Fetches each SDK singleton and calls SpDevCreate, again on every report.
	 */
	public static void InitDev() {
		sp = SpDev.getInstance();
		sp.SpDevCreate();
		icc = IccReader.getInstance();
		picc = PiccReader.getInstance();
		mag = MagCard.getInstance();
		ped = Ped.getInstance();
		printer = Printer.getInstance();
		sys = SysCmd.getInstance();

	}
	/**
	 * Creates the misc device and raises both power pins only when ro.config.postty is null or
	 * empty. Every exception is swallowed.
	 */
	public static void PowerOnDevice() {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			String postty = (String) (get.invoke(c, "ro.config.postty"));
			if (postty == null || postty.isEmpty()) {
				misPos = new MiscDevice(MiscUtil.POS_MISC_DEV, MiscUtil.POS_MISC_IO);
				misPos.setPinHigh(MiscUtil.POS_PIN_PWR);
				misPos.setPinHigh(MiscUtil.POS_PIN_PWD);
				return;
			} else if (postty.length() == 0) {
				misPos = new MiscDevice(MiscUtil.POS_MISC_DEV, MiscUtil.POS_MISC_IO);
				misPos.setPinHigh(MiscUtil.POS_PIN_PWR);
				misPos.setPinHigh(MiscUtil.POS_PIN_PWD);
				return;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Lowers the same pins under the same property test, using the misPos that PowerOnDevice
	 * created.
	 */
	void PowerOffDevice() {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			String postty = (String) (get.invoke(c, "ro.config.postty"));
			if (postty == null || postty.isEmpty()) {
				misPos.setPinLow(MiscUtil.POS_PIN_PWR);
				misPos.setPinLow(MiscUtil.POS_PIN_PWD);
				return;
			} else if (postty.length() == 0) {
				misPos.setPinLow(MiscUtil.POS_PIN_PWR);
				misPos.setPinLow(MiscUtil.POS_PIN_PWD);
				return;
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Configures the printer as OCOM_ANTICIPO does, then adds the header, the ticket rows, the
	 * company totals, the comparison and the optional balance block, and prints. Any exception
	 * aborts the whole report and is only logged.
	 */
	private void PrintTicket()
	{
		try
		{
			try
			{
				PowerOnDevice();
				InitDev();
				sys.SetCmdSendMaxWT(1000);
				sys.SetRspRecvMaxWT(1000);
				sp.SpDevSetAppContext(context);
				sp.SpDevSetAppContext(context);
				printer.Init(new DeviceResponseStatus(), context);
				printer.ClearPrintData();
				Printer.SetStep(1000);
				Printer.SetPrinterPara((short) 1250);
				printer.SetProperty(0);

				printer.SetFontSize(25);
				printer.AddString("***************************");
				printer.AddString("*************************");
				printer.AddString("======CUADRE DE CAJA=====");
				printer.AddString(Cuadre.RAZON_SOCIAL);
				printer.AddString("Nit: "+Cuadre.NIT);

				printer.AddString("Taquilla: "+Cuadre.Taquilla);
				printer.AddString("Fecha: "+Cuadre.Fecha);
				printer.AddString("Apertura: "+Cuadre.Apertura +"-"+Cuadre.Sucursal);
				printer.AddString("Usuario: "+Cuadre.Usuario);
				printer.SetFontSize(40);
				printer.AddString(Cuadre.EstApert);
				printer.SetFontSize(25);
				printer.AddString("*************************");
				printer.SetFontSize(20);
				ModeloCaja resulCaja =  new ModeloCaja();

				// tot sums only the ticket rows. For example, rows worth 15000 and 22000 give
				// 37000, and that total feeds the Total, Local and Dif lines.
				Double tot = 0.0;
				for (int p = 0; p <Cuadre.TotaTiquetes.size(); p++)
				{
					resulCaja =		Cuadre.TotaTiquetes.get(p);

					String s = resulCaja.getNoInterno() + " " + resulCaja.getHora() + " " + resulCaja.getCiudadDestino() + " " + resulCaja.getTipo() + " " + resulCaja.getAsientosVendidos() + "  " + resulCaja.getValor().toString();
					tot =  tot + resulCaja.getValor();
					// Each row is laid out in fixed columns. The destination is padded or cut to
					// exactly 8 characters, so Bucaramanga becomes Bucarama, and the seat count is
					// right-aligned in 2 characters. A null value, hour or seat count throws and
					// aborts the report.
					printer.AddString(resulCaja.getNoInterno()+"   "+resulCaja.getHora().toString()+"   "+String.format("%-8.8s", resulCaja.getCiudadDestino())+"     "+resulCaja.getTipo()+"   "+String.format("%2s",resulCaja.getAsientosVendidos().toString())+"    "+ resulCaja.getValor().toString());
				}
				printer.SetFontSize(25);
				printer.AddString("Total ==>>  " + Global.FormatNumber("###,###,###.##", tot));
				printer.AddString("***TOTALES POR EMPRESA***");

				ModeloCaja resulEmpresa = new ModeloCaja();
				// Company rows are printed in list order and are not added into tot, so the Local
				// line reflects only the ticket rows.
				for (int p = 0; p < Cuadre.TotalEmpresas.size(); p++)
				{
					resulEmpresa = Cuadre.TotalEmpresas.get(p);
					String emp = resulEmpresa.getEmpresa() + "  " + resulEmpresa.getAsientosVendidos() + "  " + Global.FormatNumber("###,###,###.##", resulEmpresa.getValor());
					printer.AddString(emp);
				}
				printer.AddString("*************************");
				// Example: a tot of 37000 and a Remoto of 35000 give a difference of 2000 on the
				// Dif line.
				printer.AddString("Local  $:  " + Global.FormatNumber("###,###,###.##", tot));
				printer.AddString("Remoto $:  " + Global.FormatNumber("###,###,###.##", Cuadre.Remoto));
				// The difference is the local total minus the remote total. Cuadre.Remoto must be
				// non-null.
				printer.AddString("Dif    $:  " + Global.FormatNumber("###,###,###.##", tot- Cuadre.Remoto));
				printer.AddString("*************************");
				// The balance block is printed only when SALDO_CAJA equals "T". Its four amounts
				// come from Cuadre as supplied and are not recomputed here. They go out as one
				// AddString call with embedded newlines.
				if (Global.SALDO_CAJA.equals("T"))
				{
					String msg = "________SALDOS CAJA______________\n";
					msg += "Saldo Anterior  $: " + Global.FormatNumber("###,###,###.##", Cuadre.SA) + "\n";
					msg += "Ingresos        $: " + Global.FormatNumber("###,###,###.##", Cuadre.INGRESOS) + "\n";
					msg += "Egresos         $: " + Global.FormatNumber("###,###,###.##", Cuadre.EGRESOS) + "\n";
					msg += "Nuevo Saldo     $: " + Global.FormatNumber("###,###,###.##", Cuadre.NS) + "\n";
					msg += "_______________________________";
					printer.AddString(msg);
				}
				String now = Global.FormatFecha(System.currentTimeMillis(),
						"yyyy-MM-dd HH:mm:ss");
				// The print time is taken when the report is built, not taken from Cuadre.
				printer.AddString("Fecha Hora Impresion: "+ now);
				printer.AddString("*************************");

				printer.SetFontSize(20);
				printer.AddString("Milenium Android:" + Global.VERSION_NAME);
				printer.AddString(Global.web);

				printer.Print();
				printer.AddString("\r\n "); // 6 lineas vacias
				printer.AddString("\r\n ");
				printer.AddString("\r\n ");
				printer.AddString("\r\n ");
				printer.AddString("\r\n ");
				printer.AddString("\r\n ");
				printer.AddString("_");



		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d("Impresion", "Falla en Impresion");
		}
		finally
		{

		}
	}
		finally
	{

	}
	}
	/**
	 * Prints exactly one report, since this class has no copy count.
	 */
	@Override
	public void run()
	{
		super.run();
		try
		{
			try
			{

				PrintTicket();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.d("Impresion", "Falla en Impresion");
			}
			finally
			{

			}
		}
		finally
		{

		}
	}
	/**
	 * Status callback passed to printer.Init. It logs success (0), the four named negative codes,
	 * or a generic error for any other value, and always returns 0.
	 */
	class DeviceResponseStatus extends PosDevCallBackController {

		@Override
		public int onPrinterPrint(int status) {
			switch (status) {
				case 0:
					Log.e(null, "print finish");
					break;
				case -40001:
					Log.e(null, "RET_PRINTER_ERR_COMERR");
					break;
				case -40002:
					Log.e(null, "RET_PRINTER_ERR_NOPAPER");
					break;
				case -40003:
					Log.e(null, "RET_PRINTER_ERR_HT");
					break;
				case -40004:
					Log.e(null, "RET_PRINTER_ERR_BMPLOST");
					break;
				default:
					Log.e(null, "RET_PRINTER_ERR_OTHER");
					break;
			}
			return 0;
		}

	}
}
