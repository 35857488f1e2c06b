/*
 * Finds a USB printer, gets the system's permission to use it, connects to it, and saves its
 * vendor and product IDs in the CONFIG table. The caller may pass vendorID, productID and
 * requestAutoUSB extras. A positive vendorID makes onStart trigger the scan on its own. The scan
 * connects to the first device the shared port reports. The connect step either asks for
 * permission, whose answer comes back through mUsbReceiver and repeats the connect, or connects
 * and stores the IDs. The single status list is rewritten by each step, and in auto mode the
 * activity finishes after one outcome.
 */
package co.com.evberia.despachos;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import co.com.evberia.despachos.UsbInt.ESC_POS;
import co.com.evberia.despachos.UsbInt.USBPort;

import java.util.ArrayList;

public class BusquedaUsbActivity extends AppCompatActivity  {

    private static final String TAG              = "ESC_POS_SAMPLE";
    /**
     * The same action string is used for the permission PendingIntent and for the receiver's
     * filter, so the system's reply reaches mUsbReceiver.
     */
    public static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private PendingIntent             mPermissionIntent;
    private ArrayList<String>         list          = new ArrayList<String>();
    private ArrayAdapter              mAdapter;
    /**
     * Only vendorIDDefault is tested, and a value above 0 starts the automatic scan;
     * productIDDefault is read but the scan picks the first listed device instead.
     */
    int                               vendorIDDefault = 0,productIDDefault = 0;
    /**
     * Set to false before each finish() so the auto-close happens at most once.
     */
    boolean                           requestAutoUSB = false;
    DataBaseManager manager;

