/*
 * Holds one UsbTransport, opened at construction, and a command channel supplied by the caller,
 * and forwards mode queries to the channel over that transport; release closes the transport.
 */
package brisato.ccid;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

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

  /**
   * value needs at least one element. When the channel is null, 255 returns before value is
   * written; otherwise value[0] is written whatever the query returned.
   */
  public final int executeInto(int[] value)
  {
    byte[] slotStatus = new byte[2];
    byte[] extra = new byte[2];
    if ((this.transport == null) || (this.protocol == null))
      return 255;
    int result = this.protocol.queryModeInto(this.transport, slotStatus, extra);
    // extra[1] is the high byte and slotStatus[0] the low byte of value[0]; both are read
    // unsigned.
    value[0] = ((slotStatus[0] & 0xFF) | (extra[1] & 0xFF) << 8);
    return result;
  }

  public final void release()
  {
    if (this.transport != null)
      this.transport.close();
  }
}
