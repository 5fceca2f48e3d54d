/*
 * The concrete SSO activity that picks its first screen from the integer extra "openType": 1 opens
 * registration, 2 opens the lost-password screen, and any other value, 0 by default, opens login.
 * For registration, the SSOOpenRegister config item decides between the phone and email flows.
 * Later screens are pushed by the fragments themselves through the base class helpers.
 */
package cn.sylatec.sso.v2.activity;

import android.os.Bundle;
import android.util.Log;

import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.config.ConfigItem;
import cn.sylatec.sso.v2.config.ConfigReader;
import cn.sylatec.sso.v2.fragment.LoginFragment;
import cn.sylatec.sso.v2.fragment.LostPasswordFragment;
import cn.sylatec.sso.v2.fragment.RegisterEmailFragment;
import cn.sylatec.sso.v2.fragment.RegisterPhoneStepOneFragment;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class SSOActivity extends BaseSSOActivity {
    /**
     * Read from the intent on every create, including recreation, so getOpenType holds a value
     * even when no fragment is added.
     */
    private int openType;

    // openType
    // 0 - 登录
    // 1 - 注册
    // 2 - 忘记密码

    @Override
    public final void finishWithResult(int resultCode) {
        setResult(1);
        finish();
    }

    @Override
    public final int getOpenType() {
        return this.openType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        openType = getIntent().getIntExtra("openType", 0);
        // Recreated, the fragment manager brings back the screens shown before.
        if (savedInstanceState != null) {
            return;
        }
        switch (openType) {
            case 1: {
                ConfigReader configReader = new ConfigReader(this);
                try {
                    // With no SSOOpenRegister item, email registration opens. Otherwise the value
                    // is parsed as an integer: 2 opens the phone flow, and any other number, such
                    // as 1, opens email.
                    ConfigItem configItem = configReader.getConfigItem("SSOOpenRegister");
                    if (configItem == null) {
                        addFragment(new RegisterEmailFragment(), "RegisterEmailFragment");
                    } else {
                        switch (Integer.valueOf(configItem.getValue())) {
                            case 2:
                                addFragment(new RegisterPhoneStepOneFragment(), "RegisterPhoneStepOneFragment");
                                break;
                            default:
                                addFragment(new RegisterEmailFragment(), "RegisterEmailFragment");
                                break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("ConfigReader", "error: " + e.getMessage());
                    SsoUtils.showLongToast(this, "Not found assets/SSOConfig.xml, please copy from sso-v2 to you app!");
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    Log.e("ConfigReader", "error: " + e.getMessage());
                }
            }
            break;

            case 2:
                addFragment(new LostPasswordFragment(), "LostPasswordFragment");
                break;

            default:
                addFragment(new LoginFragment(), "LoginFragment");
                break;
        }
    }
}
