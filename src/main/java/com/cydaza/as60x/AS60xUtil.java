/*
 * Builds, checks and takes apart the framed byte packets exchanged with an AS60x fingerprint
 * module, and turns its raw 4-bit images and parameter blocks into Java objects. Every packet
 * starts with a two-byte header token, a four-byte chip address, a one-byte type and a two-byte
 * length field; that length counts everything after it, including the trailing two-byte checksum.
 * getCmdPacket and getDataPacket build a packet by filling the header, then the payload, then the
 * checksum, in that order. On the receiving side getPacketLength sizes a packet from its first
 * nine bytes, isValidPacket and isExpectAckPacket check it, and getters such as getResultCode,
 * getParaData and the SysPara and SysInfo parsers read fields out of it. Every method is static
 * and no state is shared between calls.
 */
package com.cydaza.as60x;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.cydaza.OdmUtil;

import java.util.Arrays;

import org.apache.http.util.ByteArrayBuffer;

public class AS60xUtil {
	private static final String TAG = "AS60xUtil";
	private static final boolean DEBUG = true;

	/*************************************包结构***********************************************/
	public static final int PACKET_TYPE_UNKNOW = -1; //包类型未知
	public static final int RetCode_Unknow = -1; //错误码,表示未知错误
	public static final int PS_CmdTypeUnknow = -1; //错误码,表示未知命令
	public static final int PACKET_TYPE_CMD = 1; // 命令包
	public static final int PACKET_TYPE_DATA = 2; // 数据包
	public static final int PACKET_TYPE_ACK = 7; // 应答包
	public static final int PACKET_TYPE_LAST_DATA = 8; // 最后一个数据包

    public static final byte[] PACKET_HEADER_TOKEN = new byte[]{(byte)0xef, (byte) 0x01}; // 包头标志
	public static final int PACKET_HEADER_TOKEN_LENGTH = 2; //包头标志长度
	public static final int PACKET_TYPE_TOKEN_LENGTH = 1; //包类型标志长度
	public static final int PACKET_IC_ADDR_LENGTH = 4; //芯片地址长度
	public static final int PACKET_DATA_TOKEN_SIZE = 3; //数据包有效数据大小，即不包括2byte包头标志和1byte包类型和2byte校验和
	public static final int PACKET_CMD_TYPE_LENGTH = 1; //命令类型的长度 
	public static final int PACKET_RESULT_CODE_LENGTH = 1; //结果码的长度 
	public static final int PACKET_MAX_DATA_SIZE = 256; //数据字段的大小最大为256
	public static final int PACKET_MIN_DATA_SIZE = 3; //数据字段的大小最小为3
	public static final int PACKET_LENGTH_TOKEN_LENGTH = 2; // 长度标志长度 
	public static final int PACKET_CHECKSUM_LENGTH = 2; //校验和长度
	/**
	 * Nine bytes: 2 token + 4 address + 1 type + 2 length. Everything from offset 9 on is counted
	 * by the length field. So the minimum packet is 12 bytes: the header plus a length of 3, which
	 * covers one command or result byte and the checksum. The maximum is 9 + 256 = 265 bytes.
	 */
	public static final int PACKET_HEADER_LENGTH = PACKET_HEADER_TOKEN_LENGTH + PACKET_TYPE_TOKEN_LENGTH + 
			PACKET_IC_ADDR_LENGTH + PACKET_LENGTH_TOKEN_LENGTH; //包头长度 
	public static final int PACKET_MIN_LENGTH = PACKET_HEADER_LENGTH + PACKET_MIN_DATA_SIZE; //包最小长度 
	public static final int PACKET_MAX_LENGTH = PACKET_HEADER_LENGTH + PACKET_MAX_DATA_SIZE; //包最大长度
	public static final int READ_BUF_LENGTH = PACKET_MAX_LENGTH; //读缓冲区大小 

	public static final int MinSysParaDataSize = 32; //系统信息参数数据部分最小字节数
	public static final int MaxSysParaDataSize = 256;//系统信息参数数据部分最大字节

	/*************************************PacketOffset***********************************************/
	public static final int PacketOffset_Header = 0; //包头在包中的偏移为0
	/**
	 * These offsets give the order on the wire: token at 0..1, address at 2..5, type at 6, length
	 * at 7..8. The address therefore comes before the type, although PACKET_HEADER_LENGTH adds the
	 * two in another order.
	 */
	public static final int PacketOffset_IcAddr = PACKET_HEADER_TOKEN_LENGTH; //地址在包中的偏移为2
	public static final int PacketOffset_TypeToken = PacketOffset_IcAddr + PACKET_IC_ADDR_LENGTH; //包类型在包中的偏移为6
	public static final int PacketOffset_LengthToken = PacketOffset_TypeToken + PACKET_TYPE_TOKEN_LENGTH; //长度标志在包中的偏移为7
	public static final int PacketOffset_CmdToken = PacketOffset_LengthToken + PACKET_LENGTH_TOKEN_LENGTH; //命令标志在包中的偏移为9
	public static final int PacketOffset_ResultCode = PacketOffset_CmdToken; //结果码在包中的偏移为9。应答命令包第CmdToken个字节表示结果码，第CmdToken+1个字节开始才是参数数据
	public static final int PacketOffset_ParaData = PacketOffset_CmdToken + PACKET_CMD_TYPE_LENGTH; //参数数据在包中的偏移为10
	/**
	 * Data packets carry no command byte. Their payload starts straight after the length field,
	 * one byte earlier than the parameters of a command or ack packet.
	 */
	public static final int DataPacketOffset_ParaData = PacketOffset_CmdToken; //即数据包中的参数数据在包中的偏移为9

	/*************************************结果码***********************************************/
	public static final int RetCode_OK = 0x00; //命令执行完毕或OK
	public static final int RetCode_ReceiveError = 0x01; //数据包接收错误
	public static final int RetCode_NoFinger = 0x02; //传感器上没有手指
	public static final int RetCode_GetFailed = 0x03; //录入指纹图像失败
	public static final int RetCode_TooDry = 0x04; //手指太干或太淡
	public static final int RetCode_TooDamp = 0x05; //手指太湿或太浓
	public static final int RetCode_TooRandom = 0x06; //指纹图像太乱,生成指纹无效
	public static final int RetCode_TooLittleChar = 0x07; //指纹图像正常,但特征点太少
	public static final int RetCode_NotMatch = 0x08; //指纹不匹配
	public static final int RetCode_SearchFailed = 0x09; //没搜索到指纹
	public static final int RetCode_MergeFailed = 0x0a; //模板合成失败，即可能不是同一个手指
	public static final int RetCode_PageIDInvalid = 0x0b; //PageID指向了Flash的非法区域
	public static final int RetCode_ReadFailed = 0x0c; //指纹读取失败
	public static final int RetCode_UpCharFailed = 0x0d; //上传特征文件失败
	public static final int RetCode_DownFailed = 0x0e; //设备不能接收完特征数据或Flash操作错误
	public static final int RetCode_UpImageFailed = 0x0f; //上传图像失败
	public static final int RetCode_DeleteFailed = 0x10; //删除模板失败
	public static final int RetCode_EmptyFailed = 0x11; //clear operation failed
	public static final int RetCode_SleepFailed = 0x12; //sleep mode failed
	public static final int RetCode_PasswdInvalid = 0x13; //验证密码不对
	public static final int RetCode_ResetFailed = 0x14; //系统复位不成功
	public static final int RetCode_GinFailed = 0x15; //生成图像失败
	public static final int RetCode_UpdateFailed = 0x16; //更新固件不正确
	public static final int RetCode_TheSameChar = 0x17; //当前数据包完成接收，但是在存储特征文件时，特征文件与存在的特征文件重复（Flash空间的最后一页为非法页面）
	public static final int RetCode_FlashIOError = 0x18; //FLASH读写错误
	public static final int RetCode_GenericError = 0x19; //generic error
	public static final int RetCode_InvalidRegId = 0x1a; //无效的寄存器号
	public static final int RetCode_InvalidRegValue = 0x1b; //无效的寄存器内容
	public static final int RetCode_InvalidNotepadId = 0x1c; //无效的记事本号
	public static final int RetCode_PortControlFailed = 0x1d; //Def config的I/O口操作错误
	public static final int RetCode_EnrollFailed = 0x1e; //注册指纹失败
	public static final int RetCode_DatabaseFull = 0x1f; //拒绝录入
	public static final int RetCode_ParamInvalid = 0x103; //参数未定义

