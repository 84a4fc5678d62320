package io.linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads {@code LF}-terminated lines from a file.  A {@code CR} directly before the {@code LF}
 * is dropped.  <em>The final line of the stream is required to be terminated by a newline;
 * otherwise an {@link EOFException} is thrown.</em>
 *
 * <p>This class uses a byte-oriented buffer for decoding lines, so only
 * {@link StandardCharsets#US_ASCII} is accepted as charset.
 *
 */
public final class LineReader implements Closeable {

  public final InputStream in;
  public final Charset charset;
  /**
   * The read buffer.  Set to
   * {@code null} when this reader is closed.
   */
  public byte[] buf;
  /**
   * The starting position, inclusive, of the next line.
   */
  public int pos;
  /**
   * The (exclusive) end position of valid data.
   */
  public int end;

  /**
   * Constructs a reader which reads from the given input stream.
   *
   * @param in the input stream to read and buffer data from
   * @param charset the charset to which incoming byte streams are to be decoded.
   * @throws NullPointerException if {@code charset} is {@code null}
   * @throws IllegalArgumentException if {@code charset} is not supported
   *
   */
  public LineReader(FileInputStream in, Charset charset) {
    if (charset == null) throw new NullPointerException();
    // Lines are split on raw '\n' bytes. That is only sound when every byte is one character, as
    // in US-ASCII.
    if (!charset.equals(StandardCharsets.US_ASCII)) throw new IllegalArgumentException(
        "Unsupported encoding");
    this.in = in;
    this.charset = charset;
    // Lines longer than this 8192-byte buffer go through the accumulator path below.
    this.buf = new byte[8192];
  }

  /**
   * Returns the decoding of the bytes from this reader's input stream until a
   * newline is encountered.  Consequent calls to
   * this method will not return the same line.
   *
   * @throws EOFException if the end of the stream is reached before a newline
   */
  public final String readLine() throws IOException {
    // readLine and close lock on the same stream, so close cannot null buf in the middle of a
    // read.
    synchronized ( in ) {
      final byte[] buf = this.buf;
      if ( buf == null ) throw new IOException("LineReader is closed");
      // Refills only once every buffered byte is used up. This also covers end == -1 after a
      // failed read.
      if ( pos >= end ) {
        final int count = in.read(buf, 0, buf.length);
        // End of stream with nothing buffered means no further line, and EOFException is thrown.
        if ( count == -1 ) throw new EOFException();
        this.end = count;
        this.pos = 0;
      }
      // Fast path: the whole line, including its '\n', is already in the buffer.
      for ( int i = pos ; i != end ; ++i ) {
        if ( buf[i] == '\n' ) {
          // A CR is dropped only when it lies inside this line (i != pos). Example: "ab\r\n" with
          // pos 0 gives i 3 and length 2.
          final String s = new String(buf, pos, (i != pos && buf[i-1] == '\r') ? i - 1 - pos : i -
                                                                                                  pos,
                                      charset.name());
          // The next line starts just past the '\n'.
          this.pos = ++i;
          return s;
        }
      }

      // Slow path: the line crosses the buffer end. Capacity is the leftover bytes plus 80.
      ByteArrayOutputStream accum = new ByteArrayOutputStream((end - pos) + 80) {
        @Override public String toString() {
          // The CR is stripped here rather than per chunk, because it may end one chunk while the
          // '\n' begins the next.
          int realCount = count > 0 && buf[count - 1] == '\r' ? count - 1 : count;
          try {
            return new String(buf, 0, realCount, charset.name());
          } catch ( UnsupportedEncodingException e ) {
            // Unreachable in practice: the constructor admits only US-ASCII, which every Java
            // runtime supports.
            throw new AssertionError(e);
          }
        }
      };
      // Each chunk with no '\n' is appended whole, and reading goes on.
      for ( ; ; ) {
        accum.write(buf, pos, end - pos);
        // The buffer is marked empty before reading. If read throws, the bytes already copied into
        // accum are not served again.
        end = -1;
        final int count = in.read(buf, 0, buf.length);
        // A stream ending mid-line throws, and the partial line is discarded. An unterminated
        // final line is never returned.
        if ( count == -1 ) throw new EOFException();
        pos = 0;
        end = count;
        int lnbeg = 0;
        for ( int i = 0 ; i != count ; ++i ) {
          if ( buf[i] == '\n' ) {
            // When the '\n' is the first byte of the chunk, there is nothing more to append.
            if ( i != lnbeg ) {
              accum.write(buf, lnbeg, i - lnbeg);
            }
            // Bytes after the '\n' stay buffered for the next call.
            pos = i + 1;
            return accum.toString();
          }
        }
      }
    }
  }

  /**
   * Closing twice is a no-op. After close, readLine throws IOException.
   */
  @Override public final void close() throws IOException {
    synchronized ( in ) {
      if ( buf != null ) {
        buf = null;
        in.close();
      }
    }
  }

}
