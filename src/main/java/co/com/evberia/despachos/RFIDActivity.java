/*
 * Runs a contactless card screen. The detect button opens the reader shared in PosUtils.picc and
 * starts a background ReadThread, which tries three detection modes about every half second until
 * a card answers or it is told to stop. The thread reports to the main thread through handler1
 * with code 9 for each round, 1 when a card is found and 0 when it stops without one. On code 1
 * the card's type, serial number and info are read into the text fields. The send button turns a
 * hex string into bytes and passes it to the reader as an APDU, then prints the response and
 * status words.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bw.help.appfun.BCDHelper;

import java.io.UnsupportedEncodingException;

public class RFIDActivity extends Activity 
{
	Button  btnPiccSend,btnPiccDetect;
	EditText picc_cardtype,picc_cardsn,picc_cardinfo,picc_apdu;
	TextView picc_msg,title;
	TextView piccCardType,piccCardSn,piccCardInfo;
	/**
	 * Channel reported by the reader for the last detected card, handed back to Remove on the next
	 * detect press.
	 */
	byte picclogicch;
	/**
	 * piccflag is 1 from a card read in readDetectedCard until the next detect press removes it;
	 * notgoflag is set to 1 after a failed Open and 0 after a successful one.
	 */
	int piccflag,notgoflag;
	BCDHelper bcd;
	ReadThread rth;
	ScrollView scroview;
	
	/**
	 * Created on the main thread with no looper argument, so handleMessage runs there; ReadThread
	 * sends only message codes, and all view changes happen here.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if( msg.what == 9 ){
				picc_msg.append("Please Credit Card........\n");	Log.d("RFID","Please Credit Card........");
			}
			if( msg.what == 0 ){
				picc_msg.append("Didn't detect the Picc Card,timeout! \n");	Log.d("RFID","Didn't detect the Picc Card,timeout!");
				picc_msg.scrollTo(0, picc_msg.getHeight());	
			}
			if( msg.what == 1 ){
				readDetectedCard();				
			}
			// These run after every code, including 1, so the log view ends on its newest line.
			picc_msg.scrollTo(0, picc_msg.getHeight());
			scroll2Bottom(scroview,picc_msg);
		}
	};
	
	/**
	 * Reached only through handler1 message 1, after a Detect call returned 0. One 100-byte buffer
	 * is reused for the type, serial and info answers.
	 */
	private void readDetectedCard()
	{
		int ret=0;
		piccflag = 1;
		picclogicch = PosUtils.picc.GetCardChanleFunction();
		picc_msg.append(getString(R.string.picc_DetectedPicc)+"\n");
		Log.d("RFID","Detects contactless IC card acces");
		picc_msg.scrollTo(0, picc_msg.getHeight());
		byte[] tmp = new byte[100];
		// The type is a single byte at index 0; ISO-8859-1 gives one character per byte, so the
		// decoded string has 100 characters.
		tmp[0] =PosUtils.picc.GetCardTypeFunction();
		try
		{
			String stmp = new String(tmp,"ISO-8859-1");
			picc_cardtype.setText(stmp);
			picc_msg.append(getString(R.string.picc_PiccCardType)+stmp+"\n");
			Log.d("RFID","Tipo Tarjeta : "+stmp+"\n");
		} catch( UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// The return value is the byte count written into tmp; zero or less takes the error
		// branch. bcdToString gets ret*2, so a 4-byte serial is passed as 8.
		ret = PosUtils.picc.GetCardSNFunction(tmp);
		if(ret > 0)
		{
			String s_sn = BCDHelper.bcdToString(tmp, 0, ret*2);
			picc_cardsn.setText(s_sn);
			picc_msg.append(getString(R.string.picc_PiccCardType)+s_sn+"\n");
			Log.d("RFID","Serial tarjeta "+s_sn);
		}
		else
		{
			picc_msg.append("Get the card SN Err!  \n");
			Log.d("RFID","get el card sn error");
		}
		// The serial string was built before this call, so overwriting tmp here does not change
		// it.
		ret = PosUtils.picc.GetCardInfoFunction(tmp);
		if(ret > 0)
		{
			String s_info = BCDHelper.bcdToString(tmp, 0, ret*2);
			picc_cardinfo.setText(s_info);
			picc_msg.append(getString(R.string.picc_PiccCardType)+s_info+"\n");
			Log.d("RFID","Info Tarjeta:"+s_info);
		}
		else
		{
			picc_msg.append("Get the card info Err!  \n");
			Log.d("RFID","no detecta nada");
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		Log.e(null, "enter the Picc demo activity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rfid);
		bcd = new BCDHelper();
		// The reader is kept in PosUtils and fetched only when none is stored yet.
		if (PosUtils.picc == null) PosUtils.picc = com.bw.spdev.PiccReader.getInstance();
		// No card detected yet, so the first detect press does not call Remove.
		piccflag =0;
		picclogicch =0;
		title = (TextView) findViewById(R.id.piccTitle);
		title.setText(R.string.picc_Button);
		scroview = (ScrollView) findViewById(R.id.scroll);
		picc_cardtype = (EditText) findViewById(R.id.editPiccCardType);
		picc_cardsn = (EditText) findViewById(R.id.editPiccCardSn);
		picc_cardinfo = (EditText) findViewById(R.id.editPiccCardInfo);
		picc_apdu = (EditText) findViewById(R.id.editPiccApdu);
		picc_msg = (TextView) findViewById(R.id.PiccMsgView);
		btnPiccSend = (Button) findViewById(R.id.btnPiccSend);
		btnPiccDetect = (Button) findViewById(R.id.btnPiccDetectCard);
		btnPiccSend.setText(R.string.picc_SendApdu);
		btnPiccDetect.setText(R.string.picc_StartDetect);	
		piccCardType = (TextView) findViewById(R.id.piccCardType);
		piccCardInfo = (TextView) findViewById(R.id.piccCardInfo);
		piccCardSn = (TextView) findViewById(R.id.piccCardSn);
		piccCardType.setText(R.string.picc_PiccCardType);
		piccCardInfo.setText(R.string.picc_PiccCardInfo);
		piccCardSn.setText(R.string.picc_PiccCardSn);
		Log.d("RFID", "entrando");
		// One listener serves both buttons and chooses its work by view id.
		ModuleButton listener = new ModuleButton();
		btnPiccDetect.setOnClickListener(listener);
		btnPiccSend.setOnClickListener(listener);

	}





	/**
	 * The scroll is posted to the calling thread's queue instead of running at once, so heights
	 * measured by then can include text just appended. The offset is the inner height minus the
	 * scroll height, floored at 0: 900 px of text in a 600 px view scrolls to 300, and 400 px
	 * stays at 0.
	 */
	public static void scroll2Bottom(final ScrollView scroll, final View inner) {
		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				if (scroll == null || inner == null) {
					return;
				}

				int offset = inner.getMeasuredHeight()
						- scroll.getMeasuredHeight();

				if (offset < 0) {
					offset = 0;
				}

				scroll.scrollTo(0, offset);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		Log.e(null, "enter the keydown process");
		// Back stops the polling thread and closes the reader before finishing; the key is still
		// passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if( rth != null )
				rth.stopRunning();
			PosUtils.picc.Close();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	class ModuleButton implements View.OnClickListener
	{
		int ret;
		public void onClick(View v) 
		{		
			switch( v.getId() )
			{
			case R.id.btnPiccDetectCard:
				picc_cardsn.setText("");
				picc_cardtype.setText("");
				picc_cardinfo.setText("");
				// A card left from the last detection is removed, using its saved channel, before
				// a new search begins.
				if( piccflag == 1 ){
					PosUtils.picc.Remove((byte) 0x68,picclogicch);
					piccflag = 0;
				}
				if( rth != null )
					rth.mStopRunning = true;
				// A new thread is made when none exists or the last one has ended (ReadThread
				// clears rth only after a detection pass, not when the module failed to open), so
				// each finished run gets a fresh thread.
				if( rth == null || !rth.isAlive() )
					rth = new ReadThread();		
				// The stop flag stays set unless Open succeeds, so a thread started after a failed
				// Open skips its loop and ends at once without sending a message.
				rth.mStopRunning = true;
				Log.d("RFID","Abriendo la mierda esta");
				ret = PosUtils.picc.Open();
				Log.d("RFID","Mierda Abierta");
				if( ret == -1 ){
					picc_msg.append(getString(R.string.picc_OpenModelFail) + "\n");
					rth.mStopRunning = true;
					notgoflag = 1;	
					Log.e(null,"ini err");
					Log.d("RFID","Error deteccion de mierda");
				}
				else
				{
					picc_msg.append(getString(R.string.picc_OpenModelOk) + "\n");
					notgoflag = 0;
					rth.mStopRunning = false;
					Log.e(null,"ini ok");
					Log.d("RFID","Open PIC OK");
				}
				// A thread that is still alive is not started again; it keeps polling when Open
				// succeeded, because its flag was set back to false.
				if( rth.getState() == Thread.State.NEW )
					rth.start();	
				break;				
			case R.id.btnPiccSend:
				String str = picc_apdu.getText().toString();
				// APDU is entered as hex: even length and at least 4 bytes
				if( (str.length() % 2 != 0)||(str.length()<8) )
				{
					picc_msg.append(getString(R.string.picc_ApduLenError) + "\n");
					picc_msg.scrollTo(0, picc_msg.getHeight());
				}
				else
				{
					byte[] pRsp = new byte[300];
					byte[] pSW = new byte[3];
					picc_msg.append(str + "\n");
					byte[] pCmd = bcd.StrToBCD(str);
					// The byte count is half the hex length: "00A40400" gives 4 bytes.
					ret = PosUtils.picc.ApduTransmit(pCmd, (str.length()/2),pRsp,pSW);
					if( ret < 0 )
					{
						picc_msg.append(getString(R.string.picc_ApduErr) + "\n");
					}
					else
					{
						if(ret > 0)
						{
							String strrsp = bcd.bcdToString(pRsp, 0, ret*2);
							picc_msg.append(strrsp + "\n");
							Log.e("iccdemo",strrsp);
						}
						
						// The status words are printed even when the response is empty; 4 is
						// passed here, the same two-per-byte count as ret*2, for the 2 status
						// bytes.
						String strsw = bcd.bcdToString(pSW, 0, 4);
						picc_msg.append(strsw + "\n");
						Log.e("iccdemo",strsw);
					}
					picc_msg.scrollTo(0, picc_msg.getHeight());
				}
				break;
			}
			scroll2Bottom(scroview,picc_msg);
		}
	};
	
	
	private class ReadThread extends Thread 
	{
		/**
		 * Both loops in run test this flag, so setting it to true ends polling after the current
		 * round.
		 */
		private boolean mStopRunning = false;
		
		public void stopRunning(){
			mStopRunning = true;
		}
		
		public void startRunning(){
			mStopRunning = false;
		}
		@Override
		public void run() 
		{
			super.run();
			int flag=0;
			Log.e("card", "Begin run read thread...");
			Log.e("RFID", "Begin run read thread...");
			while( mStopRunning == false ) 
			{
				Log.e(null,"before thread");
				while( mStopRunning == false )
				{
						// Sent before every round, so an empty reader adds a prompt line about
						// every half second.
						handler1.sendEmptyMessage(9);
						// try each card detection mode in turn
						if (PosUtils.picc.Detect((byte) 0) == 0) {
							flag = 1;
	                     	break;
						}
						Log.e(null,"mode :1 ");
						if (PosUtils.picc.Detect((byte) 1) == 0) {
							flag = 1;
	                     	break;
						}
						Log.e(null,"mode :m ");
						if (PosUtils.picc.Detect((byte) 'm') == 0) {
							Log.e("RFID","mode :m ");
							flag = 1;
	                     	break;
	                    }
					try
					{					
						Thread.currentThread();
						Thread.sleep(500);
					} catch (InterruptedException e1)
					{
						e1.printStackTrace();
					}
				}

				mStopRunning = true;
				// flag tells the handler the outcome: 1 after a break on a detected card, 0 when
				// the stop flag ended the loop. rth is then cleared so the next detect press
				// creates a new thread.
				handler1.sendEmptyMessage(flag);
				rth.interrupt();	
				rth = null;
			}
		}
	}

}
