/*
 * Drives a memory card through the escape call of the Reader base class. Both constructors switch
 * the slot to CardModeSLE4442 and throw ReaderException if the switch fails. Each operation builds
 * an 11-byte command holding 64, then 0x80 plus the slot bit, a length in byte 2, a 1 in byte 5
 * for one-byte writes or a 0 for reads, an operation code in byte 8 and two argument bytes in 9
 * and 10, and passes it to escape. The result is 8 for a rejected argument or a one-byte reply of
 * 2, 2 for an escape failure, and 0 otherwise.
 */
package brisato.ccid;

import brisato.hw.HardwareInterface;

public class Reader4442 extends Reader {

	public Reader4442(HardwareInterface interface_, int slot) throws IllegalArgumentException, ReaderException {
		super(interface_, (byte) slot);
		int res = switchMode(CardModeSLE4442);
		if (res != 0)
			throw new ReaderException("fail to switch card mode with slot "+slot);
	}

	public Reader4442(HardwareInterface interface_) throws IllegalArgumentException, ReaderException {
		super(interface_);
		int res = switchMode(CardModeSLE4442);
		if (res != 0)
			throw new ReaderException("fail to switch card mode");
	}

	/**
	 * uPsc1 and uPsc2 fill the argument bytes, and byte 2 asks for one reply byte. A reply byte of
	 * 2 becomes 8 and any other single byte 0. A failed escape, or a reply count other than 1 left
	 * in response_len, gives 2.
	 */
	public int SLE4442CmdCompareVerificationData(byte uPsc1, byte uPsc2)
	{
		int ret = 8;
		byte[] response_=new byte[1];
		int[] response_len=new int[1];
		response_len[0] = 1;
		// Only uPsc1 is range-checked, as an unsigned value.
		if((uPsc1 & 0xFF) > 3)
			return ret;

		// slot 0 keeps the slot bits clear, any other slot sets 0x08
		byte slot_ = (byte)(slot == 0 ? 0x00 : 0x08);

		byte [] command = new byte[11];
		command[0] = 64;
		command[1] = (byte)(0x80 | slot_);
		command[2] = (byte)response_len[0];
		command[3] = 0x00;
		command[4] = 0x00;
		command[5] = 0x01;
		command[6] = 0x03;
		command[7] = 0x00;
		command[8] = (byte)0x33;
		command[9] = uPsc1;
		command[10]= uPsc2;

		ret = escape(command, command.length, response_, response_len);
		if(ret == 0 && response_len[0] == 1)
		{
			if(response_[0] == 0x02)
				ret = 8;
		}
		else
		{
			ret = 2;
		}
		return ret;
	}

	/**
	 * The requested count travels in byte 2, and the reply lands directly in pdbuffer. On success,
	 * as32[0] gets the count that escape left in readlength.
	 */
	public int SLE4442CmdReadProtectionMemory( byte length,byte pdbuffer[], int[] as32 )
	{
		int ret = 8;
		// length must be 1 to 4, compared as an unsigned value.
		if(pdbuffer == null || as32 == null || (length & 0xFF) > 4 || length == 0)
			return ret;
		byte slot_ = (byte)(slot == 0 ? 0x00 : 0x08);

		if(pdbuffer.length < length)
			return 8;

		int[] readlength= new int[1];
		readlength[0] = 0x00;

		byte [] command = new byte[11];
		command[0] = 64;
		command[1] = (byte)(0x80 | slot_);
		command[2] = length;
		command[3] = 0x00;
		command[4] = 0x00;
		command[5] = 0x00;
		command[6] = 0x03;
		command[7] = 0x00;
		command[8] = (byte)0x34;
		command[9] = 0x00;
		command[10]= 0x00;

		ret = escape(command, command.length, pdbuffer, readlength);
		if(ret == 0)
			as32[0] = readlength[0];
		else
		{
			ret = 2;
		}
		return ret;
	}
	
	/**
	 * Follows the same argument rules and result handling as the protection read; only the code in
	 * byte 8 differs.
	 */
	public int SLE4442CmdReadSecurityMemory(byte length,byte pdbuffer[], int[] as32 )
	{
		int ret = 8;
		if(pdbuffer == null || as32 == null || (length & 0xFF) > 4 || length == 0)
			return ret;
		byte slot_ = (byte)(slot == 0 ? 0x00 : 0x08);

		if(pdbuffer.length < length)
			return 8;

		int[] readlength= new int[1];
		readlength[0] = 0x00;

		byte [] command = new byte[11];
		command[0] = 64;
		command[1] = (byte)(0x80 | slot_);
		command[2] = length;
		command[3] = 0x00;
		command[4] = 0x00;
		command[5] = 0x00;
		command[6] = 0x03;
		command[7] = 0x00;
		command[8] = (byte)0x31;
		command[9] = 0x00;
		command[10]= 0x00;

		ret = escape(command, command.length, pdbuffer, readlength);
		if(ret == 0)
			as32[0] = readlength[0];
		else
		{
			ret = 2;
		}
		return ret;
	}