	public static final int RetCode_DataReceived = 0xf0; //数据包WriteFlash操作成功
	public static final int RetCode_CmdDataReceived = 0xf1; //命令包WriteFlash操作成功
	public static final int RetCode_ChecksumInvalid = 0xf2; //校验和错误
	public static final int RetCode_HeaderInvalid = 0xf3; //包头错误
	public static final int RetCode_PacketLenInvalid = 0xf4; //包长度错误
	public static final int RetCode_CodeLenInvalid = 0xf5; //code长度错误
	public static final int RetCode_WriteFailed = 0xf6; //WriteFlash操作内容错误
	/**
	 * This code and the other codes above 0xFF (0x101, 0x103) can never come out of a parsed
	 * packet. getResultCode reads a single byte masked to 0..255, or returns -1.
	 */
	public static final int RetCode_AckTimeout = 0x100; //Wait应答包超时,设备未应答
	public static final int RetCode_SendFailed = 0x101; //串口发送数据失败

	/*************************************系统参数***********************************************/

	public static final int TableFlag_Part1Init = 0x0204; //参数表第一部分已经初始化
	public static final int TableFlag_TotalInit = 0x1234; //系统参数表已经全部初始化完毕

	/**
	 * As a Java int, 0xffffffff is -1. fillPacketHeader writes all four of its bytes into the
	 * address field.
	 */
	public static final int Default_DeviceAddress = 0xffffffff; // 默认设备地址
	public static final int Default_PassWord = 0x00000000; // 默认通信口令

	/**
	 * SysPara multiplies the module's stored baud field by this unit. A stored 6 gives 57600 and a
	 * stored 12 gives 115200.
	 */
	public static final int Base_BaudRate = 9600; //波特率单位(/Hz)
	public static final int Normal_BaudRate = 115200; //115200

	/**
	 * 115200 * 8 = 921600.
	 */
	public static final int Max_BaudRate = Normal_BaudRate * 8; // 最大值 921600 
	public static final int Default_BaudRate = 57600;
	public static final int BaudRate_460800 = 460800;

	// 系统参数中数据包大小的编码(0:32/1:64/2:128/3:256)
	public static final int SysPara_DataSize32 = 0;
	public static final int SysPara_DataSize64 = 1;
	public static final int SysPara_DataSize128 = 2;
	public static final int SysPara_DataSize256 = 3;

	public static final int Notepad_Total_Size = 512;
	public static final int Notepad_File_Count = 16;
	/**
	 * 512 / 16 = 32 bytes per notepad file, the same as AckParaDataLen_ReadNotepad.
	 */
	public static final int Notepad_File_Size = Notepad_Total_Size/Notepad_File_Count;

    public static final int IMAGE_X = 256;
    public static final int IMAGE_Y = 288;
    /**
     * Each raw byte holds two 4-bit pixels, so the raw image is 256 * 288 / 2 = 36864 bytes.
     * getImgBitmap accepts only this exact length.
     */
    public static final int IMG_RAW_SIZE = IMAGE_X * IMAGE_Y / 2; //原始图像大小
    public static final int Default_DataSize = 128; //数据包默认大小
    public static final int Max_DataSize = 256; //数据包最大长度

    public static final int CharBuffer1_Size = 512; //Buffer1大小
    public static final int CharBuffer2_Size = 512; //Buffer2大小
    public static final int FP_Char_Size = 512; //单个指纹特征文件大小
    /**
     * 256 * 288 = 73728 bytes, one byte per pixel after unpacking. This is the size of the pixel
     * block getImgBitmap builds.
     */
    public static final int ImageBuffer_Size = IMAGE_X * IMAGE_Y ; //图像缓冲区大小
    public static final int FP_Template_Size = 512; //模板大小
    public static final int Flash_Info_Page_Size = FP_Template_Size; //Flash Information Page存储大小

	//bmp格式参数
	public static final int HEAD_SIZE = 1078; //BMP文件头大小
	/**
	 * getImgBitmap uses this value in place of gray level 0xF0 (nibble 15) when it unpacks pixels.
	 */
	public static final byte GND_COLOR = ((byte)0xFD); //无图像时的背景颜色
	// BMP文件头,BMP文件数据
	public static final byte[] HEAD_DATA = new byte[]{ 
		66, 77, 0, 0, 0, 0, 0, 0, 0, 0, 54, 4, 0, 0, 
		40, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 8,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	}; 
	/*************************************命令码***********************************************/
	public static final int PS_GetImage = 0x01; //录入指纹图像
	public static final int PS_GenChar = 0x02; //根据原始图像生成指纹特征，并存于CharBuffer中
	public static final int PS_Match = 0x03; //精确比对两枚指纹特征
	public static final int PS_Search = 0x04; //用来以CharBuffer1或CharBuffer2中的特征文件搜索整个或部分指纹库
	public static final int PS_RegModel = 0x05; //将CharBuffer1与CharBuffer2中的特征文件合成模板，并将模板存于CharBuffer1与CharBuffer2
	public static final int PS_StoreChar = 0x06; //将CharBuffer1或CharBuffer2中的模板文件存到PageID号flash数据库位置
	public static final int PS_LoadChar = 0X07; //将flash库中的指定模板载入到模板缓冲区CharBuffer1或CharBuffer2
	public static final int PS_UpChar = 0X08; //把特征缓冲区CharBuffer1或CharBuffer2中的特征文件上传给上位机
	public static final int PS_DownChar = 0X09; //把上位机发送过来的特征文件下载到特征缓冲区CharBuffer1或CharBuffer2
	public static final int PS_UpImage = 0X0A; //上传图像
	public static final int PS_DownImage = 0X0B; //下载图像
	public static final int PS_DeletChar = 0X0C; //删除flash库中的特征文件
	public static final int PS_Empty = 0X0D; //清空指纹库
	public static final int PS_WriteReg = 0X0E; //写模块寄存器
	public static final int PS_ReadSysPara = 0X0F; //读系统基本参数
	public static final int PS_Enroll = 0X10; //录入指纹
	public static final int PS_Identify = 0X11; //识别指纹
	public static final int PS_SetPwd = 0X12; //设置设备握手口令
	public static final int PS_VfyPwd = 0X13; //校验握手口令
	public static final int PS_GetRandomCode = 0X14; //采样随机数
	public static final int PS_SetChipAddr = 0X15; //设置模块地址
	public static final int PS_ReadINFpage = 0X16; //读取FLASH Information Page 内容
	public static final int PS_PortControl = 0X17; //通讯端口(UART/USB)开关控制
	public static final int PS_WriteNotepad = 0X18; //写记事本
	public static final int PS_ReadNotepad = 0X19; //读记事本
	public static final int PS_BurnCode = 0X1A; //烧写内核FLASH内容
	public static final int PS_HighSpeedSearch = 0X1B; //高速搜索FLASH
	public static final int PS_GenBinImage = 0X1C; //根据原始图像生成指纹(质量，面积)评级和bmp图像
	public static final int PS_ValidTempleteNum = 0X1D; //读有效模板个数
	public static final int PS_UserGPIOCommand = 0X1E; //用户GPIO命令
	public static final int PS_ReadIndexTable = 0X1F; //读索引表

