/*
 * Passes bytes to the wrapped stream and inserts a carriage return before any line feed that does
 * not directly follow one. lastWasCr carries that state across calls, so a CR that ends one write
 * and an LF that starts the next still count as one pair.
 */
package app.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CrlfOutputStream extends FilterOutputStream
{

   public CrlfOutputStream(OutputStream outputStream)
   {
      super(outputStream);
      lastWasCr = false;
   }

   @Override
   public final synchronized void write(int i)
      throws IOException
   {
      switch (i)
      {
      default:
         lastWasCr = false;
         out.write(i);
         return;

      case 13: // '\r'
         lastWasCr = true;
         out.write(13);
         return;

      case 10: // '\n'
         // a line feed without a preceding carriage return gets one
         if (!lastWasCr)
            out.write(13);
         lastWasCr = false;
         out.write(i);
         break;
      }
   }

   @Override
   public final synchronized void write(byte buffer[])
      throws IOException
   {
      write(buffer, 0, buffer.length);
   }

   @Override
   public final synchronized void write(byte buffer[], int offset, int length)
      throws IOException
   {
      // Each byte goes through write(int) so lastWasCr stays correct; for example, the bytes 'a'
      // then LF come out as 'a', CR, LF.
      for (; length-- > 0; offset++)
         write(buffer[offset]);

   }

   private boolean lastWasCr;
}
