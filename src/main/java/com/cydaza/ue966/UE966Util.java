/*
 * Builds and checks the byte packets exchanged with a scanner, and holds the opcode,
 * parameter-number and parameter-value constants used with them. A packet is a length byte, an
 * opcode, a type byte, a status byte, optional data and a two-byte checksum. getCmdPacket
 * assembles one and seals it with fillChecksum. Incoming bytes go through getPacketOpcode, which
 * rejects null, short or badly summed input before reading the opcode. parseDecodeData and
 * parseReplyRevision depend on that check, then cut out the payload between the header and the
 * checksum, and the four revision getters read fields from the array parseReplyRevision returns.
 * All members are static and the class declares no instance fields.
 */
package com.cydaza.ue966;

import android.util.Log;

import com.cydaza.OdmUtil;

import com.cydaza.n4313.N4313Util;

/**
 * Holds only static members, so callers use it without creating an instance.
 */
public class UE966Util {
    /**
     * Log tag shared by the checksum warning and every debug message.
     */
    private static final String TAG = "UE966Util";
    /**
     * Compile-time constant that gates the Log.d calls in the parse methods and getters; the
     * checksum warning in isChecksumValid is logged whether or not it is set.
     */
    private static final boolean DEBUG = true;

    /**
     * Sentinel that getPacketOpcode returns for null, short or badly summed input; none of the
     * opcode constants below is 0, so it cannot be mistaken for a real opcode.
     */
    public static final int OPCODE_UNKNOW = 0x00;
    // Opcode of command from Host:
    public static final int GET_SERIALNUM = 0x80;
    public static final int REQUEST_REVISION = 0xA3;
    public static final int AIM_OFF = 0xC4;
    public static final int AIM_ON = 0xC5;
    public static final int PARAM_SEND = 0xC6;
    public static final int PARAM_REQUEST = 0xC7;
    public static final int PARAM_DEFAULTS = 0xC8;
    public static final int START_DECODE = 0xE4;
    public static final int STOP_DECODE = 0xE5;
    public static final int BEEP = 0xE6;
    public static final int LED_ON = 0xE7;
    public static final int LED_OFF = 0xE8;
    public static final int SCAN_ENABLE = 0xE9;
    public static final int SCAN_DISABLE = 0xEA;
    public static final int SLEEP = 0xEB;
    /**
     * CUSTOM_DEFAULTS sits at 0x12, far below the other host opcodes, yet getOpcodeString still
     * names it.
     */
    public static final int CUSTOM_DEFAULTS = 0x12;
    // Opcode of command from scanner:
    public static final int CMD_ACK = 0xD0;  // Send by scanner or scanner driver
    public static final int CMD_NAK = 0xD1;  // Send by scanner or scanner driver
    public static final int REPLY_REVISION = 0xA4;  // Reply for REQUEST_REVISION, from scanner driver
    public static final int DECODE_DATA = 0xF3;  // Data from scanner
    public static final int EVENT = 0xF6;
    /**
     * No case in getOpcodeString matches 0xFF, so this value is logged as an unknown opcode.
     */
    public static final int NO_BEEP_REQUIRED = 0xFF;
    
    //Linear Barcode Defaults Parameter Number
    public static final byte[] BOOKLAND_ISBN_FORMAT = {(byte) 0xF1, 0x40};
    /**
     * Like the arrays around it, this is a two-byte parameter number, while every int parameter
     * number in this class fits in one byte.
     */
    public static final byte[] CHINESE_2_OF_5 = {(byte) 0xF0, (byte) 0x98};
    // GS1 DataBar Omnidirectional
    public static final byte[] GS1_DATABAR = {(byte) 0xF0, 0x52};
    // GS1 DataBar Limited
    public static final byte[] GS1_DATABAR_LIMITED = {(byte) 0xF0, 0x53};
    // GS1 DataBar Expanded
    public static final byte[] GS1_DATABAR_EXPANDED = {(byte) 0xF0, 0x54};
    public static final byte[] CONVERT_GS1_DATABAR_TO_UPC_EAN = {(byte) 0xF0, (byte) 0x8D};
    
    //Linear Barcode Symbologies Enable/Disable
    public static final int CODE39 = 0x00;
    /**
     * Symbology numbers run 0x00 to 0x0E and then jump to 0x52 to 0x55; the 0x52 entry is listed
     * after 0x55 but the values stay distinct.
     */
    public static final int UPC_A = 0x01;
    public static final int UPC_E = 0x02;
    public static final int EAN_13 = 0x03;
    public static final int EAN_8 = 0x04;
    public static final int DISCRETE_2_OF_5 = 0x05;
    public static final int INTERLEAVED_2_OF_5 = 0x06;
    public static final int CODABAR = 0x07;
    public static final int CODE128 = 0x08;
    public static final int CODE93 = 0x09;
    public static final int CODE11 = 0x0A;
    public static final int MSI = 0x0B;
    public static final int UPC_E1 = 0x0C;
    public static final int TRIOPTIC_CODE39 = 0x0D;
    public static final int UCC_EAN128 = 0x0E;
    public static final int BOOKLAND_EAN = 0x53;
    public static final int UCC_COUPON_EXTENDED_CODE = 0x55;
    public static final int CONVERT_INTERLEAVED_2_OF_5_TO_EAN = 0x52;
    public static final int ISBT128 = 0x54;
    
