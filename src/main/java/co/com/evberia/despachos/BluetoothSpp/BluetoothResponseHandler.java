/*
 * Receives messages from the Bluetooth serial link and applies them to a DeviceControlActivity
 * held through a weak reference, so the handler does not keep that screen alive. While the
 * activity exists, state changes set the action bar subtitle and refresh the menu, and the device
 * name is passed on to it. Received text is scanned, decoded with DecodePDF417 and appended to the
 * activity log using the clean flag given at construction. Once the activity is gone, received
 * text is still decoded but every other message is dropped.
 */
package co.com.evberia.despachos.BluetoothSpp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import co.com.evberia.despachos.DecodePDF417;
import co.com.evberia.despachos.VenderTiqueteActivity;

import java.lang.ref.WeakReference;

public class BluetoothResponseHandler extends Handler {
    private WeakReference<DeviceControlActivity> mActivity;
    private WeakReference<VenderTiqueteActivity> mActivity1;
    private WeakReference<AppCompatActivity> mActivity2;
    /**
     * Passed unchanged as the last argument of every appendLog call.
     */
    private boolean needCleany;

    public BluetoothResponseHandler(DeviceControlActivity activity,boolean needCleanx) {
        mActivity = new WeakReference<>(activity);
        this.needCleany=needCleanx;
    }
    
    /**
     * Assumes mActivity is already set, which the constructor guarantees; the other two targets
     * start null, hence their null checks.
     */
    public void setTarget(DeviceControlActivity target) {
        mActivity.clear();
        mActivity = new WeakReference<>(target);
    }

    public void setTarget1(VenderTiqueteActivity target) {
        if(mActivity1!=null)
            mActivity1.clear();
        mActivity1 = new WeakReference<>(target);
    }

    public void setTarget2(AppCompatActivity target) {
        if(mActivity2!=null)
            mActivity2.clear();
        mActivity2 = new WeakReference<>(target);
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Resolved once per message; null means the activity was collected or cleared.
        DeviceControlActivity activity = mActivity.get();

        if(activity != null) {
            switch (msg.what) {
                case Const.MESSAGE_STATE_CHANGE:
                    Utils.log("MESSAGE_STATE_CHANGE: " + msg.arg1);
                    // msg.arg1 carries a DeviceConnector state. Any other value leaves the
                    // subtitle unchanged, but the menu is still invalidated.
                    final ActionBar bar = activity.getSupportActionBar();
                    switch (msg.arg1) {
                        case DeviceConnector.STATE_CONNECTED:
                            bar.setSubtitle(Const.MSG_CONNECTED);
                            break;
                        case DeviceConnector.STATE_CONNECTING:
                            bar.setSubtitle(Const.MSG_CONNECTING);
                            break;
                        case DeviceConnector.STATE_NONE:
                            bar.setSubtitle(Const.MSG_NOT_CONNECTED);
                            break;
                    }
                    activity.invalidateOptionsMenu();
                    break;
                case Const.MESSAGE_WRITE:
                    break;
                case Const.MESSAGE_READ:
                    final String readMessage = (String) msg.obj;
                    Log.e("gato_perez:", "<< Longitud:"+readMessage.length()+">>");
                    String Output=readMessage.replaceAll("\r\n", " ");
                    char[] xx=Output.toCharArray();
                    Boolean ok=true;
                    int i=0;
                    String Cad="";
                    Log.e("gatoxzyw:", readMessage);
                    // Copies letters, digits, '+' and '-' into Cad and turns every other char into
                    // a space, stopping after the first '+' or '-' or at the end. For
                    // "AB\r\n12+x", the CRLF first becomes a space, giving "AB 12+". Cad is only
                    // logged.
                    while (ok) {
                        // Uses & on booleans, which evaluates both sides but gives the same result
                        // as &&.
                        if ((xx[i]>='a'&xx[i]<='z')||(xx[i]>='A'&xx[i]<='Z')||(xx[i]>='0'&xx[i]<='9')||xx[i]=='+'||xx[i]=='-') {
                            Cad=Cad+xx[i];
                        } else {
                            Cad=Cad+" ";
                        }
                        if (xx[i]=='+'||xx[i]=='-') {
                            Log.e("gato_perez:", ">> "+xx[i]);
                            Log.e("gato_perez:", "<< "+Cad+">>");
                            ok=false;
                        }
                        i++;
                        if (i==xx.length) ok=false;
                    }
                    Log.e("gato_perez:", Cad);
                    DecodePDF417 InfoDoc=new DecodePDF417();
                    // Decodes the raw message, not the filtered Cad.
                    InfoDoc.DataCode__CC_TI(readMessage);
                    if(readMessage!= null) {
                        activity.appendLog(readMessage, false, false,needCleany);
                    }
                    break;

                case Const.MESSAGE_DEVICE_NAME:
                    activity.setDeviceName((String) msg.obj);
                    break;
                case Const.MESSAGE_TOAST:
                    break;
            }
        }else{
            // Without an activity only read data is processed; state, name and other messages are
            // dropped.
            switch (msg.what){
                case Const.MESSAGE_READ:
                    final String readMessage = (String) msg.obj;
                    Log.e("gatoxx", readMessage);

                    DecodePDF417 InfoDoc=new DecodePDF417();
                    InfoDoc.DataCode__CC_TI(readMessage);
                    break;
            }
        }
    }
}
