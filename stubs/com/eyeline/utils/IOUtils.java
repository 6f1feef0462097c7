// Stand-in for the maker's com.eyeline.utils library (not served by any registry): only what smsc-utils calls.
package com.eyeline.utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

  /**
   * Reads a 4-byte big-endian int; EOFException when the stream has ended.
   */
  public static int readInt(InputStream in) throws IOException {
    return new DataInputStream(in).readInt();
  }

  public static void readFully(InputStream in, byte[] buf) throws IOException {
    new DataInputStream(in).readFully(buf);
  }

  public static void writeInt(int value, OutputStream out) throws IOException {
    out.write(new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
  }
}