    //Data Codes
    public static final int PARAM_NUM_ALL = 0xFE;
    
    //Power Mode
    public static final int ParamNumPowerMode		=	128;
    /**
     * Values for ParamNumPowerMode, which is written in decimal (128, that is 0x80).
     */
    public static final int PowerMode_Continuous 	=	0x00;
    public static final int PowerMode_Low        	=   0x01;

    //Tigger Mode
    public static final int ParamNumTiggerMode		=	138;
    /**
     * Trigger-mode values are not consecutive: 0, 2, 4, 7 and 8.
     */
    public static final int TiggerMode_Level 		=   0x00;
    public static final int TiggerMode_Pulse 		=	0X02;
    public static final int TiggerMode_Continuous 	=	0X04;
    public static final int TiggerMode_Blinking 	=	0X07;
    public static final int TiggerMode_Host 		=	0X08;
    
    //Aiming Beam Duration 
    public static final int ParamNumAimDuration		=	0xED;
    
    //Decode Data Packet Format
    public static final int ParamNumDecodeDataPacketFormat	=	238;
    /**
     * Values for ParamNumDecodeDataPacketFormat, whose number is written in decimal; 238 is 0xEE.
     */
    public static final int PacketFormat_RawDecodeData				=	0x00;
    public static final int PacketFormat_PacketedDecodeData			=	0x01;
    
    //Laser On Time
    public static final int ParamNumLaserOnTime		=	136;
    
  //Scan Mode
    public static final int ParamNumSameSymbolTimeOut	=	137;  
    
    //Serial Host Parameter
    //Baud Rate
    public static final int ParamNumBaudRate				=	156;
    /**
     * BaudRate_ values are the one-byte codes for ParamNumBaudRate (156, that is 0x9C) and run 1
     * to 8 in rate order; the B constants after them hold the numeric rates.
     */
    public static final int BaudRate_300 					=	0x01;
    public static final int BaudRate_600					= 	0x02;
    public static final int BaudRate_1200				=	0x03;
    public static final int BaudRate_2400					= 	0x04;
    public static final int BaudRate_4800				=	0x05;
    public static final int BaudRate_9600				=	0x06;
    public static final int BaudRate_19200				=	0x07;
    public static final int BaudRate_38400				=	0x08;
    
    /**
     * Each rate pairs with the code of the same name, so B9600 goes with BaudRate_9600, code 0x06.
     */
    public static final int B300				=	300;
    public static final int B600			=	600;
    public static final int B1200				=	1200;
    public static final int B2400				=	2400;
    public static final int B4800				=	4800;
    public static final int B9600				=	9600;
    public static final int B19200				=	19200;
    public static final int B38400				=	38400;
    
    
    /**
     * Every _ENABLE value in this block is 0x01 and every _DISABLE value is 0x00, so the pairs are
     * equal in value across symbologies.
     */
    public static final int CODE39_ENABLE 				= 0x01;
    public static final int CODE39_DISABLE 				= 0x00;
    public static final int UPC_A_ENABLE 				= 0x01;
    public static final int UPC_A_DISABLE 				= 0x00;
    public static final int UPC_E_ENABLE 				= 0x01;
    public static final int UPC_E_DISABLE 				= 0x00;
    public static final int EAN_13_ENABLE 				= 0x01;
    public static final int EAN_13_DISABLE 				= 0x00;
    public static final int EAN_8_ENABLE 				= 0x01;
    public static final int EAN_8_DISABLE 				= 0x00;
    public static final int DISCRETE_2_OF_5_ENABLE 		= 0x01;
    public static final int DISCRETE_2_OF_5_DISABLE 	= 0x00;
    public static final int INTERLEAVED_2_OF_5_ENABLE 	= 0x01;
    public static final int INTERLEAVED_2_OF_5_DISABLE 	= 0x00;
    public static final int CODABAR_ENABLE 				= 0x01;
    public static final int CODABAR_DISABLE 			= 0x00;
    public static final int CODE128_ENABLE 				= 0x01;
    public static final int CODE128_DISABLE 			= 0x00;
    public static final int CODE93_ENABLE 				= 0x01;
    public static final int CODE93_DISABLE 				= 0x00;
    public static final int CODE11_ENABLE 				= 0x01;
    public static final int CODE11_DISABLE 				= 0x00;
    public static final int MSI_ENABLE 					= 0x01;
    public static final int MSI_DISABLE 				= 0x00;
    public static final int UPC_E1_ENABLE 				= 0x01;
    public static final int UPC_E1_DISABLE 				= 0x00;
    public static final int TRIOPTIC_CODE39_ENABLE 		= 0x01;
    public static final int TRIOPTIC_CODE39_DISABLE 	= 0x00;
    public static final int UCC_EAN128_ENABLE 			= 0x01;
    public static final int UCC_EAN128_DISABLE 			= 0x00;
    public static final int BOOKLAND_EAN_ENABLE			= 0x01;
    public static final int BOOKLAND_EAN_DISABLE		= 0x00;
    public static final int UCC_COUPON_EXTENDED_CODE_ENABLE 			= 0x01;
    public static final int UCC_COUPON_EXTENDED_CODE_DISABLE 			= 0x00;
    public static final int CONVERT_INTERLEAVED_2_OF_5_TO_EAN_ENABLE 	= 0x01;
    public static final int CONVERT_INTERLEAVED_2_OF_5_TO_EAN_DISABLE 	= 0x00;
    public static final int ISBT128_ENABLE 				= 0x01;
    public static final int ISBT128_DISABLE 			= 0x00;
    
