/*
 * Recognises WebP input by peeking at its first twelve bytes, then hands all reading, setup and
 * seeking to a SingleSampleExtractor set up for image/webp. sniff only peeks, so it leaves the
 * read position where read expects it.
 */
package image.webp;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.SingleSampleExtractor;

import java.io.EOFException;

import media.ParsableByteArray;

public final class WebpExtractor implements Extractor {
    private final SingleSampleExtractor webpReader = new SingleSampleExtractor(-1, -1, "image/webp");
    /**
     * Four-byte buffer reused for each peeked word; reset(4) before each peek restarts its read
     * position.
     */
    private final ParsableByteArray scratch = new ParsableByteArray(4);

    public WebpExtractor() {
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        this.scratch.reset(4);
        input.peekFully(this.scratch.getData(), 0, 4);
        // "RIFF" chunk id
        if (this.scratch.readUnsignedInt() != 1380533830L) {
            return false;
        } else {
            // skip the RIFF chunk size, then expect the "WEBP" form type
            input.advancePeekPosition(4);
            this.scratch.reset(4);
            input.peekFully(this.scratch.getData(), 0, 4);
            return this.scratch.readUnsignedInt() == 1464156752L;
        }
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws EOFException {
        return this.webpReader.read(input, seekPosition);
    }

    @Override
    public void init(ExtractorOutput output) {
        this.webpReader.init(output);
    }

    @Override
    public void seek(long position, long timeUs) {
        this.webpReader.seek(position, timeUs);
    }

    @Override
    public void release() {
    }
}
