// Stand-in for the device's media index (the "media" content provider), which Robolectric answers
// with an empty fake. Not shipped in the app: the start and the tests register it with
// Robolectric.setupContentProvider(MediaIndexProvider.class, "media"). Each query of
// MediaStore.Video.Media.EXTERNAL_CONTENT_URI scans external storage for the video files that are
// there at that moment, puts them in an in-memory SQLite table and answers from it, honouring
// projection, selection and sort order. The date taken is the file's modification time and the
// duration comes from the MP4 header's mvhd box.

package zalreno.statushindi.status.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Video.Media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MediaIndexProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.equals(Media.EXTERNAL_CONTENT_URI)) {
            return null;
        }
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (" + Media.DATA + " TEXT, " + Media.DISPLAY_NAME + " TEXT, " + Media.SIZE + " INTEGER, "
                + Media.DATE_TAKEN + " INTEGER, " + Media.DURATION + " INTEGER, " + Media.BUCKET_DISPLAY_NAME + " TEXT)");
        scan(db, Environment.getExternalStorageDirectory());
        return new CursorWrapper(db.query("video", projection, selection, selectionArgs, null, null, sortOrder)) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    private void scan(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(db, file);
            } else if (file.getName().matches("(?i).+\\.(mp4|m4v|3gp|mov)")) {
                ContentValues values = new ContentValues();
                values.put(Media.DATA, file.getAbsolutePath());
                values.put(Media.DISPLAY_NAME, file.getName());
                values.put(Media.SIZE, file.length());
                values.put(Media.DATE_TAKEN, file.lastModified());
                values.put(Media.DURATION, durationMillis(file));
                values.put(Media.BUCKET_DISPLAY_NAME, dir.getName());
                db.insert("video", null, values);
            }
        }
    }

    /**
     * Reads the duration from the moov/mvhd box; 0 when the file has none.
     */
    static long durationMillis(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long pos = 0;
            long end = in.length();
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xFFFFFFFFL;
                String type = readType(in);
                int header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                if (size < header) {
                    return 0;
                }
                if (type.equals("moov")) {
                    // Step into moov: its boxes follow its header.
                    end = pos + size;
                    pos += header;
                } else if (type.equals("mvhd")) {
                    int version = in.readUnsignedByte();
                    in.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xFFFFFFFFL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                } else {
                    pos += size;
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    private static String readType(RandomAccessFile in) throws IOException {
        byte[] type = new byte[4];
        in.readFully(type);
        return new String(type, java.nio.charset.StandardCharsets.US_ASCII);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