    // Enable/Disable Parameter Value
    public static final int CHINESE_2_OF_5_ENABLE 				= 0x01;
    /**
     * Values for the two-byte parameter numbers near the top, such as CHINESE_2_OF_5 and the GS1
     * DataBar arrays.
     */
    public static final int CHINESE_2_OF_5_DISABLE 					= 0x00;
    public static final int GS1_DATABAR_ENABLE 					= 0x01;
    public static final int GS1_DATABAR_DISABLE 				= 0x00;
	public static final int GS1_DATABAR_LIMITED_ENABLE 			= 0x01;
	public static final int GS1_DATABAR_LIMITED_DISABLE 		= 0x00;
	public static final int GS1_DATABAR_EXPANDED_ENABLE			= 0x01;
	public static final int GS1_DATABAR_EXPANDED_DISABLE		= 0x00;
	public static final int  CONVERT_GS1_DATABAR_TO_UPC_EAN_ENABLE		= 	0x01;
	public static final int  CONVERT_GS1_DATABAR_TO_UPC_EAN_DISABLE	=0x00;
	
    // UPC/EAN
    public static final int TRANSMIT_UPC_A_CHECK_DIGIT 					= 0x28;  
    /**
     * In this block each parameter number is followed by the values it takes.
     */
    public static final int TRANSMIT_UPC_A_CHECK_DIGIT_ENABLE			= 0x01;  
    public static final int TRANSMIT_UPC_A_CHECK_DIGIT_DISABLE			= 0x00;     
    public static final int TRANSMIT_UPC_E_CHECK_DIGIT 					= 0x29;  
    public static final int TRANSMIT_UPC_E_CHECK_DIGIT_ENABLE			= 0x01;  
    public static final int TRANSMIT_UPC_E_CHECK_DIGIT_DISABLE			= 0x00;     
    public static final int TRANSMIT_UPC_E1_CHECK_DIGIT 	            = 0x2A;   
    public static final int TRANSMIT_UPC_E1_CHECK_DIGIT_ENABLE   		= 0x01; 
    public static final int TRANSMIT_UPC_E1_CHECK_DIGIT_DISABLE   		= 0x00;  
    public static final int UPC_EAN_SECURITY_LEVEL 						= 0x4D;  
    /**
     * Security levels run from 0 to 3.
     */
    public static final int UPC_EAN_SECURITY_LEVEL_0						= 0x00;
    public static final int UPC_EAN_SECURITY_LEVEL_1						= 0x01;
    public static final int UPC_EAN_SECURITY_LEVEL_2						= 0x02;
    public static final int UPC_EAN_SECURITY_LEVEL_3						= 0x03;
    public static final int CONVERT_UPC_E_TO_A 				    		= 0x25;  
    public static final int CONVERT_UPC_E_TO_A_ENABLE					= 0x01;	
    public static final int CONVERT_UPC_E_TO_A_DISABLE					= 0x00;     
    public static final int CONVERT_UPC_E1_TO_A 			      	 	= 0x26;
    public static final int CONVERT_UPC_E1_TO_A_ENABLE    				= 0x01;
    public static final int CONVERT_UPC_E1_TO_A_DISABLE    				= 0x00;
    public static final int EAN_8_ZERO_EXTEND 							= 0x27;  
    public static final int EAN_8_ZERO_EXTEND_ENABLE					= 0x01;	
    public static final int EAN_8_ZERO_EXTEND_DISABLE					= 0x00;     
    public static final int CONVERT_EAN_8_TO_EAN_13 			 		= 0xE0;
    /**
     * The sense is inverted compared with an on/off pair: 0x00 selects the EAN-13 type and 0x01
     * the EAN-8 type.
     */
    public static final int CONVERT_EAN_8_TO_EAN_13_TYPE_IS_EAN_13    	= 0x00;
    public static final int CONVERT_EAN_8_TO_EAN_13_TYPE_IS_EAN_8       = 0x01;
    
    /**
     * Supplemental decoding takes one of thirteen values, 0x00 to 0x0C, rather than an
     * enable/disable pair.
     */
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS 			    		= 0x10;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_IGNORE					= 0x00;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_DECODE					= 0x01;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_AUTODISCRIMINATE		  	= 0x02;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_SMART		      		= 0x03;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_378_379				 	= 0x04;		
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_978_979					 	= 0x05;		
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_414_419_434_439				 = 0x06;	
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_977						     = 0x07;		
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_491							= 0x08;		
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_USER_PROGRAMMABLE_TYPE_1				= 0x09;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_USER_PROGRAMMABLE_TYPE_1_AND_2					 = 0x0A;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_SMART_PLUS_USER_1             				= 0x0B;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_SMART_PLUS_USER_1_AND_2                  	= 0x0C;
     
    
    //Byte Code Enable Disable Parameter Value
    public static final int  CONVERT_CODE39_TO_CODE32		=		0x56;
    public static final int  CONVERT_CODE39_TO_CODE32_ENABLE	=	0x01;
    public static final int  CONVERT_CODE39_TO_CODE32_DISABLE	=	0x00;
    
    /**
     * Although written as 0x00E7, this still fits in one byte like the other parameter numbers.
     */
    public static final int  CODE32_PREFIX 					=	0x00E7;
    public static final int  CODE32_PREFIX_ENABLE			=	0x01;
    public static final int  CODE32_PREFIX_DISABLE			=	0x00;
    