    /*************************************应答参数数据长度***********************************************/
    public static final int AckParaDataLen_NoParaData = 0; //只含结果确认码的应答包的参数数据部分长度为0
    public static final int AckParaDataLen_Enroll = 2; //PS_Enroll应答包的参数数据部分长度为2
    public static final int AckParaDataLen_Search = 4; //PS_Search应答包的参数数据部分长度为4
    public static final int AckParaDataLen_Identify = 4; //PS_Identify应答包的参数数据部分长度为4
    public static final int AckParaDataLen_UserGPIOCommand = 1; //PS_UserGPIOCommand应答包的参数数据部分长度为1
    public static final int AckParaDataLen_ValidTempleteNum = 2; //PS_ValidTempleteNum应答包的参数数据部分长度为2
    public static final int AckParaDataLen_ReadSysPara = 16; //PS_ReadSysPara应答包的参数数据部分长度为16
    public static final int AckParaDataLen_Match = 2; //PS_Match应答包的参数数据部分长度为2
    public static final int AckParaDataLen_GetRandomCode = 4; //PS_GetRandomCode应答包的参数数据部分长度为4
    public static final int AckParaDataLen_ReadNotepad = 32; //PS_ReadNotepad应答包的参数数据部分长度为32
    public static final int AckParaDataLen_HighSpeedSearch = 4; //PS_HighSpeedSearch应答包的参数数据部分长度为4
    public static final int AckParaDataLen_ReadIndexTable = 32; //PS_ReadIndexTable应答包的参数数据部分长度为32

	/*************************************PS_WriteReg命令***********************************************/
	public static final int WriteReg_RegBaudRate = 0x04; // 波特率设置寄存器 (最大不能超过baudset=0xE)
	public static final int WriteReg_RegCmpLevel = 0x05; //比对等级设置寄存器 (1~5)
	public static final int WriteReg_RegDataSize = 0x06; //数据包大小设置寄存器(0:32/1:64/2:128/3:256)

	/*************************************PS_BurnCode命令***********************************************/
	public static final int BurnCode_Mode_UpdateAll = 0x01; // 更新所有项目
	public static final int BurnCode_Mode_UpdateInfo = 0x00; // 升级Flash INFO信息

	/*************************************BufferID命令***********************************************/
	public static final int BufferID_CharBuffer1 = 1; //指纹特征缓冲区1
	public static final int BufferID_CharBuffer2 = 2; //指纹特征缓冲区2

	/*************************************PS_Identify命令***********************************************/
	public static final int CmpLevel_1 = 1; //安全等级为1
	public static final int CmpLevel_2 = 2; //安全等级为2
	public static final int CmpLevel_3 = 3; //安全等级为3
	public static final int CmpLevel_4 = 4; //安全等级为4
	public static final int CmpLevel_5 = 5; //安全等级为5

    /*************************************PS_ReadIndexTable命令***********************************************/
	public static final int IndexTable_Id_0 = 0;
	public static final int IndexTable_Id_1 = 1;
	public static final int IndexTable_Id_2 = 2;
	public static final int IndexTable_Id_3 = 3;

	public static final int BinImgType_0 = 0;
	public static final int BinImgType_1 = 1;
	public static final int BinImgType_2 = 2;

	/**
	 * Maps the packet-size code from the system parameters to bytes: 0→32, 1→64, 2→128, 3→256. Any
	 * other code gives 0, and SysPara stores that 0 as mDataSize.
	 */
	public static int convertPacketDataSize(int sysPara_DataSize) {
		switch(sysPara_DataSize) {
			case SysPara_DataSize32:
				return 32;
			case SysPara_DataSize64:
				return 64;
			case SysPara_DataSize128:
				return 128;
			case SysPara_DataSize256:
				return 256;
			default:
				return 0;
		}
	}

	/**
	 * Reads the checksum stored in the last two bytes of the span [offset, offset+length) through
	 * OdmUtil.bytesToIntBe. A null array or a span shorter than PACKET_MIN_LENGTH (12) gives -1.
	 * That can never equal calcuChecksum's masked 0..0xFFFF value, so isValidPacket rejects such
	 * packets.
	 */
	public static int getChecksum(byte[] data, int offset, int length) {
		if (data == null || length < PACKET_MIN_LENGTH) {
			Log.w(TAG, "get checksum: input param ivalid!");
			return -1;
		}

		int ret = OdmUtil.bytesToIntBe(data, offset + length - PACKET_CHECKSUM_LENGTH, offset + length);
		return ret;
	}

	/**
	 * A null packet gives -1, the same value as a too-short one.
	 */
	public static int getChecksum(byte[] packet) {
		if (packet == null) {
			return -1;
		}

		return getChecksum(packet, 0, packet.length);
	}

	/**
	 * 计算CHECKSUM，校验码累加方式: 从包标识开始计算，一直到校验码之前为止
	 * @param data
     * @param offset
	 * @param length
	 * @return 返回校验码
	 */
	public static int calcuChecksum(byte[] data, int offset, int length) {
		// Adds every byte from offset+6 (the type byte) up to, but not including, the last two
		// bytes of the span. The token and address are never summed; the type, length, command and
		// payload always are. This overload checks neither null nor length. Example, PS_GetImage
		// to address 0xffffffff: bytes EF 01 FF FF FF FF 01 | 00 03 | 01 give 0x01+0x00+0x03+0x01
		// = 5, stored as 0x0005.
		int checkSum = 0;

		/**< 计算校验码累加和， 从包标识开始计算，一直到用户数据区字节结束 */
		for(int i = PacketOffset_TypeToken; 
			i < (length  - PACKET_CHECKSUM_LENGTH); i++) {
			// Masking with 0xFF turns each signed Java byte into 0..255 before adding. Without it,
			// a byte 0xFF would subtract 1 instead of adding 255.
			checkSum += (0x00FF & (int)data[i + offset]);
		}

		// Carries past 16 bits are dropped: a running sum of 0x10005 is stored as 0x0005.
		return 0xFFFF & checkSum; //只取checkSum的低16位
	}

	/**
	 * A null packet gives -1. The three-argument overload would throw instead.
	 */
	public static int calcuChecksum(byte[] packet) {
		if (packet == null) {
			return -1;
		}

		return calcuChecksum(packet, 0, packet.length);
	}

	/**
	 * Computes calcuChecksum and writes it into the final two bytes of the span. It must run after
	 * every other field is filled, because the sum covers the type, length, command and payload.
	 * It returns -1 and leaves the array untouched for null or a span under 12 bytes; otherwise it
	 * returns 0.
	 */
	public static int fillChecksum(byte[] data, int offset, int length) {
		if (data == null || length < PACKET_MIN_LENGTH) {
			Log.w(TAG, "fill checksum: input param ivalid!");
			return -1;
		}

		int checkSum = calcuChecksum(data, offset, length);
		OdmUtil.byteArraySetWordBe(data, checkSum, offset + length - PACKET_CHECKSUM_LENGTH);
		return 0;
	}

