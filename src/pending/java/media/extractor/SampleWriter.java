/*
 * Writes each chunk passed to b as one sample on a track that a creates, and sends the track a
 * rebuilt format whenever the value read from output.f() changes. a must run before b, which
 * checks both fields through assertInitialized.
 */
package media.extractor;

import N3.O_2;
import N3.r_2;

import s3.s_2;

import v3.G_2;
import v3.M;
import v3.T_2;
import v3.a_2;

/** Writer for writing a track's sample data. */
public final class SampleWriter implements D_2 {

  private O_2 track;
  private s_2 format;
  private M output;

  public SampleWriter(String trackId, String captionMimeType) {
    format = new s_2.b_2().U(captionMimeType).u0(trackId).N();
  }

  @Override
  public void a(
          M output,
          r_2 extractorOutput,
          L_2.d_2 idGenerator) {
    this.output = output;
    idGenerator.a();
    track = extractorOutput.t(idGenerator.c(), 5);
    track.e(format);
  }

  @Override
  public void b(G_2 data) {
    assertInitialized();
    long timeUs = output.e();
    long pts = output.f();
    if (timeUs == -9223372036854775807L || pts == -9223372036854775807L) {
      return;
    }
    // Compared against format.t, so the format is rebuilt and re-sent only when the value changes.
    if (pts != format.t) {
      format = format.b().y0(pts).N();
      track.e(format);
    }
    int sampleSize = data.a();
    track.c(data, sampleSize);
    track.a(timeUs, 1, sampleSize, 0, null);
  }

  private void assertInitialized() {
    a_2.i(output);
    T_2.h(track);
  }
}
