/*
 * IOException that carries how many bytes were copied before a failure and the IOException that
 * caused it.
 */
package app.io;

import java.io.IOException;

public final class CopyException extends IOException
{

   private final long bytesCopied;
   private final IOException cause;

   public CopyException(String message, long copied, IOException ioException)
   {
      super(message);
      bytesCopied = copied;
      cause = ioException;
   }
}