	/**
	 * A null packet gives -1 without logging.
	 */
	public static int fillChecksum(byte[] packet) {
		if (packet == null) {
			return -1;
		}

		return fillChecksum(packet, 0, packet.length);
	}

	/**
	 * Writes the token at 0, the address at 2..5, the type at 6 and the length at 7..8. These
	 * offsets are fixed from the start of the array, so the packet must begin at index 0 and hold
	 * at least 9 bytes. packetDataLen must already include the two checksum bytes. No checksum is
	 * written here.
	 */
	public static void fillPacketHeader(byte[] packet, int icAddr, int packetType, int packetDataLen) {
		OdmUtil.byteArraySetBytes(packet, PACKET_HEADER_TOKEN, PacketOffset_Header);
		OdmUtil.byteArraySetIntBe(packet, icAddr, PacketOffset_IcAddr);
		OdmUtil.byteArraySetByte(packet, packetType, PacketOffset_TypeToken);
		OdmUtil.byteArraySetWordBe(packet, packetDataLen, PacketOffset_LengthToken);
	}

	/**
	 * Also writes the command byte at 9, so the array needs at least 10 bytes. Only command
	 * packets use this: in a data packet, byte 9 is payload.
	 */
	public static void fillPacketHeader(byte[] packet, int icAddr, int packetType, int packetDataLen, int cmdType) {
		fillPacketHeader(packet, icAddr, packetType, packetDataLen);
		OdmUtil.byteArraySetByte(packet, cmdType, PacketOffset_CmdToken);
	}

	/**
	 * Copies the parameters to offset 10, behind the command byte. System.arraycopy throws
	 * IndexOutOfBoundsException if the packet was not sized for them.
	 */
	public static void fillParaData(byte[] packet, byte[] dataBuf, int dataOffset, int dataLength) {
		System.arraycopy(dataBuf, dataOffset, packet, PacketOffset_ParaData, dataLength);
	}

	public static void fillParaData(byte[] packet, byte[] paraData) {
		OdmUtil.byteArraySetBytes(packet, paraData, PacketOffset_ParaData);
	}

	/**
	 * Data packets have no command byte, so the copy starts at offset 9 instead of 10.
	 */
	public static void fillDataParaData(byte[] packet, byte[] dataBuf, int dataOffset, int dataLength) {
		System.arraycopy(dataBuf, dataOffset, packet, DataPacketOffset_ParaData, dataLength);
	}

	public static void fillDataParaData(byte[] packet, byte[] paraData) {
		OdmUtil.byteArraySetBytes(packet, paraData, DataPacketOffset_ParaData);
	}


	/**
	 * Returns a new two-byte copy starting at srcOffset, or null when data is null or srcLen is
	 * under 2. srcLen only gates the call; the copy reads data directly from srcOffset.
	 */
	public static byte[] getPacketHeaderToken(byte[] data, int srcOffset, int srcLen) {
		if (data == null || srcLen < PACKET_HEADER_TOKEN_LENGTH) {
			Log.w(TAG, "get header token: input param ivalid!");
			return null;
		}

		byte[] headerToken =  Arrays.copyOfRange(data, srcOffset, srcOffset + PACKET_HEADER_TOKEN_LENGTH); //default left-inclusive, and right-exclusive.
		return headerToken;
	}

	public static boolean startWithHeaderToken(byte[] data, int srcOffset, int srcLen) {
		// Arrays.equals with a null token is false, so a null or too-short input counts as having
		// no header. The warning below is logged on every mismatch.
		if (Arrays.equals(PACKET_HEADER_TOKEN, getPacketHeaderToken(data, srcOffset, srcLen))) {
			return true;
		}

		Log.w(TAG, "data not start with header token!");
		return false;
	}

	public static boolean startWithHeaderToken(byte[] packet) {
		if (packet == null) {
			return false;
		}
		return startWithHeaderToken(packet, 0, packet.length);
	}

	/**
	 * Needs the token and at least PACKET_HEADER_LENGTH (9) bytes, enough to reach the type and
	 * length fields. It does not check the checksum. Each field getter below runs this check and
	 * returns its "unknown" value (-1) when it fails.
	 */
	public static boolean isValidHeader(byte[] data, int srcOffset, int srcLen) {
		boolean res = false;

		if (data != null) {
			if (startWithHeaderToken(data, srcOffset, srcLen) && (srcLen >= PACKET_HEADER_LENGTH)) {
				res = true;
			}
		}

		if (!res) {
			Log.w(TAG, "data not start with packert header!");
		}

		return res;
	}

	public static boolean isValidHeader(byte[] data) {
		boolean res = false;

		if (data != null) {
			res = isValidHeader(data, 0, data.length);
		}
		return res;
	}

	/**
	 * @param data
     * @param srcOffset
	 * @param srcLen
	 * @return packet type
     */
	public static int getPacketType(byte[] data, int srcOffset, int srcLen) {
		// Returns the type byte as 0..255 even when it is not a known type. isValidPacketType
		// tells the known values apart.
		int type = PACKET_TYPE_UNKNOW;

		if (isValidHeader(data, srcOffset, srcLen)) {
			type = data[PacketOffset_TypeToken + srcOffset] & 0xFF;
		}

		return type;
	}

	public static int getPacketType(byte[] packet) {
		if (packet == null) {
			return PACKET_TYPE_UNKNOW;
		}

		return getPacketType(packet, 0, packet.length);
	}

	/**
	 * Both intermediate data packets (2) and the final one (8) count as data.
	 */
	public static boolean isDataPacket(int packetType) {
		return (packetType == AS60xUtil.PACKET_TYPE_DATA || packetType == AS60xUtil.PACKET_TYPE_LAST_DATA);
	}


	/**
	 * get command type of packet.
	 * @param data
	 * @param srcOffset
	 * @param srcLen
     * @return command type;
     */
	public static int getCmdType(byte[] data, int srcOffset, int srcLen) {
		// Reads byte 9. In a command packet this is the command; in an ack the same byte is the
		// result code; in a data packet it is the first payload byte.
		int cmdType = PS_CmdTypeUnknow;

		if (isValidHeader(data, srcOffset, srcLen)) {
			cmdType = data[PacketOffset_CmdToken + srcOffset] & 0xFF;
		}

		return cmdType;
	}

	public static int getCmdType(byte[] packet) {
		if (packet == null) {
			return PS_CmdTypeUnknow;
		}

		return AS60xUtil.getCmdType(packet, 0, packet.length);
	}

	/**
	 * get result code of ack packet.
	 * @param data
	 * @param srcOffset
     * @param srcLen
	 * @return result code of ack
     */
	public static int getResultCode(byte[] data, int srcOffset, int srcLen) {
		// Reads the same byte as getCmdType. It returns 0..255, or RetCode_Unknow (-1) when the
		// header check fails.
		int resultCode = RetCode_Unknow;

		if (isValidHeader(data, srcOffset, srcLen)) {
			resultCode = data[PacketOffset_ResultCode + srcOffset] & 0xFF;
		}

		return resultCode;
	}

	public static int getResultCode(byte[] ackPacket) {
		if (ackPacket == null) {
			return RetCode_Unknow;
		}

		return getResultCode(ackPacket, 0, ackPacket.length);
	}

