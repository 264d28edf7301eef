/*
 * Keeps title-keyed records in an SQLite database reached through one lazily created helper
 * instance. The STRINGS array is filled at class load and supplies the table name, the selection
 * clause and the schema statements. save inserts a row when none has the given title, and
 * otherwise updates the matching rows. removeMatching scans all rows, takes the first whose title
 * ends the given value, deletes rows with that title and returns the row's fields joined together.
 */
package cn.jpush.android.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import cn.jpush.android.util.Logger;

public final class KeyValueDbHelper extends SQLiteOpenHelper
{
    /**
     * Indexes are fixed: 7 is the table passed to every query, insert, update and delete, and 8 is
     * the selection that binds one title argument. 0 and 1 run on create, and 10 and 9 run on
     * upgrade.
     */
    private static final String[] STRINGS;
    public static final String[] columnNames;
    public static final String[] projectionColumns;
    private static KeyValueDbHelper instance;
    
    static 
    {
        STRINGS = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode("")
        };
        columnNames = new String[] {
            decode(""), STRINGS[6], decode(""), decode(""), decode(""), decode("")
        };
        // Both queries read this column set.
        projectionColumns = new String[] {
            decode(""), STRINGS[6], STRINGS[3], STRINGS[5]
        };
    }

    // Strings are stored masked with a repeating five-value XOR key
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // The key cycles with the index. For index 7, 7 % 5 is 2, so key 86 applies, and index
            // 10 wraps back to 38.
            switch (i % 5)
            {
            case 0:
                key = 38;
                break;
            case 1:
                key = 9;
                break;
            case 2:
                key = 86;
                break;
            case 3:
                key = 64;
                break;
            default:
                key = 1;
                break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        // Interning lets equal decoded strings share one instance.
        return new String(chars).intern();
    }
    
    private KeyValueDbHelper(Context context)
    {
        // Version 3: a database file with a lower version triggers onUpgrade before first use.
        super(context, STRINGS[2], null, 3);
    }

    /**
     * The first caller's context builds the helper, and later contexts are ignored.
     */
    private static KeyValueDbHelper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new KeyValueDbHelper(context);
        }
        return instance;
    }
    
    public static String removeMatching(Context context, String value) {
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        Cursor c = null;
        String result = "";
        try {
            // No filter or order is given, so which row counts as the first match depends on the
            // order SQLite returns.
            c = db.query(STRINGS[7], projectionColumns, null, null, null, null, null);
            String title = "";
            String msgId = "";
            String content = "";
            String msgType = "";
            boolean found = false;
            if (c != null) {
                try {
                    if (c.getCount() >= 0) {
                        while (c.moveToNext()) {
                            title = c.getString(c.getColumnIndex(STRINGS[3]));
                            msgId = c.getString(c.getColumnIndex(STRINGS[6]));
                            content = c.getString(c.getColumnIndex(STRINGS[5]));
                            msgType = c.getString(c.getColumnIndex(STRINGS[4]));
                            // Suffix test: value "abc-123" matches a row titled "123".
                            if (value.endsWith(title)) {
                                found = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A read failure returns an empty string before any delete runs.
                    return "";
                }
            }
            // Clearing keeps data from the last scanned row out of the result when nothing
            // matched.
            if (!found) {
                msgType = "";
                title = "";
                content = "";
                msgId = "";
            }
            result = msgId;
            db.delete(STRINGS[7], STRINGS[8], new String[] {
                    title
            });
            // The parts are joined with empty strings, so "m1", "hi" and "t" give "m1hit".
            result = msgId + "" + content + "" + msgType;
        } catch (Exception e) {
            // a failed query or delete returns what was collected so far
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
    
    public static void save(Context context, RichMessage richMessage, String title,
            String content) {
        String msgId = richMessage.msgId;
        String msgType = richMessage.msgType;
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        Cursor cursor = null;
        try {
            // This only checks whether some row already has this title.
            cursor = db.query(STRINGS[7], projectionColumns, STRINGS[8],
                    new String[] {
                        title
                    },
                    null, null, null);
            // A null or empty cursor means no row has this title, so a full row is inserted.
            if (cursor == null || cursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                values.put(STRINGS[6], msgId);
                values.put(STRINGS[3], title);
                values.put(STRINGS[5], content);
                values.put(STRINGS[4], msgType);
                db.insert(STRINGS[7], null, values);
            } else {
                cursor.moveToFirst();
                // Every field except the title is overwritten, on all rows sharing that title.
                ContentValues values = new ContentValues();
                values.put(STRINGS[6], msgId);
                values.put(STRINGS[5], content);
                values.put(STRINGS[4], msgType);
                db.update(STRINGS[7], values, STRINGS[8], new String[] {
                        title
                });
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db) {
        Logger.debug();
        // The two statements run in this order on a fresh database.
        db.execSQL(STRINGS[0]);
        db.execSQL(STRINGS[1]);
    }
    
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new StringBuilder(STRINGS[12]).append(oldVersion).append(STRINGS[11])
        .append(newVersion).toString();
        Logger.debug();
        // These run whatever oldVersion and newVersion are, and are followed by the same
        // statements as a fresh create.
        db.execSQL(STRINGS[10]);
        db.execSQL(STRINGS[9]);
        onCreate(db);
    }
}
