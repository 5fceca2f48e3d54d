package cn.sylatec.sso.v2.config;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the SSO settings from assets/SSOConfig.xml, a list of &lt;item key="..." value="..."/&gt;.
 */
public final class ConfigReader {
    private final Context context;

    public ConfigReader(Context context) {
        this.context = context;
    }

    /**
     * Returns the item with this key, or null when the file has none.
     */
    public final ConfigItem getConfigItem(String key) throws IOException, XmlPullParserException {
        InputStream in = context.getAssets().open("SSOConfig.xml");
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())
                        && key.equals(parser.getAttributeValue(null, "key"))) {
                    return new ConfigItem(key, parser.getAttributeValue(null, "value"));
                }
            }
            return null;
        } finally {
            in.close();
        }
    }
}
