/*
 * Copies input to output through one buffer of bufferSize bytes until the end of the stream, then
 * returns the byte count. An IOException becomes a CopyException that carries the count reached so
 * far.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier
{

   private StreamCopier()
   {}

   public static final long copy(InputStream input, OutputStream output, int bufferSize)
      throws CopyException
   {
      byte buffer[];
      long copied;
      buffer = new byte[bufferSize];
      copied = 0L;

      try
      {
        int count;
        // With bufferSize 0, read(buffer) on a zero-length array returns 0, so every byte goes
        // through the single-byte path below.
        for (; (count = input.read(buffer)) != -1; )
          if (count != 0)
          {
            output.write(buffer, 0, count);
            copied += count;
          }
          else
          {
            // a zero-length read falls back to reading a single byte
            int single = input.read();
            if (single < 0)
              break;
            output.write(single);
            copied++;
          }
      }
      catch (IOException ioException)
      {
        // copied counts only bytes whose write call returned.
        throw new CopyException("IOException caught while copying.", copied, ioException);
      }
      return copied;
   }

}