	/**
	 * addr must be 0 to 3, unsigned; data is sent unchecked. The reply handling matches the
	 * compare command.
	 */
	public int SLE4442CmdUpdateSecurityMemory(byte addr, byte data)
	{
		int ret = 8;
		byte[] response_=new byte[1];
		int[] response_len=new int[1];
		response_len[0] = 1;
		if((addr & 0xFF) > 3)
			return ret;

		byte slot_ = (byte)(slot == 0 ? 0x00 : 0x08);

		byte [] command = new byte[11];
		command[0] = 64;
		command[1] = (byte)(0x80 | slot_); 
		command[2] = (byte)response_len[0];
		command[3] = 0x00;
		command[4] = 0x00;
		command[5] = 0x01;
		command[6] = 0x03;
		command[7] = 0x00;
		command[8] = (byte)0x39;
		command[9] = addr;
		command[10]= data;

		ret = escape(command, command.length, response_, response_len);
		if(ret == 0 && response_len[0] == 1)
		{
			if(response_[0] == 0x02)
				ret = 8;
		}
		else
		{
			ret = 2;
		}

		return ret;
	}

	/**
	 * The reply handling matches the compare command, including 8 for a reply byte of 2.
	 */
	public int SLE4442CmdWriteProtectionMemory(byte addr, byte data)
	{
		int ret = 8;
		byte[] response_=new byte[1];
		int[] response_len=new int[1];
		response_len[0] = 1;

		// Addresses 0 to 31 are accepted, compared as an unsigned value.
		if((addr & 0xFF) > 31)
			return ret;

		byte slot_ = (byte)(slot == 0 ? 0x00 : 0x08);

		byte[] command = new byte[11];

		command[0] = 64;
		command[1] = (byte)(0x80 | slot_); 
		command[2] = (byte)response_len[0];
		command[3] = 0x00;
		command[4] = 0x00;
		command[5] = 0x01;
		command[6] = 0x03;
		command[7] = 0x00;
		command[8] = (byte)0x3C;
		command[9] = addr;
		command[10]= data;

		ret = escape(command, command.length, response_, response_len);
		if(ret == 0 && response_len[0] == 1)
		{
			if(response_[0] == 0x02)
				ret = 8;
		}
		else
		{
			ret = 2;
		}

		return ret;
	}
	
	public int SLE4442Cmd_ReadMainMemory(byte addr, byte len, byte pdbuffer[], int[] as32 )
	{
		int ret = 8;

		// For addr 0x10, len may be at most 0xF0, so addr plus len never passes 0x100; both are
		// compared as unsigned values.
		if((len & 0xFF) > 0xFF - (addr & 0xFF) + 1 || as32 == null || pdbuffer == null)
			return ret;

		// pdbuffer must hold len bytes read unsigned, so len 0xF0 needs 240. A len of 0 passes
		// every check and is sent as is.
		if(pdbuffer.length < (len & 0xFF))
			return 8;

		int[] response_len= new int[1];
		byte slot_ = (byte)(slot == 0 ? 0x00 : 0x08);

		byte [] command = new byte[11];
		command[0] = 64;
		command[1] = (byte)(0x80 | slot_);
		command[2]= len;
		command[3] = 0x00;
		command[4] = 0x00;
		command[5] = 0x00;
		command[6] = 0x03;
		command[7] = 0x00;
		command[8] = 0x30;
		command[9] = addr;
		command[10]= 0x00;

		ret = escape(command, command.length, pdbuffer, response_len);
		if(ret == 0)
			as32[0] = response_len[0];
		else
		{
			ret = 2;
		}

		return ret;
	}
	
	/**
	 * Neither addr nor data is checked, so any address byte is sent. The reply handling matches
	 * the other one-byte writes.
	 */
	public int SLE4442Cmd_UpdateMainMemory(byte addr, byte data)
	{
		int ret = 8;
		byte [] response_ = new byte[1];
		int [] response_len = new int[1];
		response_len[0] = 1;

		byte slot_ = (byte)(slot == 0 ? 0x00 : 0x08);

		byte [] command = new byte[11];
		command[0] = 64;
		command[1] = (byte)(0x80 | slot_); 
		command[2]= (byte)response_len[0];
		command[3] = 0x00;
		command[4] = 0x00;
		command[5] = 0x01;
		command[6] = 0x03;
		command[7] = 0x00;
		command[8] = 0x38;
		command[9] = addr;
		command[10] = data;

		ret = escape(command, command.length, response_, response_len);
		if(ret == 0 && response_len[0] == 1)
		{
			if(response_[0] == 0x02)
				ret = 8;
		}
		else
		{
			ret = 2;
		}

		return ret;
	}
}