    // Bit Code parameter'number'
    public static final int CODE39_CHECK_DIGIT_VERIFICATION 				= 0x30;    
    /**
     * Most bit-code parameters here take 0x01/0x00, but the Interleaved 2 of 5 verification and
     * the MSI digit and algorithm settings take mode codes instead.
     */
    public static final int CODE39_CHECK_DIGIT_VERIFICATION_ENABLE     		= 0x01;     
    public static final int CODE39_CHECK_DIGIT_VERIFICATION_DISABLE			= 0x00;    
    public static final int CODE39_FULL_ASCII_CONVERSION 					= 0x11;    
    public static final int CODE39_FULL_ASCII_CONVERSION_ENABLE     		= 0x01;    
    public static final int CODE39_FULL_ASCII_CONVERSION_DISABLE			= 0x00;    
    public static final int TRANSMIT_CODE39_CHECK_DIGIT 					= 0x2B;     
    public static final int TRANSMIT_CODE39_CHECK_DIGIT_ENABLE     			= 0x01;    
    public static final int TRANSMIT_CODE39_CHECK_DIGIT_DISABLE   			= 0x00;
    public static final int TRANSMIT_INTERLEAVED_2_OF_5_CHECK_DIGIT     	= 0x2C;  
    public static final int TRANSMIT_INTERLEAVED_2_OF_5_CHECK_DIGIT_ENABLE  = 0x01;  
    public static final int TRANSMIT_INTERLEAVED_2_OF_5_CHECK_DIGIT_DISABLE = 0x00;    
    public static final int TRANSMIT_MSI_CHECK_DIGIT 						= 0x2E;  
    public static final int TRANSMIT_MSI_CHECK_DIGIT_ENABLE     			= 0x01;  
    public static final int TRANSMIT_MSI_CHECK_DIGIT_DISABLE    			= 0x00;      
    public static final int TRANSMIT_CODE11_CHECK_DIGIT 					= 0x2F;
    public static final int TRANSMIT_CODE11_CHECK_DIGIT_ENABLE    			= 0x01;
    public static final int TRANSMIT_CODE11_CHECK_DIGIT_DISABLE   			= 0x00;
    public static final int INTERLEAVED_2_OF_5_CHECK_DIGIT_VERIFICATION		  = 0x31;    
	/**
	 * Three verification modes: none, USS check digit or OPCC check digit.
	 */
	public static final int INTERLEAVED_2_OF_5_CHECK_DIGIT_VERIFICATION_DISABLE	  = 0X00;
	public static final int INTERLEAVED_2_OF_5_CHECK_DIGIT_VERIFICATION_USS_CHECK_DIGIT = 0X01;	
	public static final int INTERLEAVED_2_OF_5_CHECK_DIGIT_VERIFICATION_OPCC_CHECK_DIGIT = 0X02;
    public static final int MSI_CHECK_DIGITS 						        = 0x32;	  
	/**
	 * 0x00 selects one MSI check digit and 0x01 selects two.
	 */
	public static final int MSI_CHECK_DIGITS_ONE 								= 0X00;	
	public static final int MSI_CHECK_DIGITS_TWO 								= 0X01;    
    public static final int MSI_CHECK_DIGIT_ALGORITHM 						= 0X33;	  
	public static final int MSI_CHECK_DIGIT_ALGORITHM_MOD10_MOD11				= 0X00;	
	public static final int MSI_CHECK_DIGIT_ALGORITHM_MOD10_MOD10 			= 0X01;
	public static final int CODE11_CHECK_DIGIT_VERIFICATION 				= 0x34;  
    public static final int CODE11_CHECK_DIGIT_VERIFICATION_ENABLE  		= 0x01;    
    public static final int CODE11_CHECK_DIGIT_VERIFICATION_DISABLE 		= 0x00;
    public static final int CLSI_EDITING                    				= 0X36; 
    public static final int CLSI_EDITING_ENABLE 							= 0x01;    
    public static final int CLSI_EDITING_DISABLE 							= 0x00;
    public static final int NOTIS_EDITING                   				= 0X37; 
    public static final int NOTIS_EDITING_ENABLE							= 0x01;    
    public static final int NOTIS_EDITING_DISABLE							= 0x00;
    
