/*
 * Holds the constants FM1930Device uses over the tty: fixed command frames, each paired with the
 * reply length its ack must reach, plus the read buffer size and poll timing.
 */
package com.cydaza.fm1930;

public class FM1930Util {
	private final static String TAG = "FM1930Util";
	
	/**
	 * A reply is assembled in a buffer of this size, so a required ack length above 256 can never
	 * be met.
	 */
	public final static int READ_BUF_SIZE = 256;
	
	//每次读数据时的延迟ms数
	public final static int READ_WAIT_MILLIS = 10;
	
	/**
	 * sendCmdWithAck polls every READ_WAIT_MILLIS, so 200 / 10 gives 20 reads before it returns
	 * null.
	 */
	public final static int NORMAL_ACK_TIMEOUT_MILLIS = 200;
	
	public final static int RetLen_Reset 				= 4;
	public final static byte[] Cmd_Reset			 	= { 0x05, (byte)0xf9, 0x04, 0x00, (byte)0xc3, (byte)0xe5 };
	
	public final static int RetLen_GetVersion 			= 8;
	public final static byte[] Cmd_GetVersion			= { 0x04, 0x66, 0x02, 0x6e, 0x17 };

	public final static int RetLen_GetCrc = 7;
	public final static byte[] Cmd_GetCrc 				= { 0x04, 0x66, 0x04, 0, 0 };

	/**
	 * No ack is awaited here: sendBackToBoot only checks that every command byte was written.
	 */
	public final static int RetLen_BackToBoot = 0;
	public final static byte[] Cmd_BackToBoot 			= { 0x03, 0x67, (byte)0x96, 0x32 };
	
	public final static int RetLen_BootGetAppCrc = 12;
	public final static byte[] Cmd_BootGetAppCrc 		= { 0x02, 0x00, 0x01, 0x05, 0, 0, 0x02, 0, 0, 0x01, 0x07, 0x03 };
	
	public final static int RetLen_V1BootRunApp = 12;
	public final static byte[] Cmd_V1BootRunApp 		= { 0x02, 0x00, 0x01, 0x05, 0, 0, 0x0b, 0, 0, 0, 0x0f, 0x03 };
	
	public final static int RetLen_V2BootRunApp = 12;
	public final static byte[] Cmd_V2BootRunApp 		= { 0x12, 0x00, (byte)0x80, 0x08, 0x01, 0x05, 0, 0, 0x0b, 0, 0, 0, (byte)0x87, 0x03 };
	
	public final static int RetLen_V2BootReset 			= 12;
	public final static byte[] Cmd_V2BootReset 			= { 0x12, 0x01, 0x00, 0x02, 0x01, 0x06, 0x04, 0x03 };
		
}
