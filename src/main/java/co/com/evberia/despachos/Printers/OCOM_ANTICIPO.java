/*
 * Prints one or more receipts headed ANTICIPO on the POS terminal's built-in printer, from a
 * background thread. The constructor stores the context, the ticket data and the copy count, and
 * run() calls PrintTicket once per copy. Each PrintTicket call powers the device pins, fetches the
 * SDK singletons into static fields, configures the printer with a callback that logs the print
 * status, then adds the text lines and prints. The device handles are static, so every instance
 * and thread of this class shares them.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildAnticipo;
import co.com.evberia.despachos.Global;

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
import java.text.DecimalFormat;

public class OCOM_ANTICIPO extends  Thread
{
	/**
	 * Static handles shared by all instances. PowerOnDevice assigns misPos, and InitDev assigns
	 * the others, so they stay null until those have run.
	 */
	public static MiscDevice misPos = null;
	public static  SpDev sp = null;
	public static  IccReader icc = null;
	public static  PiccReader picc = null;
	public static  MagCard mag = null;
	public static  Ped ped = null;
	public static Printer printer = null;
	public static SysCmd sys = null;

	private Context context;
	private BuildAnticipo Ticket;
	/**
	 * run() loops from 1 to this value, so zero or a negative count prints nothing. A null count
	 * throws when it is unboxed, and run() catches and logs that.
	 */
	private Integer NO_COPIAS;
	public OCOM_ANTICIPO(Context contex,BuildAnticipo Ticket,Integer NO_COPIAS)
	{
		super();
		this.context  = contex;
		this.Ticket = Ticket;
		this.NO_COPIAS = NO_COPIAS;

	}
	/**
	 * Fetches each SDK singleton and calls SpDevCreate. PrintTicket calls this for every copy, so
	 * the setup runs again before each print.
	 */
	public static void InitDev()
	{
		sp =  SpDev.getInstance();
		sp.SpDevCreate();
		icc = IccReader.getInstance();
		picc = PiccReader.getInstance();
		mag = MagCard.getInstance();
		ped = Ped.getInstance();
		printer = Printer.getInstance();
		sys = SysCmd.getInstance();

	}

	/**
	 * Reads ro.config.postty through android.os.SystemProperties by reflection. When the property
	 * is null or empty, it creates the misc device and drives both power pins high. When the
	 * property has any value, no pin is touched. Every exception is swallowed.
	 */
	public static void PowerOnDevice()
	{
		try
		{
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			String postty = (String)(get.invoke(c, "ro.config.postty"));
			if(postty == null || postty.isEmpty())
			{
				misPos = new MiscDevice(MiscUtil.POS_MISC_DEV, MiscUtil.POS_MISC_IO);
				misPos.setPinHigh(MiscUtil.POS_PIN_PWR);
				misPos.setPinHigh(MiscUtil.POS_PIN_PWD);
				return;
			}
			else if(postty.length() == 0){
				misPos = new MiscDevice(MiscUtil.POS_MISC_DEV, MiscUtil.POS_MISC_IO);
				misPos.setPinHigh(MiscUtil.POS_PIN_PWR);
				misPos.setPinHigh(MiscUtil.POS_PIN_PWD);
				return;
			}
		}
		catch (Exception e)
		{}
	}

	/**
	 * Drives the same two pins low under the same property test. It depends on misPos having been
	 * created by PowerOnDevice, and a null misPos throws inside the swallowed try.
	 */
	void PowerOffDevice()
	{
		try
		{
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			String postty = (String)(get.invoke(c, "ro.config.postty"));
			if(postty == null || postty.isEmpty())
			{
				misPos.setPinLow(MiscUtil.POS_PIN_PWR);
				misPos.setPinLow(MiscUtil.POS_PIN_PWD);
				return;
			}
			else if(postty.length() == 0){
				misPos.setPinLow(MiscUtil.POS_PIN_PWR);
				misPos.setPinLow(MiscUtil.POS_PIN_PWD);
				return;
			}
		}
		catch (Exception e)
		{}
	}
	/**
	 * Builds and prints one copy in this order: power on, SDK init, command and response timeouts,
	 * context, status callback, buffer clear, then the lines with their font sizes, then Print. If
	 * any step throws, the exception is logged and that copy is dropped, and run() goes on to the
	 * next copy.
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
				printer.Init(new OCOM_ANTICIPO.DeviceResponseStatus(), context);
				printer.ClearPrintData();
				Printer.SetStep(1000);
				Printer.SetPrinterPara((short) 1250);
				printer.SetProperty(0);

				printer.SetFontSize(40);
				printer.AddString("------ANTICIPO-----");
				printer.SetFontSize(25);
				printer.AddString("Nit" + Ticket.NIT);
				printer.AddString("Empresa" + Ticket.RAZON_SOCIAL);
				printer.AddString("*************************");
				printer.AddString("No Anticipo:"+Ticket.NUMERO);
				printer.AddString("Fecha: " + Ticket.FECHA);
				printer.AddString("Hora: " + Ticket.HORA);
				printer.SetFontSize(40);
				printer.AddString("------------------------");
				printer.SetFontSize(25);

				Double Total = Ticket.VALOR_UNITARIO;
				DecimalFormat ss = new DecimalFormat("###,###,###.###");
				ss.format(Ticket.VALOR_UNITARIO);
				DecimalFormat xx = new DecimalFormat("###,###,###.###");
				// The pattern groups thousands and keeps up to three decimals without trailing
				// zeros. For example, 1234567.5 becomes 1,234,567.5 under an English locale; the
				// separators follow the default locale.
				String yy = xx.format(Total);

				printer.AddString("Gran Total:     " + yy);
				printer.SetFontSize(35);
				printer.AddString("Placa: " + Ticket.PLACA);
				printer.AddString("Interno: " + Ticket.NO_INTERNO);

				printer.SetFontSize(40);
				printer.AddString("------------------------");
				printer.SetFontSize(25);


				printer.AddString("Usuario: " + Ticket.CD_USUARIO);
				printer.AddString("Apertura: " + Ticket.NO_APERTURA);

				// The timestamp is taken while each copy is built, so every copy shows its own
				// print time.
				String now = Global.FormatFecha(System.currentTimeMillis(),
						"yyyy-MM-dd HH:mm:ss");
				printer.AddString("Fecha Hora Impresion: " + now);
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
	 * Prints the copies one after another on this thread, and each copy repeats the full device
	 * setup.
	 */
	@Override
	public void run()
	{
		super.run();
		try
		{
			try
			{
				for (int i = 1; i<= NO_COPIAS; i++ )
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
	 * Status callback passed to printer.Init. It logs 0 as finished, logs each of the four listed
	 * negative codes by name, logs any other value as a generic error, and always returns 0.
	 */
	class DeviceResponseStatus extends PosDevCallBackController
	{
		@Override
		public int onPrinterPrint(int status)
		{
			switch (status)
			{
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
