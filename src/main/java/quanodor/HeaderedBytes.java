/*
 * Pairs the single byte read from the start of a cached file with the bytes that followed it.
 */
package quanodor;

public class HeaderedBytes
{
  public final byte header;
  
  public final byte[] data;
  
  public HeaderedBytes(byte header, byte[] data)
  {
    this.header = header;
    this.data = data;
  }
  
  @Override
  public String toString() {	return "";	}
}