	/**
	 * Decodes the two-byte length field at 7..8, which counts every byte after it. Returns -1 when
	 * the header check fails.
	 */
	public static int getPacketDataLength(byte[] data, int srcOffset, int srcLen) {
		int dataLength = -1;

		if (isValidHeader(data, srcOffset, srcLen)) {
			dataLength = OdmUtil.bytesToIntBe(data, PacketOffset_LengthToken + srcOffset, PacketOffset_LengthToken + srcOffset + PACKET_LENGTH_TOKEN_LENGTH);
		}

		return dataLength;
	}

	public static int getPacketDataLength(byte[] packet) {
		if (packet == null) {
			return -1;
		}

		return getPacketDataLength(packet, 0, packet.length);
	}

	/**
	 * Subtracts the command or result byte and the checksum. A length of 19 gives 16 parameter
	 * bytes (a ReadSysPara ack); a length of 3 gives 0. Lengths below 3, including the -1 from an
	 * invalid header, give -1.
	 */
	public static int getParaDataLength(byte[] data, int srcOffset, int srcLen) {
		int packetDataLen = getPacketDataLength(data, srcOffset, srcLen);

		if (packetDataLen < (PACKET_CMD_TYPE_LENGTH + PACKET_CHECKSUM_LENGTH)) {
			Log.e(TAG, "Packet data length invalid!");
			return -1;
		}

		return packetDataLen - (PACKET_CMD_TYPE_LENGTH + PACKET_CHECKSUM_LENGTH);
	}

	public static int getParaDataLength(byte[] packet) {
		if (packet == null) {
			return -1;
		}

		return getParaDataLength(packet, 0, packet.length);
	}

	/**
	 * Get packet length which describe by packet length.
	 * include header sign, device address, packet type, packet data length and other access data.
	 * @param packetHeader such as PACKET_HEADER_LENGTH bytes at beginning of packet, but not all packet data. 
     * @return total packet length, or -1 if the header is invalid
     */
	public static int getPacketLength(byte[] packetHeader) {
		// Adds the 9 bytes up to and including the length field: length 3 gives 12, and length 130
		// (a 128-byte data chunk) gives 139. An invalid header, an unknown type or a length under
		// 3 gives -1, so any size returned is at least PACKET_MIN_LENGTH. Each of the two calls
		// re-runs the header check.
		int packetType = getPacketType(packetHeader);
		int packetDataLen = getPacketDataLength(packetHeader);

		if ((!isValidPacketType(packetType)) || (packetDataLen < PACKET_MIN_DATA_SIZE)) {
			Log.e(TAG, "get packet length failed. packetHeader: " + OdmUtil.bytesToHexString(packetHeader));
			return -1;
		}

		return (packetDataLen + PacketOffset_LengthToken + PACKET_LENGTH_TOKEN_LENGTH);
	}

	/**
	 * Test the packet if valid by calculated checksum with actual packet's checksum.
     * @param data
     * @param srcOffset
	 * @param srcLen
     * @return true if packet data is correct, or return false
     */
	public static boolean isValidPacket(byte[] data, int srcOffset, int srcLen) {
		// Checks the header, then compares the computed checksum with the stored one over
		// [srcOffset, srcOffset+srcLen). srcLen must be the exact packet length: extra trailing
		// bytes move both the summed range and the place the checksum is read from. The length
		// field and the type are not compared with srcLen here.
		if (!isValidHeader(data, srcOffset, srcLen)) {
			return false;
		}

		int calcSum = AS60xUtil.calcuChecksum(data, srcOffset, srcLen);
		int paktSum = AS60xUtil.getChecksum(data, srcOffset, srcLen);
		if (calcSum != paktSum) {
			Log.w(TAG, "packet invalid: calcSum=0x" + Integer.toHexString(calcSum) + ", paktSum=0x" + Integer.toHexString(paktSum));
			return false;
		}

		return true;
	}

	public static boolean isValidPacket(byte[] packet) {
		if (packet == null) {
			return false;
		}

		return isValidPacket(packet, 0, packet.length);
	}

    /**
     * Only 1, 2, 7 and 8 pass. The -1 returned by getPacketType for a bad header fails.
     */
    public static boolean isValidPacketType(int packetType) {
        boolean isValid = false;

        switch (packetType) {
            case PACKET_TYPE_CMD:
            case PACKET_TYPE_DATA:
            case PACKET_TYPE_LAST_DATA:
            case PACKET_TYPE_ACK:
                isValid = true;
                break;

        }
        return isValid;
    }

	public static boolean isAckPacket(byte[] data, int srcOffset, int srcLen) {
		// Checks the checksum first and the type second. Reading the type repeats the header
		// check.
		return (isValidPacket(data, srcOffset, srcLen) && (PACKET_TYPE_ACK == AS60xUtil.getPacketType(data, srcOffset, srcLen)));
	}

	public static boolean isAckPacket(byte[] packet) {
		return (isValidPacket(packet) && (PACKET_TYPE_ACK == AS60xUtil.getPacketType(packet)));
	}

	/**
	 * On top of the ack checks, the parameter length taken from the length field must equal the
	 * expected value. For ReadSysPara (16) the length field must be 19. An ack of the wrong size
	 * is rejected whatever its result code.
	 */
	public static boolean isExpectAckPacket(byte[] data, int srcOffset, int srcLen, int expectAckParaDataLen) {
		if (isAckPacket(data, srcOffset, srcLen)) {
			return (expectAckParaDataLen == AS60xUtil.getParaDataLength(data, srcOffset, srcLen));
		}
		return false;
	}

	public static boolean isExpectAckPacket(byte[] packet, int expectAckParaDataLen) {
		if (isAckPacket(packet)) {
			return (expectAckParaDataLen == AS60xUtil.getParaDataLength(packet));
		}
		return false;
	}


	/**
	 * Full ack size = 9 header + 1 result + parameters + 2 checksum. 0 gives 12, 16 gives 28, and
	 * 32 (ReadNotepad) gives 44.
	 */
	public static int getExpectAckPacketLen(int expectAckParaDataLen) {
		return PacketOffset_ResultCode + 1 + expectAckParaDataLen + 2;
	}

	public static byte[] getParaData(byte[] data, int srcOffset, int srcLen) {
		// Returns a new array holding the parameter bytes from offset 10. The count comes from the
		// length field, not from srcLen. Returns null for an ack that carries only a result code,
		// and for an invalid header.
		int paraDataLen = AS60xUtil.getParaDataLength(data, srcOffset, srcLen);
		if (paraDataLen <= 0) {
			Log.w(TAG, "Packet has no para data.");
			return null;
		}

		return Arrays.copyOfRange(data, PacketOffset_ParaData + srcOffset, PacketOffset_ParaData + srcOffset + paraDataLen);
	}
    
	public static byte[] getParaData(byte[] packet) {
		if (packet == null) {
			return null;
		}

		return getParaData(packet, 0, packet.length);
	}
    
	public static byte[] getDataPacketData(byte[] data, int srcOffset, int srcLen) {
		// For data packets: takes the length minus the checksum, starting at offset 9. Length 130
		// copies 128 bytes from index 9 to 136. An invalid header (-1 - 2 = -3) or a length of 2
		// or less gives null.
		int paraDataLen = AS60xUtil.getPacketDataLength(data, srcOffset, srcLen) - PACKET_CHECKSUM_LENGTH;
		if (paraDataLen <= 0) {
			Log.w(TAG, "Invalid data packet.");
			return null;
		}

		return Arrays.copyOfRange(data, DataPacketOffset_ParaData + srcOffset, DataPacketOffset_ParaData + srcOffset + paraDataLen);
	}
	public static byte[] getDataPacketData(byte[] packet) {
		if (packet == null) {
			return null;
		}

		return getDataPacketData(packet, 0, packet.length);
	}

