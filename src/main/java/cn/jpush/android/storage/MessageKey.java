/*
 * Identifies a RichMessage by its id and type for equality checks. The constructor copies msgId
 * and msgType from a second message, keySource, and keeps a reference to the first, so the key
 * stays fixed if the source's fields change later. equals compares only the two copied strings.
 * toString joins them between two entries of a static text table that is filled once at class
 * load.
 */
package cn.jpush.android.storage;

import cn.jpush.android.util.StringUtils;

public final class MessageKey
{

    /**
     * message and keySource may be different objects. Only keySource's id and type are read, and
     * only here, so a null keySource throws NullPointerException.
     */
    public MessageKey(RichMessage message, RichMessage keySource)
    {
        this.message = message;
        msgId = keySource.msgId;
        msgType = keySource.msgType;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean result = false;
        if (obj instanceof MessageKey)
        {
            MessageKey other = (MessageKey) obj;
            // Two keys can be equal only when both ids pass StringUtils.isEmpty as non-empty and
            // are equal. A key whose id is empty equals no key, not even itself, so such keys
            // never match in lookups that go through equals.
            if (!StringUtils.isEmpty(msgId) && !StringUtils.isEmpty(other.msgId) && StringUtils.equals(msgId, other.msgId))
            {
                // The types match when both are empty, or when both are non-empty and equal. A key
                // with id "7" and type "a" equals another "7"/"a" key, but not a "7" key whose
                // type is empty.
                if (StringUtils.isEmpty(msgType) && StringUtils.isEmpty(other.msgType))
                {
                    result = true;
                } else
                if (!StringUtils.isEmpty(msgType) && !StringUtils.isEmpty(other.msgType) && StringUtils.equals(msgType, other.msgType))
                {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder(strings[1])).append(msgId).append(strings[0]).append(msgType).toString();
    }

    /**
     * The message this key was built for. It is package-private, and equals and toString ignore
     * it.
     */
    final RichMessage message;
    public String msgId;
    public String msgType;
    private static final String strings[];

    static
    {
        // Decodes the obfuscated string table
        String decoded[] = new String[2];
        String encoded = "";
        int state = -1;
        String target[] = decoded;
        int index = 0;
        // Each pass turns the current encoded text into one table entry. State -1 fills slot 0,
        // then state 0 fills slot 1 and publishes the array to strings, which ends the loop.
        decode:
        while (true)
        {
            char chars[] = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int done;
            if (length == 1)
            {
                pos = 0;
                done = 0;
            } else
            {
                pos = 0;
                done = 1;
            }
            while (true)
            {
                if (done == 0)
                {
                    int keyPos = pos;
                    char buffer[] = chars;
                    while (true)
                    {
                        char ch = buffer[pos];
                        int mask;
                        // Each character is XORed with one of five masks chosen by its position
                        // modulo 5, so position 7 uses the case 2 mask. The loop around it handles
                        // one character per pass.
                        switch (keyPos % 5)
                        {
                        case 0:
                            mask = 50;
                            break;
                        case 1:
                            mask = 48;
                            break;
                        case 2:
                            mask = 71;
                            break;
                        case 3:
                            mask = 38;
                            break;
                        default:
                            mask = 51;
                            break;
                        }
                        buffer[pos] = (char) (mask ^ ch);
                        pos = keyPos + 1;
                        if (length != 0)
                        {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    done = 1;
                    continue;
                }
                if (length <= pos)
                {
                    String value = new String(chars).intern();
                    // The state tells which slot the entry just built goes into, and whether to
                    // start another entry or finish.
                    switch (state)
                    {
                    case 0:
                        decoded[index] = value;
                        strings = target;
                        break decode;
                    default:
                        decoded[index] = value;
                        encoded = "";
                        index = 1;
                        decoded = target;
                        state = 0;
                        continue decode;
                    }
                }
                done = 0;
            }
        }
    }
}