    //Symbology Length Parameters
    public static final int CODE39_MIN_LENGTH							= 0x12;
    /**
     * Each length parameter has a _DEF default value; every maximum here defaults to 55.
     */
    public static final int CODE39_MIN_LENGTH_DEF						= 2;
    public static final int CODE39_MAX_LENGTH							= 0x13;
    public static final int CODE39_MAX_LENGTH_DEF						= 55;
    public static final int CODABAR_MIN_LENGTH							= 0x18;
    public static final int CODABAR_MIN_LENGTH_DEF						= 5;
    public static final int CODABAR_MAX_LENGTH							= 0x19;
    public static final int CODABAR_MAX_LENGTH_DEF						= 55;
    public static final int CODE93_MIN_LENGTH							= 0x1A;
    public static final int CODE93_MIN_LENGTH_DEF						= 4;
    public static final int CODE93_MAX_LENGTH							= 0x1B;
    public static final int CODE93_MAX_LENGTH_DEF						= 55;
    public static final int CODE11_MIN_LENGTH							= 0x1C;
    public static final int CODE11_MIN_LENGTH_DEF						= 4;
    public static final int CODE11_MAX_LENGTH							= 0x1D;
    public static final int CODE11_MAX_LENGTH_DEF						= 55;
    public static final int MSI_MIN_LENGTH								= 0x1E;
    public static final int MSI_MIN_LENGTH_DEF							= 6;
    public static final int MSI_MAX_LENGTH								= 0x1F;
    public static final int MSI_MAX_LENGTH_DEF							= 55;
    
    
    //Four-byte Parameter Defaults
	//Discrete 2 of 5
	public static final int DISCRETE_2_OF_5_LOW_BYTE_LENGTH						=0X14;
	/**
	 * The 2 of 5 lengths are split into low-byte and high-byte parameters, defaulting to 12 and 0
	 * for Discrete and 14 and 0 for Interleaved.
	 */
	public static final int DISCRETE_2_OF_5_LOW_BYTE_LENGTH_DEF					=12;
	public static final int DISCRETE_2_OF_5_HIGH_BYTE_LENGTH					=0X15;
	public static final int DISCRETE_2_OF_5_HIGH_BYTE_LENGTH_DEF				=0;
	
	//Interleaved 2 of 5	
	public static final int INTERLEAVED_2_OF_5_LOW_BYTE_LENGTH					=0X16;
	public static final int INTERLEAVED_2_OF_5_LOW_BYTE_LENGTH_DEF				=14;
	public static final int INTERLEAVED_2_OF_5_HIGH_BYTE_LENGTH					=0X17;
	public static final int INTERLEAVED_2_OF_5_HIGH_BYTE_LENGTH_DEF				=0;
	
    //Type Codes
	
    public static final int TYPE_DECODER = 0x00;
    /**
     * Type code that getCmdPacket writes at byte 2, the PcktIdMsgSource position.
     */
    public static final int TYPE_HOST    = 0x04;

    //Status Codes
    public static final int STATUS_TEMPORARY                   = 0x00;
    /**
     * Status code that getCmdPacket writes at byte 3, the PcktIdStatus position.
     */
    public static final int STATUS_PERMANENT                   = 0x08;
    
    /**
     * Byte offsets within a packet: length, opcode, source or type, status, then data, with the
     * two checksum bytes after the data.
     */
    public static final int PcktIdLength										=0;
    public static final int PcktIdOpcode										=1;
    public static final int PcktIdMsgSource										=2;
    public static final int PcktIdStatus										=3;
    /**
     * Matches the literal offset 4 at which getCmdPacket copies its data.
     */
    public static final int PcktIdDataStart										=4; 
    //For command ACK, NAK, Reply Revision
    public static final int PcktIdReplyRvsnStart										=4; 
    //For cmd Decode Data
    public static final int PcktIdDecodeDataStart										=5; 
    
    /**
     * Size of the trailing checksum, which the length byte at offset 0 does not count.
     */
    public static final int PACKET_CHECKSUM_LENGTH = 2;
    
	
	//Function Return
	public final static int RET_FAILED 		= -1;
	public final static int RET_SUCCESS 	= 0;
	
	/**
	 * Equals MAX_PACKET_LENGTH (4 + 252 + 2 = 258), so a buffer of this size can hold the longest
	 * packet.
	 */
	public final static int READ_BUF_LENGTH 	= 258;

    /**
     * Values for the two-byte BOOKLAND_ISBN_FORMAT parameter: 0x00 selects ISBN-10 and 0x01
     * selects ISBN-13.
     */
    public static final int BOOKLAND_ISBN_FORMAT_10 = 0x00;
    public static final int BOOKLAND_ISBN_FORMAT_13 = 0x01;
	
	
	
	/**
	 * Sums every byte before the last two as unsigned values, masking with 0xFF so negative Java
	 * bytes count as 128 to 255, and subtracts the sum from 65536. It then expects the high byte
	 * of the result at length-2 and the low byte at length-1. Example: header 04 E4 04 00 sums to
	 * 236, and 65536 - 236 = 65300 = 255*256 + 20, so the packet must end FF 14. length must be at
	 * least 2 and at most packet.length, or the indexing throws.
	 */
	public static boolean isChecksumValid(byte[] packet, int length) {
        int checksum = 0;
        for (int i = 0; i < length - 2; i++) {
            checksum += packet[i] & 0xFF;
        }
        checksum = 65536 - checksum;  // Don't involve checksum itself
        // For packets no longer than MAX_PACKET_LENGTH, at most 256 bytes are summed, so the sum
        // is at most 65280 and the subtraction above never goes negative.
        boolean ret = (((packet[length - 2] & 0xFF) == checksum / 256)
                && ((packet[length - 1] & 0xFF) == checksum % 256));
        
        // Both checksum bytes must match; a mismatch is logged as a warning regardless of DEBUG.
        if (!ret)
            Log.w(TAG, "Data check sum invalid!");
        return ret;
    }
    
    /**
     * Checks the whole array; packet must be non-null because its length is read here.
     */
    public static boolean isChecksumValid(byte[] packet) {
        return isChecksumValid(packet, packet.length);
    }
    