	public static byte[] getCmdPacket(int icAddr, int cmdType, byte[] paraData) {
		// The packet is sized as 9 + 1 + 2 + parameter count, so a command with no parameters is
		// 12 bytes with a length field of 3. Steps run in a fixed order: header with command, then
		// parameters, then checksum last, because the checksum sums the bytes written before it.
		int packetDataLen = 1 + PACKET_CHECKSUM_LENGTH + ((paraData != null) ? paraData.length : 0);
        byte[] cmdPacket = new byte[PACKET_HEADER_LENGTH +  packetDataLen];
        AS60xUtil.fillPacketHeader(cmdPacket, icAddr, PACKET_TYPE_CMD, packetDataLen, cmdType);
		if (paraData != null) {
			AS60xUtil.fillParaData(cmdPacket, paraData);
		}
        AS60xUtil.fillChecksum(cmdPacket);
        return cmdPacket;
    }
    public static byte[] getCmdPacket(int icAddr, int cmdType) {
        // Builds a 12-byte command packet with no parameters.
        return getCmdPacket(icAddr, cmdType, null);
    }

    public static byte[] getDataPacket(int icAddr, byte[] dataBuf, int dataOffset, int dataLength, boolean isLastData) {
    	if (dataBuf == null) {
    		return null;
    	}
        // The type is 8 for the final chunk and 2 otherwise. The length field is dataLength + 2,
        // with no command byte, so a 128-byte chunk becomes a 139-byte packet. dataLength is not
        // checked against PACKET_MAX_DATA_SIZE.
        int packetDataLen = dataLength + PACKET_CHECKSUM_LENGTH;
        byte[] dataPacket = new byte[PACKET_HEADER_LENGTH +  packetDataLen];
        AS60xUtil.fillPacketHeader(dataPacket, icAddr, isLastData ? AS60xUtil.PACKET_TYPE_LAST_DATA : AS60xUtil.PACKET_TYPE_DATA, packetDataLen);
        AS60xUtil.fillDataParaData(dataPacket, dataBuf, dataOffset, dataLength);
        AS60xUtil.fillChecksum(dataPacket);
        return dataPacket;
    }

    public static byte[] getDataPacket(int icAddr, byte[] paraData, boolean isLastData) {
    	if (paraData == null) {
    		return null;
    	}
        // Same as the overload above, but the whole array is the payload.
        int packetDataLen = paraData.length + PACKET_CHECKSUM_LENGTH;
        byte[] dataPacket = new byte[PACKET_HEADER_LENGTH +  packetDataLen];
        AS60xUtil.fillPacketHeader(dataPacket, icAddr, isLastData ? AS60xUtil.PACKET_TYPE_LAST_DATA : AS60xUtil.PACKET_TYPE_DATA, packetDataLen);
        AS60xUtil.fillDataParaData(dataPacket, paraData);
        AS60xUtil.fillChecksum(dataPacket);
        return dataPacket;
    }
    
	/**
	 * Gives the constant name of a command code for logging. Codes outside the list give
	 * "UnknowCmdType".
	 */
	public static String getCmdName(int cmdType) {
		/*************************************命令码********************/
		switch(cmdType) {
			case PS_GetImage: return "PS_GetImage";
			case PS_GenChar: return "PS_GenChar";
			case PS_Match: return "PS_Match";
			case PS_Search: return "PS_Search";
			case PS_RegModel: return "PS_RegModel";
			case PS_StoreChar: return "PS_StoreChar";
			case PS_LoadChar: return "PS_LoadChar";
			case PS_UpChar: return "PS_UpChar";
			case PS_DownChar: return "PS_DownChar";
			case PS_UpImage: return "PS_UpImage";
			case PS_DownImage: return "PS_DownImage";
			case PS_DeletChar: return "PS_DeletChar";
			case PS_Empty: return "PS_Empty";
			case PS_WriteReg: return "PS_WriteReg";
			case PS_ReadSysPara: return "PS_ReadSysPara";
			case PS_Enroll: return "PS_Enroll";
			case PS_Identify: return "PS_Identify";
			case PS_SetPwd: return "PS_SetPwd";
			case PS_VfyPwd: return "PS_VfyPwd";
			case PS_GetRandomCode: return "PS_GetRandomCode";
			case PS_SetChipAddr: return "PS_SetChipAddr";
			case PS_ReadINFpage: return "PS_ReadINFpage";
			case PS_PortControl: return "PS_PortControl";
			case PS_WriteNotepad: return "PS_WriteNotepad";
			case PS_ReadNotepad: return "PS_ReadNotepad";
			case PS_BurnCode: return "PS_BurnCode";
			case PS_HighSpeedSearch: return "PS_HighSpeedSearch";
			case PS_GenBinImage: return "PS_GenBinImage";
			case PS_ValidTempleteNum: return "PS_ValidTempleteNum";
			case PS_UserGPIOCommand: return "PS_UserGPIOCommand";
			case PS_ReadIndexTable: return "PS_ReadIndexTable";
			default: return "UnknowCmdType";
		}
	}
    
	public static String getCmdName(byte[] cmdPacket) {
		// A null packet or invalid header yields -1 and so "UnknowCmdType". Byte 9 is named
		// whatever the packet type.
		return getCmdName(AS60xUtil.getCmdType(cmdPacket));
	}

	/**
	 * Covers the module's byte-sized codes, the codes above 0xFF and -1. Any value without a case
	 * gives "Invalid_RetCode".
	 */
	public static String getResultCodeStr(int resultCode) {

		switch(resultCode) {
			case RetCode_OK: return "RetCode_OK";
			case RetCode_ReceiveError: return "RetCode_ReceiveError";
			case RetCode_NoFinger: return "RetCode_NoFinger";
			case RetCode_GetFailed: return "RetCode_GetFailed";
			case RetCode_TooDry: return "RetCode_TooDry";
			case RetCode_TooDamp: return "RetCode_TooDamp";
			case RetCode_TooRandom: return "RetCode_TooRandom";
			case RetCode_TooLittleChar: return "RetCode_TooLittleChar";
			case RetCode_NotMatch: return "RetCode_NotMatch";
			case RetCode_SearchFailed: return "RetCode_SearchFailed";
			case RetCode_MergeFailed: return "RetCode_MergeFailed";
			case RetCode_PageIDInvalid: return "RetCode_PageIDInvalid";
			case RetCode_ReadFailed: return "RetCode_ReadFailed";
			case RetCode_UpCharFailed: return "RetCode_UpCharFailed";
			case RetCode_DownFailed: return "RetCode_DownFailed";
			case RetCode_UpImageFailed: return "RetCode_UpImageFailed";
			case RetCode_DeleteFailed: return "RetCode_DeleteFailed";
			case RetCode_EmptyFailed: return "RetCode_EmptyFailed";
			case RetCode_SleepFailed: return "RetCode_SleepFailed";
			case RetCode_PasswdInvalid: return "RetCode_PasswdInvalid";
			case RetCode_ResetFailed: return "RetCode_ResetFailed";
			case RetCode_GinFailed: return "RetCode_GinFailed";
			case RetCode_UpdateFailed: return "RetCode_UpdateFailed";
			case RetCode_TheSameChar: return "RetCode_TheSameChar";
			case RetCode_FlashIOError: return "RetCode_FlashIOError";
			case RetCode_GenericError: return "RetCode_GenericError";
			case RetCode_InvalidRegId: return "RetCode_InvalidRegId";
			case RetCode_InvalidRegValue: return "RetCode_InvalidRegValue";
			case RetCode_InvalidNotepadId: return "RetCode_InvalidNotepadId";
			case RetCode_PortControlFailed: return "RetCode_PortControlFailed";
			case RetCode_EnrollFailed: return "RetCode_EnrollFailed";
			case RetCode_ParamInvalid: return "RetCode_ParamInvalid";

			case RetCode_DataReceived: return "RetCode_DataReceived";
			case RetCode_CmdDataReceived: return "RetCode_CmdDataReceived";
			case RetCode_ChecksumInvalid: return "RetCode_ChecksumInvalid";
			case RetCode_HeaderInvalid: return "RetCode_HeaderInvalid";
			case RetCode_PacketLenInvalid: return "RetCode_PacketLenInvalid";
			case RetCode_CodeLenInvalid: return "RetCode_CodeLenInvalid";
			case RetCode_WriteFailed: return "RetCode_WriteFailed";

			case RetCode_AckTimeout: return "RetCode_AckTimeout";
			case RetCode_SendFailed: return "RetCode_SendFailed";
			case RetCode_Unknow: return "RetCode_Unknow";

			default: return "Invalid_RetCode";
		}
	}

