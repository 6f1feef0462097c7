// Stand-in for the maker's ru.aurorisoft.smpp library (not served by any registry): only what smsc-utils calls.
package ru.aurorisoft.smpp;

/**
 * SMPP address: "+79131234567" (ton 1, npi 1), ".5.0.SMSC" (ton and npi given) or plain digits "79131234567" (ton 0, npi 1).
 */
public class Address {

  private final byte ton;
  private final byte npi;
  private final String address;

  public Address(String address) throws SMPPAddressException {
    if (address == null || address.length() == 0)
      throw new SMPPAddressException("Empty address");
    try {
      if (address.charAt(0) == '.') {
        final String[] parts = address.split("\\.", 4);
        if (parts.length != 4 || parts[3].length() == 0)
          throw new SMPPAddressException("Malformed address: " + address);
        this.ton = Byte.parseByte(parts[1]);
        this.npi = Byte.parseByte(parts[2]);
        this.address = parts[3];
      } else {
        final boolean international = address.charAt(0) == '+';
        this.ton = (byte) (international ? 1 : 0);
        this.npi = 1;
        this.address = international ? address.substring(1) : address;
        if (!this.address.matches("\\d+"))
          throw new SMPPAddressException("Malformed address: " + address);
      }
    } catch (NumberFormatException e) {
      throw new SMPPAddressException("Malformed address: " + address);
    }
  }

  public byte getTon() {
    return ton;
  }

  public byte getNpi() {
    return npi;
  }

  public String getAddress() {
    return address;
  }
}