    /**
     * Writes the checksum that isChecksumValid expects into the last two of the first length
     * bytes, overwriting whatever they held. It returns the same array so the call can be chained,
     * and bytes from index length onward are left untouched.
     */
    public static byte[] fillChecksum(byte[] packet, int length) {
        int checksum = 0;
        for (int i = 0; i < length - 2; i++) {
            checksum += packet[i] & 0xFF;
        }
        checksum = 65536 - checksum;  // Don't involve checksum itself
        packet[length - 2] = (byte)(checksum / 256);
        packet[length - 1] = (byte)(checksum % 256);
        
        return packet;
    }
    
    /**
     * Seals the whole array, so its last two bytes must be reserved for the checksum.
     */
    public static byte[] fillChecksum(byte[] packet) {
        return fillChecksum(packet, packet.length);
    }
    
    /**
     * The short-circuit order matters: the null and six-byte minimum tests run before the
     * checksum, so isChecksumValid is never handed a null or too-short packet. dataLen lets a
     * caller validate only the filled part of a larger read buffer.
     */
    public static boolean isValidPacket(byte[] data, int dataLen) {
        return  (data != null) && (dataLen >= MIN_PACKET_LENGTH) && (isChecksumValid(data, dataLen));
    }
    
    /**
     * Needs a non-null array, since its length is read before isValidPacket's null test runs.
     */
    public static boolean isValidPacket(byte[] packet) {
        return isValidPacket(packet, packet.length);
    }
    
    /**
     * The packet is MIN_PACKET_LENGTH (6) bytes plus the data length. Byte 0 holds that size minus
     * the two checksum bytes, followed by the opcode, type, status, data and checksum; each int
     * argument keeps only its low eight bits. Example: START_DECODE, TYPE_HOST, STATUS_TEMPORARY
     * and null data give 04 E4 04 00 FF 14. Null and empty data are treated alike.
     */
    public static byte[] getCmdPacket(int cmd, int type, int status, byte[] data) {
        int len = MIN_PACKET_LENGTH;
        if((data!=null)&&(data.length>0)){
        	len+=data.length;        	
        }
        final byte[] result = new byte[len];
        
        result[0] = (byte)(len - PACKET_CHECKSUM_LENGTH);
        result[1] = (byte)cmd;
        result[2] = (byte)type;
        result[3] = (byte)status;
        if ((data != null) && (data.length > 0)) {
            System.arraycopy(data, 0, result, 4, data.length);
        }
        
        // The checksum must be filled last, after every header and data byte is in place, because
        // it covers all of them.
        UE966Util.fillChecksum(result, result.length);
        
        return result;
    }
    
    /**
     * Returns the opcode only for a packet that passes the same length and checksum tests as
     * isValidPacket; anything else yields OPCODE_UNKNOW. The mask makes, for example, a
     * DECODE_DATA byte that reads as -13 come back as 0xF3, so it compares equal to the int
     * constants.
     */
    public static int getPacketOpcode(byte[] packet, int length) {
        if (packet == null || length < MIN_PACKET_LENGTH) {
            return OPCODE_UNKNOW;
        }
        if (!isChecksumValid(packet, length)) {
            return OPCODE_UNKNOW;
        }
        
        return packet[1] & 0xFF;
    }
    
    /**
     * Needs a non-null array; a short or corrupt one still returns OPCODE_UNKNOW rather than
     * throwing.
     */
    public static int getPacketOpcode(byte[] packet) {
        return getPacketOpcode(packet, packet.length);
    }

    /**
     * Returns the decoded text only for a valid DECODE_DATA packet, and null otherwise. The text
     * starts at index 5 (PcktIdDecodeDataStart), so byte 4 is not part of it, and it stops before
     * the checksum. For example, a 12-byte packet gives 12 - 5 - 2 = 5 characters, taken from
     * indices 5 to 9.
     */
    public static String parseDecodeData(byte[] dataBuf, int dataLength) {
        String snStr = null;
        if (UE966Util.getPacketOpcode(dataBuf, dataLength) == UE966Util.DECODE_DATA) {
            snStr = OdmUtil.bytesToAscii(dataBuf, PcktIdDecodeDataStart,
                              dataLength - PcktIdDecodeDataStart - PACKET_CHECKSUM_LENGTH);
        } 
        // A rejected packet logs null here, which separates it in the log from a valid one.
        if (DEBUG) Log.d(TAG, "parseDecodeData snStr=" + snStr);
        return snStr;
    }
    
    /**
     * Treats the whole array as the packet; dataBuf must be non-null.
     */
    public static String parseDecodeData(byte[] dataBuf) {
        return parseDecodeData(dataBuf, dataBuf.length);
    }
    
    /**
     * The largest packet is four header bytes, up to 252 data bytes and the checksum, 258 in all.
     * The smallest is the six-byte packet with no data, which getCmdPacket uses as its base size
     * and the validity checks use as their floor.
     */
    public static final int MAX_PACKET_LENGTH = 4 + 252 + PACKET_CHECKSUM_LENGTH;
    public static final int MIN_PACKET_LENGTH = 4 + PACKET_CHECKSUM_LENGTH;
    public static final int CMD_ACK_LENGTH = 6;
    public static final int MIN_COMMAND_LENGTH = 4;
    /**
     * Works out to 256, that is MAX_PACKET_LENGTH without the checksum, which is the longest
     * packet counted the way byte 0 counts it.
     */
    public static final int MAX_COMMAND_LENGTH = 4 + 252 + PACKET_CHECKSUM_LENGTH - PACKET_CHECKSUM_LENGTH;
    /**
     * Nine bytes: an empty six-byte packet plus three payload bytes.
     */
    public static final int MIN_GET_PARAM_LENGTH = MIN_PACKET_LENGTH + 3;
    /**
     * Wait times in milliseconds; the power-on wait is five times the normal command wait, and
     * MAX_CMD_ACK_WAIT is the largest of them at one second.
     */
    public static final int POWER_ON_ACK_WAIT = 500;   // Unit: ms.
    public static final int NORMAL_CMD_ACK_WAIT = 100; // Unit: ms.
    public static final int GET_ALL_PARAM_ACK_WAIT = 300; // Unit: ms.
    public static final int MAX_CMD_ACK_WAIT = 1000;   // Unit: ms.
    public static final int GET_PARAM_ACK_WAIT = 100;          // Unit: ms.

