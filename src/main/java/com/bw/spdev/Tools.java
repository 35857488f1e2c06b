/*
 * Sends a command string to the local service on the reserved-namespace socket "rootd" and returns
 * that service's reply as an int, with -1 for any failure.
 */
package com.bw.spdev;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import java.io.IOException;

class Tools {
	private static final String TAG = "Tools";
	private static final String SOCKET_NAME_ROOTD="rootd";
		
	/**
	 * 
	 * @param command 系统命令
	 * @return 系统命令返回值
	 */
	public static int system(String command) {
		if (command == null || command.length() == 0) {
			return -1;
		}

		int ret = -1;
		LocalSocket localSocket = null;
		
		try {
			localSocket = new LocalSocket();
			LocalSocketAddress socketAddres = new LocalSocketAddress(SOCKET_NAME_ROOTD, LocalSocketAddress.Namespace.RESERVED);
			localSocket.connect(socketAddres);
			localSocket.getOutputStream().write(command.getBytes());

			//返回值为4字节大端整数
			byte[] buffer = new byte[4];
			// A single read can return fewer than 4 bytes even if more would arrive later; in that
			// case ret stays -1.
			int countRead = localSocket.getInputStream().read(buffer, 0, 4);
			if (countRead == 4) {
				// The & 0xff masks stop each signed byte from sign-extending, so the bytes 00 00
				// 01 02 give 258.
				ret = (((buffer[0] & 0xff) << 24) | ((buffer[1] & 0xff) << 16)
						| ((buffer[2] & 0xff) << 8) | (buffer[3] & 0xff));
			}
		} catch (IOException e) {
		}
		if (localSocket != null) {
			try {
				localSocket.close();
			} catch (IOException e) {
			}
		}

		Log.d(TAG, "system call ret=" + ret);
		return ret;
	}
	
}
