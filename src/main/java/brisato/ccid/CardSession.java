package brisato.ccid;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * With a null channel, execute and executeInto return 255 and send nothing.
 */
public final class CardSession
{
  private CcidCommandChannel protocol;
  private UsbTransport transport;

  public CardSession(UsbManager manager, UsbDevice device, CcidCommandChannel channel)
  {
    this.protocol = channel;
    this.transport = new UsbTransport();
    this.transport.open(manager, device);
  }

  public final int execute()
  {
    if ((this.transport == null) || (this.protocol == null))
      return 255;
    return this.protocol.queryMode(this.transport);
  }

  public final int executeInto(int[] value)
  {
    byte[] slotStatus = new byte[2];
    byte[] extra = new byte[2];
    if ((this.transport == null) || (this.protocol == null))
      return 255;
    int result = this.protocol.queryModeInto(this.transport, slotStatus, extra);
    // extra[1] is a byte, so shifting it right by 8 yields 0 or -1; a negative extra[1] makes
    // value[0] become -1.
    value[0] = (slotStatus[0] | extra[1] >> 8);
    return result;
  }

  public final void release()
  {
    if (this.transport != null)
      this.transport.close();
  }
}
