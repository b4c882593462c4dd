package media.extractor;

import java.util.Arrays;

import v3.a_2;

/** Buffers PES packets for a given stream id. */
public final class PesPacketBuffer {

  private final int streamId;

  private boolean started;
  private boolean complete;

  public int length;
  public byte[] data;

  public PesPacketBuffer(int streamId, int initialSize) {
    this.streamId = streamId;
    // The three extra bytes hold the start code prefix 00 00 01 ahead of the payload. Only data[2]
    // needs setting because a new Java array is zero-filled.
    data = new byte[initialSize + 3];
    data[2] = 1; // Packet start code prefix
  }

  /** Resets to start building a new packet. */
  public void reset() {
    started = false;
    complete = false;
  }

  /** Called when the start of a new packet is encountered. */
  public void start(int streamId) {
    a_2.g(!started);
    // A start for another stream id leaves the buffer idle, so append and discard ignore
    // everything until a matching start arrives.
    started = this.streamId == streamId;
    if (started) {
      // Length restarts at 3 so the prefix bytes stay in place and the payload is written after
      // them.
      length = 3;
      complete = false;
    }
  }

  /**
   * Ends the packet being built.
   *
   * @param packetLengthDelta The number of trailing bytes to drop from the packet.
   * @return Whether a packet was being built.
   */
  public boolean discard(int packetLengthDelta) {
    if (!started) {
      return false;
    }
    length -= packetLengthDelta;
    started = false;
    complete = true;
    return true;
  }

  /** Called when additional data associated with the packet is encountered. */
  public void append(byte[] data, int offset, int limit) {
    if (!started) {
      return;
    }
    int readLength = limit - offset;
    if (this.data.length < length + readLength) {
      // The array grows to twice the needed size, so repeated appends copy rarely. For example,
      // length 3 plus 10 new bytes in an 8-byte array gives 26.
      this.data = Arrays.copyOf(this.data, (length + readLength) * 2);
    }
    System.arraycopy(data, offset, this.data, length, readLength);
    length += readLength;
  }

  /** Returns whether the packet is completely assembled. */
  public boolean isComplete() {
    return complete;
  }
}
