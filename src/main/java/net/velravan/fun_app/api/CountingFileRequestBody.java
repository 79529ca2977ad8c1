/*
 * Streams a file as an OkHttp request body and tells a listener the upload progress, in whole
 * percent, after each segment.
 */
package net.velravan.fun_app.api;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** A file request body that reports how much of the file has been sent. */
public class CountingFileRequestBody extends RequestBody {

    private static final int SEGMENT_SIZE = 2048;

    private File file;
    private String contentType;
    private ProgressListener listener;

    public CountingFileRequestBody(File file, String contentType, ProgressListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = Okio.source(file);
        try {
            Buffer buffer = new Buffer();
            long total = 0;
            long read;
            while ((read = source.read(buffer, SEGMENT_SIZE)) != -1) {
                sink.write(buffer, read);
                // Flushing each segment makes the reported percentage follow bytes passed on by
                // the sink rather than bytes still held in its buffer.
                sink.flush();
                total += read;
                // Integer percent of the file length: a 5000-byte file read in full 2048-byte
                // segments reports 40, 81, then 100, while an empty file ends the loop at once
                // with no report.
                listener.transferred((int) (total * 100 / contentLength()));
            }
        } finally {
            source.close();
        }
    }

    public interface ProgressListener {
        void transferred(int percent);
    }
}
