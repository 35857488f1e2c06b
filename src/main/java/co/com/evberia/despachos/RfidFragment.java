/*
 * Waits for a contactless card on the shared PosUtils reader and shows what it reads. onCreateView
 * starts a ReadRFID task. Its onPreExecute opens PosUtils.picc, and doInBackground polls the
 * reader every half second until a card answers or the attempt limit is reached, publishing each
 * attempt count to the message view. When a card is detected, rfid_Info collects its type, serial
 * and info into an InfoRFID. onPostExecute closes the reader and appends the result text, or "0"
 * when no card was read.
 */
package co.com.evberia.despachos;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bw.help.appfun.BCDHelper;

import java.io.UnsupportedEncodingException;

public class RfidFragment extends Fragment {

    View view;

    TextView mesage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is stored before the task starts, because onPreExecute looks up the message
        // TextView through it.
        view = inflater.inflate(R.layout.fragment_rfid, container, false);
        ReadRFID rf = new ReadRFID();
        String[] evUsers = {Global.evCargarUsers + "," + Global.SERIAL + "," + Global.BaseDatos + ",14"};
        rf.execute(evUsers);

        return view;
    }


    /**
     * Read card information
     */
    private InfoRFID rfid_Info() {
        BCDHelper BCD_Decode= new BCDHelper();
        InfoRFID Inforf = new InfoRFID();

        Integer chanel=1;
        byte chanel2=PosUtils.picc.GetCardChanleFunction();
        Log.d("RFID","Detects contactless IC card acces");

        byte[] tmp = new byte[100];
        // Card type is written into the first byte of a 100-byte buffer, and the type string is
        // built from the whole buffer in ISO-8859-1, so each byte maps to one character.
        tmp[0] = PosUtils.picc.GetCardTypeFunction();
        String stmp = null;
		try
		{
			stmp = new String(tmp, "ISO-8859-1");
			Log.d("RFID","Tipo Tarjeta : " + stmp + "\n");
            Inforf.type=stmp;
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		// The same buffer receives the serial. A non-positive length means the serial read failed,
		// and Serial stays null.
		int snlen = PosUtils.picc.GetCardSNFunction(tmp);
        if (snlen > 0) {
            String s_sn = com.bw.help.appfun.BCDHelper.bcdToString(tmp, 0, snlen*2);
            Inforf.serialbyte=tmp;
            Log.d("RFID","Serial tarjeta " + s_sn +"tmp:"+tmp.toString());
            Inforf.Serial=s_sn;
        } else {
            Log.d("RFID","get el card sn error");
        }

        // The info read reuses the same buffer. Key authentication is attempted only when info
        // came back, and its result p is only logged.
        int infolen = PosUtils.picc.GetCardInfoFunction(tmp);
        if (infolen > 0){
            String s_info= com.bw.help.appfun.BCDHelper.bcdToString(tmp, 0, infolen*2);
            Log.d("RFID","Info Tarjeta:"+s_info);
            Inforf.Info=s_info;
            int  keyType=0;
            int  blockNo=10;
            byte[]  pkey_A= new byte[] {(byte) 0x00, (byte) 0x00,(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
            int  keyLen= 6;
            int  serialLen=4;
            byte[]  serial= new byte[]{(byte) 0x5B , (byte)  0x57  ,(byte) 0xB5, (byte) 0x65};
            int  p=PosUtils.picc.KeyAuth_M1(keyType,blockNo,keyLen,pkey_A,serialLen,serial);
            Log.d("RFID","Res:"+p+ " KeyA:"+pkey_A.toString()+" Ser:"+serial.toString()+" snlen:"+snlen);
        } else {
            Log.d("RFID","no detecta nada");
        }
        return Inforf;
    }


    /**
     * Plain holder filled by rfid_Info and read by doInBackground to build the result text.
     */
    public class InfoRFID
    {
        public String Serial;
        public String type;
        public String Info;
        public byte[] serialbyte;
        public String cc;
    }


    // AsyncTask que espera una tarjeta RFID y lee su información.
    private class ReadRFID extends AsyncTask<String, Integer, String> {

        InfoRFID rf = new InfoRFID();

        /**
         * Loop guard shared between onPreExecute, which sets it when the reader cannot be opened,
         * and doInBackground, which sets it on detection or timeout.
         */
        private boolean mStopRunning=false;
        Integer flag;

        Integer ret;
        Integer notgoflag;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // mesage is bound here, on the UI thread before doInBackground runs, because
            // onProgressUpdate and onPostExecute append to it.
            mesage = (TextView) view.findViewById(R.id.rfid_messagef);
            mesage.setText("");

            // Reader singletons are created lazily and kept in PosUtils, so later tasks reuse
            // them.
            if (PosUtils.sys == null) PosUtils.sys = com.bw.spdev.SysCmd.getInstance();
            if (PosUtils.picc == null) PosUtils.picc = com.bw.spdev.PiccReader.getInstance();
            PosUtils.sys.SetCmdSendMaxWT(1000);
            PosUtils.sys.SetRspRecvMaxWT(1000);
            if (PosUtils.picc != null){
                // An Open result of -1 stops the poll loop before it starts, so flag stays -1 and
                // the task returns "0".
                ret = PosUtils.picc.Open();
                if(ret==-1)
                {
                    mStopRunning=true;
                    notgoflag=1;
                    Log.d("RFID","PICC Open Error "+mStopRunning);
                }
                else
                {
                    notgoflag=0;
                    mStopRunning=false;
                    Log.d("RFID","Open PICC Ok");
                }

            } else {
                mStopRunning=true;
                Log.d("RFID","Sin Dispositivo");
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d("RFID","progreso: "+values[0]);
            // Each progress call adds one line with the attempt number and a prompt to bring the
            // card closer.
            mesage.append(values[0].toString()+" Acerque su tarjeta........"+"\n");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (PosUtils.picc != null) {
                PosUtils.picc.Close();
            }
            mesage.append(result);
        }


        @Override
        protected void onCancelled(){
            super.onCancelled();

        }


        @Override
        protected String doInBackground(String... strings) {
            // One array is reused for every progress report, and only slot 0 is filled.
            Integer[] ev = new Integer[3];
            // flag stays -1 unless a detect call returns 0, and that decides below whether the
            // card is read.
            flag=-1;
            Integer veces=0;

            while(!mStopRunning){
                // Three detect modes are tried in turn on each pass, and the first one that
                // returns 0 ends the loop.
                if(PosUtils.picc.Detect((byte) 0x00) == 0)
                {
                    Log.d("RFID","mode :0");
                    flag=1;
                    mStopRunning=true;
                    break;
                }
                if(PosUtils.picc.Detect((byte) 0x01) == 0)
                {
                    Log.d("RFID","mode :1");
                    flag=1;
                    mStopRunning=true;
                    break;
                }
                if(PosUtils.picc.Detect((byte) 0x6D) == 0)
                {
                    Log.d("RFID","mode :m");
                    flag=1;
                    mStopRunning=true;
                    break;
                }
                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                // The loop stops after the 101st failed pass, about 50 seconds of 500 ms sleeps.
                veces++;
                if(veces>100){
                    mStopRunning=true;
                }

                ev[0] = veces;
                publishProgress(ev);
            }
            // Card details are read only after a detection; otherwise the result is "0".
            if(flag>=0){
                rf=rfid_Info();
                return "\nSerial..:"+rf.Serial+"\nTipo....:"+rf.type+"\nInfo....:"+rf.Info;
            }
            return "0";
        }


    }
}