    Button                       scanButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busqueda_usb);
        setTitle("Buscando Usb Printer ..");
        scanButton = (Button)findViewById(R.id.button_scan_usb);
        manager = new DataBaseManager(this);

        // read parameters from caller
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            vendorIDDefault     = extras.getInt("vendorID");
            productIDDefault    = extras.getInt("productID");
            requestAutoUSB      = extras.getBoolean("requestAutoUSB");
        }

        // check usb permission
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
        // One receiver is registered for permission, detach and attach actions and is unregistered
        // in onDestroy.
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        registerReceiver(mUsbReceiver, filter);
        filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
        registerReceiver(mUsbReceiver, filter);
        filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        registerReceiver(mUsbReceiver, filter);

        // create instance object
        if(Global.mUsbManager==null) Global.mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // The shared objects are built once and then reused; the order matters because USBPort
        // wraps the manager and ESC_POS wraps the port.
        if(Global.mUsbPort==null)    Global.mUsbPort = new USBPort(Global.mUsbManager);
        if(Global.mEscPos==null)     Global.mEscPos = new ESC_POS(Global.mUsbPort);

        // create list view
        final ListView listview = (ListView) findViewById(R.id.listViewExolore);
        list.add("USB Device List");
        mAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1,list);
        mAdapter.notifyDataSetChanged();
        listview.setAdapter(mAdapter);

        // on click button scan devices
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickButtonSearchDevices();
                // The button is hidden after one search, so it cannot be clicked again.
                v.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onStart(){
        super.onStart();
        // performClick runs the same listener as a user tap, so the automatic scan also hides the
        // button; this check runs on every onStart.
        if (vendorIDDefault>0)  scanButton.performClick();
    }
    @Override
    public void onDestroy() {
        unregisterReceiver(mUsbReceiver);
        super.onDestroy();
    }

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When permission is granted for a non-null device, the connect is retried with its
            // IDs and now passes the hasPermission check.
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice usbDevice = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra( UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        // call method to set up device communication
                        if(usbDevice!=null){
                            OnClickButtonConnectDevices(usbDevice.getVendorId(),usbDevice.getProductId());
                        }
                    }
                    else {
                        Log.d(TAG, "permission denied for device " + usbDevice);
                    }
                    // In auto mode the activity closes after a grant or a denial alike.
                    if (requestAutoUSB) {
                        requestAutoUSB = false;
                        finish();
                    }
                }
            }

            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                UsbDevice usbDevice = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if(usbDevice!=null){
                    // reset connection
                    Global.mUsbPort.SetUSBConnectionFlag(false);
                    list.clear();
                    list.add("USB Conectado");
                    mAdapter.notifyDataSetChanged();
                }
            }

            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice usbDevice = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if(usbDevice!=null) {
                    // reset connection
                    Global.mUsbPort.SetUSBConnectionFlag(false);
                    list.clear();
                    list.add("USB Desconectado");
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    public void OnClickButtonSearchDevices() {
        ArrayList<String> usb_devices_list;
        list.clear();
        list.add("USB Device List");
        // The port's DeviceID, VendorID and ProductID lists are read right after this call, and
        // index 0 is treated as the first device.
        usb_devices_list = Global.mUsbPort.get_usb_devices_list();

        // Si existe algun dispositivo conectar al primero
        if(Global.mUsbPort.DeviceID.size() > 0){
            // The connect call clears the list, which removes the header added above. The device
            // names are then appended after its status lines, for example "Dispositivo
            // encontrado...", "Conectado...", then each device entry.
            OnClickButtonConnectDevices(Global.mUsbPort.VendorID.get(0),Global.mUsbPort.ProductID.get(0));
        }

        // No hay dispositivos conectados
        else{
            // Finalizar activity
            if (requestAutoUSB) {
                    // With no device found in auto mode, the activity closes without trying to
                    // connect.
                    requestAutoUSB = false;
                    finish();
            }
        }


        // add devices
        int SIZE = usb_devices_list.size();
        // Entries are appended after any connect messages, and the single notify below refreshes
        // them all.
        for (int i= 0; i<SIZE; i++) {
            list.add(usb_devices_list.get(i));
        }
        // notify adapter
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Works in three branches: no device shows help text, no permission starts an asynchronous
     * request, otherwise it connects and stores the IDs.
     */
    public void OnClickButtonConnectDevices(int vendorID, int productID) {

        UsbDevice usbDevice;
        PreferenceManager.getDefaultSharedPreferences(this);
        list.clear();

        // search usb device
        usbDevice = Global.mUsbPort.search_device(vendorID, productID);
        // if not exist device show message
        if (usbDevice == null) {
            // This branch returns without finishing, even in auto mode.
            list.add("USB Device null");
            list.add("USB Device vendorId=" + String.format("%d",vendorID) + " productID=" + String.format("%d",productID) + " not found");
            list.add("Try to search devices .. Device not found");
            list.add("Don't forget to enter the VendorID and ProductID into the settings dialog");
            mAdapter.notifyDataSetChanged();
            return;
        }
        list.add("Dispositivo encontrado...");
        // check permission
        try {
            // request permission
            if(!Global.mUsbManager.hasPermission(usbDevice))
            {
                // This returns before connecting; the answer arrives later in mUsbReceiver, which
                // calls this method again.
                list.add("Necesita autenticación, por favor repita el proceso...");
                Global.mUsbManager.requestPermission(usbDevice,mPermissionIntent);
                return;
            }

            if ( Global.mUsbPort.connect_device(usbDevice) ) {
                // The display name is Global.DEVICE followed by the translated vendor in
                // parentheses.
                Global.PRINTER_NAME = Global.DEVICE +"(" + Global.mUsbPort.translateVendorID(usbDevice.getVendorId()) + ")";
                list.add("Conectado..." + Global.PRINTER_NAME);
                // The statement has no WHERE clause, so every CONFIG row gets DEVICE 'USB' and
                // parameters "vendor,product". For example, vendor 1208 and product 514 give
                // '1208,514'.
                String MiSQL = "UPDATE CONFIG SET DEVICE = 'USB', DEVICE_PARAMETERS = '"+ vendorID + ","+ productID + "'";
                manager.Sql(MiSQL);
            }
            else{
                list.add("Dispositivo no conectado...");
            }
            // Finalizar activity
            if (requestAutoUSB) {
                // Reached after both a successful and a failed connect.
                requestAutoUSB = false;
                finish();
            }
        }
        catch (Exception e) {
            // An exception replaces all status lines with its message and skips the auto-finish,
            // so the activity stays open.
            list.clear();
            list.add(e.getMessage());
            mAdapter.notifyDataSetChanged();
        }
        // This refreshes the view for the connect and failure paths; the catch path has already
        // notified once.
        mAdapter.notifyDataSetChanged();
    }

}