    /**
     * Returns null unless the packet is a valid REPLY_REVISION. The payload from index 4
     * (PcktIdReplyRvsnStart) to just before the checksum becomes hex text, which is split at each
     * 0x20 byte (an ASCII space). A payload of four space-separated fields gives the four-entry
     * array that the getters below accept.
     */
    public static String[] parseReplyRevision(byte[] dataBuf, int dataLength) {
        String rvsnStrHex = null;
        if (UE966Util.getPacketOpcode(dataBuf, dataLength) == UE966Util.REPLY_REVISION) {
            rvsnStrHex = OdmUtil.bytesToHexString(dataBuf, PcktIdReplyRvsnStart,
                              dataLength - PcktIdReplyRvsnStart - PACKET_CHECKSUM_LENGTH);
        } 
        if (DEBUG) Log.d(TAG, "parseReplyRevision rvsnStrHex=" + rvsnStrHex);
        
        if (rvsnStrHex != null) {
            // The split looks only at whole bytes of the hex text, so bytes 12 03, written as
            // "1203", do not split inside a field.
            String[] rvsnStr = N4313Util.splitHexBytes(rvsnStrHex, "20");
            // Only the first two fields are converted back from hex; fields 2 and 3 stay as hex
            // text. A split into one part leaves it alone, and the getters reject it.
            rvsnStr[0] = OdmUtil.bytesToAscii(OdmUtil.hexStringToBytes(rvsnStr[0]));  // SW Revision
            if (rvsnStr.length > 1)
                rvsnStr[1] = OdmUtil.bytesToAscii(OdmUtil.hexStringToBytes(rvsnStr[1]));  // Board Type
            // The array may hold any number of fields; only an array of exactly ReplyRevisionCount
            // entries passes the getters.
            return rvsnStr;
        }
        return null;
    }
    
    public static String[] parseReplyRevision(byte[] dataBuf) {
        return parseReplyRevision(dataBuf, dataBuf.length);
    }

    /**
     * Reads field 0, which parseReplyRevision has already turned from hex into ASCII. Returns null
     * when the array is null or does not hold exactly ReplyRevisionCount entries, so a reply with
     * an extra space-separated field makes all four getters return null.
     */
    public static String getSwRevision(String[] replyRevision) {
        String swRevision = null;
        if ((replyRevision != null) && (ReplyRevisionCount == replyRevision.length)) {
            swRevision = replyRevision[0];
        }
        if (DEBUG) Log.d(TAG, "getSwRevision: " + swRevision);
        return swRevision;
    }

    /**
     * Number of space-separated fields a revision reply must have. It is declared after
     * getSwRevision uses it, which Java allows inside method bodies.
     */
    public static final int ReplyRevisionCount = 4;
    /**
     * Reads field 1, also converted to ASCII, under the same exact-count rule as getSwRevision.
     */
    public static String getBoardType(String[] replyRevision) {
        String boardType = null;
        if ((replyRevision != null) && (ReplyRevisionCount == replyRevision.length)) {
            boardType = replyRevision[1];
        }
        if (DEBUG) Log.d(TAG, "getBoardType: " + boardType);
        return boardType;
    }
    
    /**
     * The string returned carries two hex digits per byte of the field, so bytes 01 02 come back
     * as "0102".
     */
    public static String getScannerId(String[] replyRevision) {
        String scannerId = null;
        if ((replyRevision != null) && (ReplyRevisionCount == replyRevision.length)) {
            scannerId = replyRevision[2];
        }
        if (DEBUG) Log.d(TAG, "getScannerId: " + scannerId);
        return scannerId;
    }

    /**
     * Reads field 3, in the same hex form as getScannerId, and returns null unless the array has
     * exactly four entries.
     */
    public static String getPgmChksum(String[] replyRevision) {
        String pgmChksum = null;
        if ((replyRevision != null) && (ReplyRevisionCount == replyRevision.length)) {
            pgmChksum = replyRevision[3];
        }
        if (DEBUG) Log.d(TAG, "getPgmChksum: " + pgmChksum);
        return pgmChksum;
    }

