/*
 * Holds one pushed notification message. parseSpecific fills the public flags and the nested
 * RichContent from a JSON object, taking every key name from stringTable. handle then either
 * starts a display thread or only reports a status. The constructor sets status to 1, which is the
 * value parseSpecific checks before it reads the nested notification object, so a fresh instance
 * parses both levels. showNotification either enqueues a message through ServiceInterface or shows
 * it at once through NotificationHelper.
 */
package cn.jpush.android.storage;

import android.content.Context;

import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.DeviceUtils;
import cn.jpush.android.util.JsonUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StringUtils;

import org.json.JSONObject;

public class NotificationMessage extends RichMessage {
	public boolean isEnabled;
	public RichContent richContent;

	public int sendType;
	public boolean checkNetwork;
	public boolean showImmediately;
	public int networkType;

	public String text;

	public boolean isSilent;
	public String extras;
	public String packageName;
	public boolean isHtml;
	public String messageId;

	public boolean isDeleted;

	public String subtitle;

	/**
	 * Key names and text, read by fixed index. Reordering entries changes which JSON key each
	 * field reads.
	 */
	private static final String[] stringTable;

	// Decodes the obfuscated string table.
	static {
		// Each pass XORs every char with one of five keys, chosen by position modulo 5, and
		// interns the result. stage starts at -1, so the default case fills index 0. Stage k then
		// fills index k+1, and stage 26 fills index 27 and publishes all 28 entries.
		String[] decodedStrings = new String[28];
		int stage = -1;
		int index = 0;
		String encoded = "";

		decodeLoop:
		while (true) {
			char[] ch = encoded.toCharArray();
			int i, len = ch.length;

			i = 0;
			for (; i < len;) {
				char cVal = ch[i];
				int key;
				switch (i % 5) {
				case 0:
					key = 'J';
					break;
				case 1:
					key = 'S';
					break;
				case 2:
					key = '\n';
					break;
				case 3:
					key = 'U';
					break;
				default:
					key = '-';
				}
				ch[i] = (char) (cVal ^ key);
				int j = i + 1;
				if (len == 0) {
					i = j;
					continue;
				}
				if (len <= j)
					break;
				i = j;
			}

			String result = new String(ch).intern();

			switch (stage) {
			case 0:
				decodedStrings[index] = result;
				stage = 1;
				index = 2;
				encoded = "";
				break;
			case 1:
				decodedStrings[index] = result;
				stage = 2;
				index = 3;
				encoded = "";
				break;
			case 2:
				decodedStrings[index] = result;
				stage = 3;
				index = 4;
				encoded = "";
				break;
			case 3:
				decodedStrings[index] = result;
				stage = 4;
				index = 5;
				encoded = "";
				break;
			case 4:
				decodedStrings[index] = result;
				stage = 5;
				index = 6;
				encoded = "";
				break;
			case 5:
				decodedStrings[index] = result;
				stage = 6;
				index = 7;
				encoded = "";
				break;
			case 6:
				decodedStrings[index] = result;
				stage = 7;
				index = 8;
				encoded = "";
				break;
			case 7:
				decodedStrings[index] = result;
				stage = 8;
				index = 9;
				encoded = "";
				break;
			case 8:
				decodedStrings[index] = result;
				stage = 9;
				index = 10;
				encoded = "";
				break;
			case 9:
				decodedStrings[index] = result;
				stage = 10;
				index = 11;
				encoded = "";
				break;
			case 10:
				decodedStrings[index] = result;
				stage = 11;
				index = 12;
				encoded = "";
				break;
			case 11:
				decodedStrings[index] = result;
				stage = 12;
				index = 13;
				encoded = "";
				break;
			case 12:
				decodedStrings[index] = result;
				stage = 13;
				index = 14;
				encoded = "";
				break;
			case 13:
				decodedStrings[index] = result;
				stage = 14;
				index = 15;
				encoded = "";
				break;
			case 14:
				decodedStrings[index] = result;
				stage = 15;
				index = 16;
				encoded = "";
				break;
			case 15:
				decodedStrings[index] = result;
				stage = 16;
				index = 17;
				encoded = "";
				break;
			case 16:
				decodedStrings[index] = result;
				stage = 17;
				index = 18;
				encoded = "";
				break;
			case 17:
				decodedStrings[index] = result;
				stage = 18;
				index = 19;
				encoded = "";
				break;
			case 18:
				decodedStrings[index] = result;
				stage = 19;
				index = 20;
				encoded = "";
				break;
			case 19:
				decodedStrings[index] = result;
				stage = 20;
				index = 21;
				encoded = "";
				break;
			case 20:
				decodedStrings[index] = result;
				stage = 21;
				index = 22;
				encoded = "";
				break;
			case 21:
				decodedStrings[index] = result;
				stage = 22;
				index = 23;
				encoded = "";
				break;
			case 22:
				decodedStrings[index] = result;
				stage = 23;
				index = 24;
				encoded = "";
				break;
			case 23:
				decodedStrings[index] = result;
				stage = 24;
				index = 25;
				encoded = "";
				break;
			case 24:
				decodedStrings[index] = result;
				stage = 25;
				index = 26;
				encoded = "";
				break;
			case 25:
				decodedStrings[index] = result;
				stage = 26;
				index = 27;
				encoded = "";
				break;
			case 26:
				decodedStrings[index] = result;
				stringTable = decodedStrings;
				break decodeLoop;
			default:
				decodedStrings[index] = result;
				stage = 0;
				index = 1;
				encoded = "";
				break;
			}
		}
	}

