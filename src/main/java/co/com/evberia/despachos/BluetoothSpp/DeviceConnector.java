package co.com.evberia.despachos.BluetoothSpp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Serial-port (SPP) link to a paired Bluetooth device, such as a barcode scanner. connect opens
 * the RFCOMM socket on a thread of its own, then a second thread reads; everything goes to the
 * handler with the Const codes: MESSAGE_STATE_CHANGE (arg1 STATE_NONE 0, STATE_CONNECTING 1,
 * STATE_CONNECTED 2), MESSAGE_DEVICE_NAME (obj the device name), MESSAGE_READ (obj the text
 * read) and MESSAGE_TOAST (obj an error text).
 */
public class DeviceConnector {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /** The well-known Serial Port Profile service UUID. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** A scan arrives in several reads; a pause this long ends one message. */
    private static final int MESSAGE_GAP_MS = 100;

    private final BluetoothDevice device;
    private final Handler handler;
    private int state = STATE_NONE;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;

    public DeviceConnector(BluetoothDevice device, Handler handler) {
        this.device = device;
        this.handler = handler;
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int newState) {
        Utils.log("setState() " + state + " -> " + newState);
        state = newState;
        handler.obtainMessage(Const.MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
    }

    /**
     * Starts connecting; a connection already made or under way is closed first.
     */
    public synchronized void connect() {
        stopThreads();
        connectThread = new ConnectThread();
        setState(STATE_CONNECTING);
        connectThread.start();
    }

    /**
     * Closes the link and ends both threads.
     */
    public synchronized void stop() {
        stopThreads();
        setState(STATE_NONE);
    }

    private void stopThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    private synchronized void connected(BluetoothSocket socket, ConnectThread from) {
        // A stop or a new connect while this thread was connecting wins: the socket is dropped.
        if (connectThread != from) {
            closeQuietly(socket);
            return;
        }
        connectThread = null;
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        handler.obtainMessage(Const.MESSAGE_DEVICE_NAME, deviceName()).sendToTarget();
        setState(STATE_CONNECTED);
    }

    private synchronized void failed(Thread from, String why) {
        if (connectThread != from && connectedThread != from) return;
        connectThread = null;
        connectedThread = null;
        Utils.log(why);
        handler.obtainMessage(Const.MESSAGE_TOAST, why).sendToTarget();
        setState(STATE_NONE);
    }

    private String deviceName() {
        try {
            String name = device.getName();
            return (name != null) ? name : device.getAddress();
        } catch (SecurityException e) {
            return device.getAddress();
        }
    }

    private static void closeQuietly(BluetoothSocket socket) {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private class ConnectThread extends Thread {
        private volatile BluetoothSocket socket;

        ConnectThread() {
            setName("SppConnect");
        }

        @Override
        public void run() {
            BluetoothSocket s;
            try {
                s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket = s;
                s.connect();
            } catch (IOException | SecurityException e) {
                closeQuietly(socket);
                failed(this, "No se pudo conectar con " + deviceName() + ": " + e.getMessage());
                return;
            }
            connected(s, this);
        }

        void cancel() {
            closeQuietly(socket);
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private volatile boolean running = true;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            setName("SppRead");
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            StringBuilder message = new StringBuilder();
            try {
                InputStream in = socket.getInputStream();
                while (running) {
                    int n = in.read(buffer);
                    if (n < 0) break;
                    // ISO-8859-1 keeps every byte as one character, so nothing the reader sends
                    // is lost in decoding.
                    message.append(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
                    if (in.available() == 0) {
                        Thread.sleep(MESSAGE_GAP_MS);
                    }
                    if (in.available() == 0 && message.length() > 0) {
                        handler.obtainMessage(Const.MESSAGE_READ, message.toString()).sendToTarget();
                        message.setLength(0);
                    }
                }
                if (running) failed(this, "Conexion cerrada por " + deviceName());
            } catch (IOException e) {
                if (running) failed(this, "Conexion perdida con " + deviceName() + ": " + e.getMessage());
            } catch (InterruptedException e) {
                // cancel() ends the thread.
            }
        }

        void cancel() {
            running = false;
            interrupt();
            closeQuietly(socket);
        }
    }
}