    public static String getResultCodeStr(byte[] ackPacket) {
        // A null packet maps to -1 and so to "RetCode_Unknow".
        return getResultCodeStr(getResultCode(ackPacket));
    }

    /**
     * Names the four known packet types. Everything else, including -1, gives
     * "Invalid_PacketType".
     */
    public static String getPacketTypeStr(int packetType) {

		switch(packetType) {
			case PACKET_TYPE_CMD:
			return "PacketType_Cmd";

			case PACKET_TYPE_DATA:
			return "PacketType_Data";

			case PACKET_TYPE_ACK:
			return "PacketType_Ack";

			case PACKET_TYPE_LAST_DATA:
			return "PacketType_LastData";

			default:
			return "Invalid_PacketType";
		}
	}

	public static Bitmap getImgBitmap(byte[] imgRawData, boolean needRotate) {
		// Only input of exactly IMG_RAW_SIZE (36864) bytes is accepted. The method builds an
		// in-memory 8-bit palette BMP (1078-byte header + 73728 pixel bytes) and decodes it with
		// BitmapFactory.
		if (imgRawData == null || imgRawData.length != IMG_RAW_SIZE) {
			return null;
		}
		Bitmap bitmap = null;
		// The capacity is exactly the final size, 1078 + 73728 = 74806 bytes, so the buffer never
		// grows.
		ByteArrayBuffer bmpFileDate = new ByteArrayBuffer(HEAD_SIZE + IMG_RAW_SIZE * 2); //输出图像像素为原来的2倍，输出的BMP图像就像素为原来的4倍

        byte[] head = new byte[HEAD_SIZE];
        // Bytes past HEAD_DATA stay zero from the new array until the fields below are written.
        System.arraycopy(HEAD_DATA, 0, head, 0, HEAD_DATA.length);
        
	    //设置bmp图片宽高
        long imgWidth = IMAGE_X;
        // Writes width 256 little-endian into the BMP width field at 18..21: 00 01 00 00.
        head[18] = (byte)(imgWidth & 0xff); imgWidth >>= 8;
        head[19] = (byte)(imgWidth & 0xff); imgWidth >>= 8;
        head[20] = (byte)(imgWidth & 0xff); imgWidth >>= 8;
        head[21] = (byte)(imgWidth & 0xff); imgWidth >>= 8;

        // 36864 / 256 = 144, doubled to 288 = IMAGE_Y, because each raw byte yields two pixels.
        // The 73728 output bytes therefore form 288 rows of 256, and a 256-byte row needs no
        // padding. With a positive height, BMP stores rows bottom-up, so the first raw bytes end
        // up on the bottom row of the decoded image.
        long imgHeight = IMG_RAW_SIZE / IMAGE_X;
        imgHeight <<= 1;
        head[22] = (byte)(imgHeight & 0xff); imgHeight >>= 8;
        head[23] = (byte)(imgHeight & 0xff); imgHeight >>= 8;
        head[24] = (byte)(imgHeight & 0xff); imgHeight >>= 8;
        head[25] = (byte)(imgHeight & 0xff); imgHeight >>= 8;

        //设置bmp图片颜色表
        byte gray = 0;
        // Fills 256 palette entries from byte 54 to byte 1077. Entry k is gray level k in B, G and
        // R, with a reserved 0, so each pixel byte is shown as its own gray level.
        for(int i = 0x36, k = 0; i < HEAD_SIZE; i+= 4, k++) {
            gray = (byte)(k & 0xFF) ;
            head[i] = head[i + 1] = head[i + 2] = gray; //set B, G, R
            head[i + 3] = 0;
        }

        bmpFileDate.append(head, 0, head.length);

        // One byte per output pixel: 73728 bytes.
        byte[] data = new byte[IMG_RAW_SIZE * 2];

        // 每个原始字节含两个4位像素，分别展开为一个8位灰度像素
        for(int i = 0; i < imgRawData.length; i++) {
            // The high nibble stays in the top bits: raw 0x3A gives a first pixel of 0x30 and a
            // second of 0xA0. Nibble 15 (0xF0) becomes GND_COLOR, so the levels that can appear
            // are 0x00, 0x10 … 0xE0 and 0xFD.
            gray = (byte)(imgRawData[i] & 0xF0);
            if (gray == (byte)(0xF0)) {
                gray = GND_COLOR;
            }

            data[i*2] = gray; //set B, G, R

            // The shift moves the low nibble into the top bits, with the same 0xF0 substitution.
            gray = (byte)((imgRawData[i] & 0x0F) << 4);
            if (gray == (byte)(0xF0)) {
                gray = GND_COLOR;
            }

            data[i*2 + 1] = gray; //set B, G, R
        }
        bmpFileDate.append(data, 0, data.length);

        // BitmapFactory.decodeByteArray returns null if it cannot decode the bytes.
        bitmap = BitmapFactory.decodeByteArray(bmpFileDate.buffer(), 0, bmpFileDate.length());

        if (needRotate) {
            // OdmUtil.bitmapRotate turns the image 180 degrees.
            bitmap = OdmUtil.bitmapRotate(bitmap, 180); //turn 180 degrees.
        }

        return bitmap;
    }

	/**
	 * Holds the parts of an identify result in public mutable fields; nothing in this class parses
	 * them.
	 */
	static public class IdentifyRet {
		public int mResultCode; //结果码
		public int mPageId; //模板页ID
		public int mMatchScore; // 匹配分数

		public IdentifyRet(int resultCode, int pageId, int matchScore) {
			mResultCode = resultCode;
			mPageId = pageId;
			mMatchScore = matchScore;
		}
	}
	/**
	 * A result code plus page id, with no parsing of its own.
	 */
	static public class EnrolRet {
		public int mResultCode; //结果码
		public int mPageId; //模板页ID

		public EnrolRet(int resultCode, int pageId) {
			mResultCode = resultCode;
			mPageId = pageId;
		}
	}
	/**
	 * Same fields as IdentifyRet, kept as a separate type for search results.
	 */
	static public class SearchRet {
		public int mResultCode; //结果码
		public int mPageId; //模板页ID
		public int mMatchScore; // 匹配分数