	/**
	 * richContent is created here with this message as its owner, so it is non-null before
	 * parsing.
	 */
	public NotificationMessage() {

		this.isEnabled = true;
		this.status = 1;
		this.richContent = new RichContent(this);
	}

	// Enqueues the message when the network requirement is met and the device is ready,
	// otherwise shows it as a plain notification.
	static void showNotification(NotificationMessage owner, NotificationMessage message, Context context) {
		// If the check passes but the device is offline, checkNetwork is cleared and control falls
		// through to an immediate notification. If the check fails, the same fall-through happens
		// with the flag untouched.
		if (MessageUtils.isNetworkAllowed(message.checkNetwork, message.networkType, context)) {
			if (DeviceUtils.isNetworkConnected(context)) {
				ServiceInterface.enqueueMessage(context, message);
				return;
			}
			message.checkNetwork = false;
		}
		NotificationHelper.showNotification(context, message);
	}

	@Override
	public void handle(Context context) {
		// Status passed to the display thread. It stays 995 unless showImmediately is set and the
		// package is installed, which gives 998. For example, showImmediately false with the
		// package missing starts a thread with 995.
		int action = 995;
		Logger.reset();

		boolean isInstalled = DeviceUtils.isPackageInstalled(context, packageName);
		if (showImmediately || !isInstalled) {
			if (showImmediately && isInstalled) {
				action = 998;
				Logger.flush();
			}

			// Only 1 and 0 start a thread; any other sendType shows nothing.
			if (this.sendType == 1) {
				new ShowTaskThread(this, this, context, action).start();
			} else if (this.sendType == 0) {
				new ShowTaskAltThread(this, context, action, this).start();
			} else {
				new StringBuilder(stringTable[0]).append(this.sendType).toString();
				Logger.rotate();
			}
		} else {
			// Reached only when showImmediately is false and the package is installed. Nothing is
			// shown, and 997 is reported for msgId.
			Logger.flush();
			ServiceInterface.reportStatus(msgId, 997, context);
		}
	}

	@Override
	public boolean parseSpecific(Context context, JSONObject obj) {
		Logger.reset();

		// Missing keys take the defaults given here. sendType becomes 1, and isEnabled stays true
		// unless its key holds a value other than 1.
		packageName = obj.optString(stringTable[25], "");
		showImmediately = obj.optInt(stringTable[14], 0) > 0;
		checkNetwork = obj.optInt(stringTable[4], 0) > 0;
		networkType = obj.optInt(stringTable[22], 0);
		isSilent = obj.optInt(stringTable[7], 0) > 0;
		sendType = obj.optInt(stringTable[12], 1);
		messageId = obj.optString(stringTable[3], "").trim();
		extras = obj.optString(stringTable[17], "");
		text = obj.optString(stringTable[11], "");
		isDeleted = obj.optInt(stringTable[5], 0) > 0;
		isEnabled = obj.optInt(stringTable[13], 1) == 1;

		// A null nested object makes parsing return false. Any status other than 1 skips this
		// block and returns true.
		if (status == 1) {
			JSONObject notification = MessageUtils.getJsonObject(
					context, msgId, obj, stringTable[27]);

			if (notification == null)
				return false;

			RichContent content = this.richContent;
			Logger.reset();

			content.title = notification.optString(stringTable[8], "");
			content.text = notification.optString(stringTable[21], "")
					.trim();
			content.url = notification.optString(stringTable[16], "");
			content.type = notification.optString(stringTable[6], "");

			// autoClose is true when the field is 0 or absent, and false for any other number.
			content.autoClose = notification.optInt(stringTable[20], 0) == 0; // 注意取反
			content.label = notification.optString(stringTable[23], "");
			content.action = notification.optString(stringTable[26], "");
			content.token = notification.optString(stringTable[19], "")
					.trim();
			content.groupId = notification.optString(stringTable[15], "")
					.trim();
			content.settings.enabled = notification.optInt(stringTable[10],
					0) == 1;
			// hasResources is likewise true on 0 or absent, and only then is the URL array
			// converted into resourceUrls.
			content.hasResources = notification.optInt(stringTable[24],
					0) == 0;
			if (content.hasResources)
				content.resourceUrls = JsonUtils.toList(notification
						.optJSONArray(stringTable[9]));
			// name and path are filled only while empty, so values already set are kept. path
			// tries one key, then a second key if the first gives an empty string after trimming.
			if (StringUtils.isEmpty(content.name))
				content.name = notification.optString(stringTable[18],
						"").trim();
			if (StringUtils.isEmpty(content.path))
				content.path = notification.optString(stringTable[2], "")
						.trim();
			if (StringUtils.isEmpty(content.path))
				content.path = notification.optString(stringTable[1], "")
						.trim();
		}

		return true;
	}
}