    // Command related
    public static final byte[] FACTORY_DEFAULT_PARAMS = {
            (byte)0xFF, (byte)0x8C, 0x01, (byte)0x91, 0x01, (byte)0xF0, (byte)0x91, 0x00, (byte)0x88,
            0x1E, (byte)0xED, 0x00, (byte)0x80, 0x01, (byte)0x8A, 0x00,
            (byte)0x89, 0x0A, 0x38, 0x01, 0x5E,
            0x00, (byte)0xEC, 0x01, 0x4E,
            0x01, 0x43, 0x00, 0x01, 0x01,
            0x02, 0x01, 0x0C, 0x00,
            0x04, 0x01, 0x03, 0x01, 0x53, 0x00, 0x10, 0x00, (byte)0xF4, (byte)0xF1, 0x43, (byte)0xFF, (byte)0xFF, (byte)0xF4, (byte)0xF1, 0x44, (byte)0xFF, (byte)0xFF,
            0x50, 0x07, 0x28, 0x01, 0x29, 0x01, 0x2A, 0x01, 0x22, 0x01, 0x23, 0x01, 0x24, 0x01, 0x25, 0x00, 0x26, 0x00, 0x27,
            0x00, (byte)0xF1, 0x40, 0x00,
            (byte)0xE0, 0x00, 0x4D, 0x00, 0x55, 0x00, 0x08, 0x01, 0x0E, 0x01, 0x54, 0x01, 0x00, 0x00, 0x0D, 
            0x00, 0x56, 0x00,
            (byte)0xE7, 0x00, 0x12, 0x02, 0x13, 0x37, 0x30, 0x00, 0x2B, 0x00, 0x11, 0x00, 0x09, 0x00, 0x1A, 0x04, 0x1B, 0x37, // Code 93
            0x0A, 0x00, 0x1C, 0x04, 0x1D, 0x37, 0x34, 0x00, 0x2F, 0x00,
            0x06, 0x01, 0x16, 0x0E, 0x17, 0x00,
            0x31, 0x00, 0x2C, 0x00, 0x52, 0x00,
            0x05, 0x00, 0x14, 0x0C, 0x15, 0x00,
            (byte)0xF0, (byte)0x98, 0x01, 0x07, 0x00, 0x18, 0x05, 0x19, 0x37, 0x36, 0x00, 0x37, 0x00, 0x0B, 0x00,
            0x1E, 0x06, 0x1F, 0x37, // 6 Digits
            0x32, 0x00, 0x2E, 0x00,
            0x33, 0x01,
            (byte)0xF0, 0x52, 0x00,
            (byte)0xF0, 0x53, 0x00,
            (byte)0xF0, 0x54, 0x00,
            (byte)0xF0, (byte)0x8D, 0x00,
            0x2D, 0x00, 0x69, 0x00, 0x68, 0x0A, 0x6A, 0x0D, (byte)0xEB, 0x00, (byte)0x9C, 0x06, (byte)0x9E, 0x04, (byte)0x9F, 0x01, (byte)0xEE, 0x00, (byte)0x9B, 0x14, (byte)0x9D, 0x01, 0x6E, 0x00,
            (byte)0xEF, 0x14,
            (byte)0xF0, 0x00, 0x00,
            (byte)0xF0, 0x02, 0x00,
            (byte)0xF0, 0x03, 0x00
        };
    public static final byte[] INIT_PARAMS ={
    	(byte)0xff,(byte)0x88,0x1e,(byte)0xed,0x00,(byte)0x80,0x00,(byte)0x8a,0x08,
    	(byte)0x89,0x05,0x38,
    	0x1,0x1,0x1,0x2,0x1,0xc,0x1,0x4,0x1,0x3,0x1,0x53,0x1,0x10,0x2,0x8,
    	0x1,0xe,0x1,0x54,0x1,0x0,0x1,0xd,0x1,0x9,0x1,0xa,0x1,0x6,0x1,0x5,
        0x1,(byte)0xf0,(byte)0x98,0x1,0x7,0x1,0xb,(byte)0x1,(byte)0xf0,0x52,0x01,
        (byte)0x9e,0x04,(byte)0x9f,0x01,(byte)0xee,0x01,(byte)0x9b,0x14,(byte)0x9d,0x01
    };

    /**
     * Maps an opcode to its name for logging. Host-command and scanner-reply opcodes share one
     * switch, which compiles only because every case value is distinct. Any other value,
     * NO_BEEP_REQUIRED included, falls to the default, which prints the number in decimal, so 0xFF
     * appears as "UNKNOW OPCODE: 255".
     */
    public static String getOpcodeString(int opcode) {
        switch(opcode) {
        case GET_SERIALNUM:
            return "GET_SERIAL_NUM";
        case REQUEST_REVISION:
            return "REQUEST_REVISION";
        case AIM_OFF:
            return "AIM_OFF";
        case AIM_ON:
            return "AIM_ON";
        case PARAM_SEND:
            return "PARAM_SEND";
        case PARAM_REQUEST:
            return "PARAM_REQUEST";
        case PARAM_DEFAULTS:
            return "PARAM_DEFAULTS";
        case START_DECODE:
            return "START_DECODE";
        case STOP_DECODE:
            return "STOP_DECODE";
        case BEEP:
            return "BEEP";
        case LED_ON:
            return "LED_ON";
        case LED_OFF:
            return "LED_OFF";
        case SCAN_ENABLE:
            return "SCAN_ENABLE";
        case SCAN_DISABLE:
            return "SCAN_DISABLE";
        case SLEEP:
            return "SLEEP";
        case CUSTOM_DEFAULTS:
            return "CUSTOM_DEFAULTS";
        case CMD_ACK:
            return "CMD_ACK";
        case CMD_NAK:
            return "CMD_NAK";
        case REPLY_REVISION:
            return "REPLY_REVISION";
        case DECODE_DATA:
            return "DECODE_DATA";
        case EVENT:
            return "EVENT";
        default:
            return "UNKNOW OPCODE: " + opcode;
        }
    }
}
