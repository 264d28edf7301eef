/*
 * Holds parsed fields in plain public members, serializable together with the nested Settings.
 */
package cn.jpush.android.storage;

import java.io.Serializable;
import java.util.List;

// The rich part of a notification message, as NotificationMessage parses it.
public final class RichContent implements Serializable {
    public String title;
    public String text;
    public String url;
    public String type;
    public boolean autoClose;
    public String label;
    public String action;
    public String token;
    public String groupId;
    /**
     * Created with the content and final, so settings is never null.
     */
    public final Settings settings = new Settings();
    public boolean hasResources;
    public List<String> resourceUrls;
    public String name;
    public String path;
    /**
     * A back-reference to the owning message; as a plain field, it is written along with the
     * content when the content is serialized.
     */
    final NotificationMessage message;

    RichContent(NotificationMessage message) {
        this.message = message;
    }

    public static final class Settings implements Serializable {
        public boolean enabled;
    }
}
