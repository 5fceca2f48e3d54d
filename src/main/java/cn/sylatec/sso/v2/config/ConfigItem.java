/*
 * Value holder for one setting from ConfigReader; callers parse the string, for example as an
 * integer.
 */
package cn.sylatec.sso.v2.config;

public final class ConfigItem {
    private String value;

    public ConfigItem(String key, String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