		public SearchRet(int resultCode, int pageId, int matchScore) {
			mResultCode = resultCode;
			mPageId = pageId;
			mMatchScore = matchScore;
		}
	}
	/**
	 * A result code plus match score, with no page id.
	 */
	static public class MatchRet {
		public int mResultCode; //结果码
		public int mMatchScore; // 匹配分数

		public MatchRet(int resultCode, int matchScore) {
			mResultCode = resultCode;
			mMatchScore = matchScore;
		}
	}

	// 系统参数
	static public class SysPara {
		public int mSysRegister; //系统状态寄存器
		public int mSensorType; //传感器类型代码
		public int mDatabaseSize;// 模板库容量
		public int mSecurityLevel;//安全等级
		public int mIcAddr;//通信地址
		/**
		 * Holds the size in bytes (32..256) after convertPacketDataSize, or 0 for an unknown code,
		 * never the raw code.
		 */
		public int mDataSize; //数据包大小
		/**
		 * Already in Hz: 9600 times the stored multiplier.
		 */
		public int mSerialRate; //单位Hz

		public SysPara() {

		}

		public static SysPara parseFromParaData(byte[] paraData) {
			// Needs exactly 16 bytes: the ReadSysPara ack payload, which is also the first 16
			// bytes of the info page. Layout: 0..1 register, 2..3 sensor type, 4..5 library size,
			// 6..7 security level, 8..11 address, 12..13 size code, 14..15 baud multiplier.
			// Example: code 2 and multiplier 6 give mDataSize 128 and mSerialRate 57600.
			if (paraData == null || paraData.length != AckParaDataLen_ReadSysPara) {
				return null;
			}
			SysPara sysPara = new SysPara();

			sysPara.mSysRegister = OdmUtil.bytesToIntBe(paraData, 0, 2);
			sysPara.mSensorType = OdmUtil.bytesToIntBe(paraData, 2, 4);
			sysPara.mDatabaseSize = OdmUtil.bytesToIntBe(paraData, 4, 6);
			sysPara.mSecurityLevel = OdmUtil.bytesToIntBe(paraData, 6, 8);
			sysPara.mIcAddr = OdmUtil.bytesToIntBe(paraData, 8, 12);
			sysPara.mDataSize = AS60xUtil.convertPacketDataSize(OdmUtil.bytesToIntBe(paraData, 12, 14));
			sysPara.mSerialRate = AS60xUtil.Base_BaudRate * OdmUtil.bytesToIntBe(paraData, 14, 16);

			return sysPara;
		}

		public static SysPara parseFromPacket(byte[] data, int offset, int dataLen) {
			// A null from getParaData (invalid header or no parameters) passes on and yields null.
			// The checksum and the packet type are not checked on this path.
			byte[] paraData = AS60xUtil.getParaData(data, offset, dataLen);
			return parseFromParaData(paraData);
		}

		public static SysPara parseFromPacket(byte[] packet) {
			byte[] paraData = AS60xUtil.getParaData(packet);
			return parseFromParaData(paraData);
		}

		@Override
		public String toString() {
			// The address is printed in hex, because the default 0xffffffff would print as -1 in
			// decimal.
			return "SysPara: mSysRegister=" + mSysRegister 
				   + ", mSensorType=" + mSensorType
				   + ", mDatabaseSize=" + mDatabaseSize
				   + ", mSecurityLevel=" + mSecurityLevel
				   + ", mIcAddr=0x" + Integer.toHexString(mIcAddr)
				   + ", mDataSize=" + mDataSize
				   + ", mSerialRate=" + mSerialRate;
		}
	} // end class SysPara
	
	// 系统信息
	static public class SysInfo {
		/*------------- Vendor Information ------------------*/

		/** System parameters group*/
		public SysPara mSysPara;
		/** USB VendorID*/
		public int mCFG_VID;
		/** USB ProductID*/
		public int mCFG_PID;
		/** Product Serial Number*/
		public String mProductSN;
		/** Software Version*/
		public String mSoftwareVersion;
		/** Vendor*/
		public String mManufacturer;
		/** Sensor Name*/
		public String mSensorName;

		/*------------- Chip/Chip-Security Information -------------*/
		/** PassWord */
		public int mPassWord;
		/** JtagLockFlag */
		public int mJtagLockFlag;
		/** COMS_Sen_IniEntry */
		public int mSensorInitEntry;
		/** COMS_Sen_GetImageEntry */
		public int mSensorGetImageEntry;
		/** ParaTableFlag */
		public int mParaTableFlag;

		public SysInfo() {
		}

		public static SysInfo parseFromINFPage(byte[] infoData) {
			// Needs exactly 512 bytes (Flash_Info_Page_Size). Bytes 0..15 hold the SysPara block
			// and 16..19 hold VID and PID; 20..27 are not read. Four 8-byte strings sit at 28, 36,
			// 44 and 52, followed by the password (60..63), the jtag flag (64..67), two 16-bit
			// entries (68..71) and the table flag (126..127).
			if (infoData == null || infoData.length != Flash_Info_Page_Size) {
			    return null;
            }

            SysInfo sysInfo = new SysInfo();
            // copyOfRange always yields 16 bytes here, so mSysPara is never null when built by
            // this method.
            sysInfo.mSysPara = SysPara.parseFromParaData(Arrays.copyOfRange(infoData, 0, AckParaDataLen_ReadSysPara));
            sysInfo.mCFG_VID = OdmUtil.bytesToIntBe(infoData, 16, 18);
            sysInfo.mCFG_PID = OdmUtil.bytesToIntBe(infoData, 18, 20);

            sysInfo.mProductSN = OdmUtil.bytesToAscii(infoData, 28, 8);
            sysInfo.mSoftwareVersion = OdmUtil.bytesToAscii(infoData, 36, 8);
            sysInfo.mManufacturer = OdmUtil.bytesToAscii(infoData, 44, 8);
            sysInfo.mSensorName = OdmUtil.bytesToAscii(infoData, 52, 8);

            sysInfo.mPassWord = OdmUtil.bytesToIntBe(infoData, 60, 64);
            sysInfo.mJtagLockFlag = OdmUtil.bytesToIntBe(infoData, 64, 68);
            sysInfo.mSensorInitEntry = OdmUtil.bytesToIntBe(infoData, 68, 70);
            sysInfo.mSensorGetImageEntry = OdmUtil.bytesToIntBe(infoData, 70, 72);
            sysInfo.mParaTableFlag = OdmUtil.bytesToIntBe(infoData, 126, 128);

			return sysInfo;
		}

		@Override
		public String toString() {
			// The line ends with a newline followed by the SysPara text; a null mSysPara prints as
			// "null".
			return "SysInfo: mCFG_VID=" + mCFG_VID
				   + ", mCFG_PID=" + mCFG_PID 
				   + ", mProductSN=" + mProductSN
				   + ", mSoftwareVersion=" + mSoftwareVersion
				   + ", mManufacturer=" + mManufacturer
				   + ", mSensorName=" + mSensorName 
				   + "\n, mPassWord=0x" + Integer.toHexString(mPassWord)
				   + ", mJtagLockFlag=" + mJtagLockFlag
				   + ", mSensorInitEntry=0x" + Integer.toHexString(mSensorInitEntry)
				   + ", mSensorGetImageEntry=0x" + Integer.toHexString(mSensorGetImageEntry)
				   + ", mParaTableFlag=0x" + Integer.toHexString(mParaTableFlag) + "\n" + mSysPara;
		}
	} // end class SysInfo

}
