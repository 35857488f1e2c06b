/*
 * Sends a command string to the local socket named rootd in the reserved namespace and returns the
 * 32-bit code it replies with. It returns -1 when the command is null or empty, when a socket call
 * throws, or when one read yields fewer than four bytes.
 */
package com.cydaza.tools;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import java.io.IOException;

public class Tools {
    private static final String TAG = "Tools";
    private static final String SOCKET_NAME_ROOTD = "rootd";

    public static int system(String command) {
        Log.d(TAG, "system command=" + command);

        if (command == null || command.length() == 0) {
            return -1;
        }

        int ret = -1;
        LocalSocket localSocket = null;
        LocalSocketAddress socketAddress = null;
        byte[] buffer = null;

        try {
            localSocket = new LocalSocket();
            socketAddress = new LocalSocketAddress(SOCKET_NAME_ROOTD,
                    LocalSocketAddress.Namespace.RESERVED);

            localSocket.connect(socketAddress);
            // The command is sent as default-charset bytes, with no terminator or length prefix
            // added.
            localSocket.getOutputStream().write(command.getBytes());

            buffer = new byte[4];

            // The reply is a big-endian 32-bit return code
            int countRead = localSocket.getInputStream().read(buffer, 0, 4);
            // A short read is not retried and leaves ret at -1; for example, reply bytes 00 00 01
            // 02 give 258.
            if (countRead == 4) {
                ret = ((buffer[0] & 0xff) << 24) | ((buffer[1] & 0xff) << 16)
                        | ((buffer[2] & 0xff) << 8) | ((buffer[3] & 0xff));
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }

        if (localSocket != null) {
            try {
                localSocket.close();
            } catch (IOException ioex) {
                ioex.printStackTrace();
            }
        }

        Log.d(TAG, "system call ret=" + ret);

        return ret;
    }
}
