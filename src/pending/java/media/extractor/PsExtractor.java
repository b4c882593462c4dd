package media.extractor;

import N3.e_2;
import N3.q_2;

import v3.G_2;
import v3.M;
import v3.T_2;

/**
 * A {@link N3.e_2} for {@link N3.q_2} instances wrapping an MPEG-2
 * PS stream.
 */
final class PsExtractor extends e_2 {

  public PsExtractor(
      M timestampAdjuster,
      long durationUs,
      long inputLength) {
    super(
        new e_2.b_2(),
        new PsTimestampSearcher(
            timestampAdjuster),
        durationUs,
        0L,
        durationUs + 1L,
        0L,
        inputLength,
        188L,
        1000);
  }

  /**
   * Each byte is masked with 0xFF to stop sign extension before shifting. The caller must leave
   * four readable bytes from offset.
   */
  private static int readBigEndianInt(byte[] buffer, int offset) {
    return (((buffer[offset] & 0xFF) << 24)
        | ((buffer[offset + 1] & 0xFF) << 16)
        | ((buffer[offset + 2] & 0xFF) << 8)
        | (buffer[offset + 3] & 0xFF));
  }

  private static final class PsTimestampSearcher implements e_2.f_2 {

    private final G_2 buffer;

    private final M input;

    private PsTimestampSearcher(
            M timestampAdjuster) {
      this.input = timestampAdjuster;
      this.buffer = new G_2();
    }

    @Override
    public e_2.e_3 a(
            q_2 input, long targetTimestampUs) {
      long inputPosition = input.getPosition();
      // At most 20,000 bytes are read, and fewer near the end of input. The int cast cannot
      // overflow because the value never exceeds 20,000. At end of input the count is 0.
      int bytesToSearch = (int) Math.min(20_000L, input.getLength() - inputPosition);
      buffer.S(bytesToSearch);
      input.m(buffer.e(), 0, bytesToSearch);
      return searchTimestamp(buffer, targetTimestampUs, inputPosition);
    }

    @Override
    public void b() {
      buffer.T(T_2.f);
    }

    private e_2.e_3 searchTimestamp(
            G_2 buffer, long targetTimestampUs, long inputPosition) {
      // The sentinel stays until a pack with a readable timestamp is seen. All offsets here are
      // relative to inputPosition.
      long packStartTimeUs = -9223372036854775807L;
      int packStartOffset = -1;

      // Position where the last skipped pack ended.
      int startSearchOffset = -1;
      // A start code needs four bytes, so a shorter tail ends the scan.
      while (buffer.a() >= 4) {
        // 0x000001BA is the MPEG pack start code.
        if (readBigEndianInt(buffer.e(), buffer.f()) != 0x0000_01BA) {
          // We're not in front of a pack start code, move forward by one byte.
          buffer.X(1);
          continue;
        }

        // In front of a pack start, attempt to read the timestamp.
        buffer.X(4);
        long currentPackStartTimeUs = A_2.l(buffer);
        if (currentPackStartTimeUs != -9223372036854775807L) {
          long timeUs = input.b(currentPackStartTimeUs);
          if (timeUs > targetTimestampUs) {
            // We found a packet that starts after the target timestamp.
            if (packStartTimeUs == -9223372036854775807L) {
              // This is the first packet we found, so the target time lies before the data returned by
              // this method.
              return e_2.e_3.d(timeUs, inputPosition);
            } else {
              // This is not the first timestamp we've found, so we return the position of the
              // previous packet.
              return e_2.e_3.e(inputPosition + packStartOffset);
            }
          } else if (100_000 + timeUs > targetTimestampUs) {
            // The packet starts less than 0.1s before the target.
            return e_2.e_3.e(inputPosition + buffer.f());
          }
          packStartOffset = buffer.f();
          packStartTimeUs = timeUs;
        }
        skipPesHeader(buffer);
        // This records where the skipped pack ended, so a later search can resume past the last
        // pack already examined.
        startSearchOffset = buffer.f();
      }
      // Every timestamp found lies at or before the target, so the last pack time is reported
      // together with the position to continue from.
      if (packStartTimeUs != -9223372036854775807L) {
        return e_2.e_3.f(packStartTimeUs, inputPosition + startSearchOffset);
      }

      // We didn't find any pack with a timestamp in the data.
      return e_2.e_3.d;
    }

    private static void skipPesHeader(G_2 buffer) {
      // Skips the rest of the current pack: its header, an optional system header and the
      // packets that follow it. Truncated data moves the position to the limit.
      int limit = buffer.g();
      // Ten bytes are needed: nine are skipped, and the low three bits of the tenth give the
      // stuffing length (0 to 7) that follows.
      if (buffer.a() < 10) {
        buffer.W(limit);
        return;
      }
      buffer.X(9);
      int pesHeaderLength = (buffer.H() & 0x07);
      if (buffer.a() < pesHeaderLength) {
        buffer.W(limit);
        return;
      }
      buffer.X(pesHeaderLength);

      if (buffer.a() < 4) {
        buffer.W(limit);
        return;
      }
      int startOfNextHeader = readBigEndianInt(buffer.e(), buffer.f());
      // 0x000001BB is the system header start code. Its next two bytes give the length of the rest
      // of it.
      if (startOfNextHeader == 0x0000_01BB) {
        // System header; skip it
        buffer.X(4);
        int lengthOfSystemHeader = buffer.P();
        if (buffer.a() < lengthOfSystemHeader) {
          buffer.W(limit);
          return;
        }
        buffer.X(lengthOfSystemHeader);
      }
      while (buffer.a() >= 4) {
        int headerCode = readBigEndianInt(buffer.e(), buffer.f());
        // Any other 00 00 01 code is a packet and is skipped by its 16-bit length. A pack start
        // (0x1BA) or end code (0x1B9) stops the loop so the outer scan sees it.
        if (headerCode != 0x0000_01BA && headerCode != 0x0000_01B9 && headerCode >>> 8 == 0x000001) {
          // Skip the packet that follows the start code
          buffer.X(4);
          if (buffer.a() < 2) {
            buffer.W(limit);
            return;
          }
          int skippedEntryLength = buffer.P();
          // The skip is clamped to the limit, so a length running past the buffered data stops at
          // the limit.
          buffer.W(Math.min(buffer.g(), buffer.f() + skippedEntryLength));
        } else {
          break;
        }
      }
    }
  }
}
