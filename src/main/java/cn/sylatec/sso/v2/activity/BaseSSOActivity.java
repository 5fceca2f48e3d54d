/*
 * Base activity that hosts the SSO screens as fragments stacked in the window's content view.
 * Every add or replace is pushed onto the back stack under its tag, so the first screen is itself
 * an entry. Back and the up arrow pop one entry while more than one remains, and otherwise finish
 * the activity. onCreate must run before the fragment helpers, because it fetches the fragment
 * manager and creates the SSOManager singleton from the application context if none exists yet.
 */
package cn.sylatec.sso.v2.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.v2.SSOManager;

/**
 * SSO Activity used for handling login, register, retrieve lost password ..etc.
 */
public abstract class BaseSSOActivity extends AppCompatActivity {

    private FragmentManager fragmentManager;
    private android.support.v7.app.ActionBar actionBar;

    public abstract void finishWithResult(int resultCode);

    public final void addFragment(Fragment fragment, String tag) {
        fragmentManager.beginTransaction().add(android.R.id.content, fragment, tag).addToBackStack(tag).commit();
    }

    public final void replaceFragment(Fragment fragment, String tag) {
        fragmentManager.beginTransaction().replace(android.R.id.content, fragment, tag).addToBackStack(tag).commit();
    }

    public final void popBackStack() {
        fragmentManager.popBackStack();
    }

    public final boolean popToFirstFragment() {
        boolean result = false;
        if (fragmentManager.getBackStackEntryCount() > 1) {
            // Entry 1 is the second screen, and popping it inclusively removes it and everything
            // above it. For example, a stack of Login, LostPassword and CheckEmail becomes Login
            // alone. With one entry or none, nothing is popped and false is returned.
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            result = true;
        }

        return result;
    }

    public abstract int getOpenType();

    @Override
    public void onBackPressed() {
        CommonUtils.hideKeyboard(this);
        // Requiring more than one entry keeps the first screen from being popped off and leaving
        // the content view blank; the activity finishes instead.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();

        SSOManager.getInstance(getApplicationContext());
        getLayoutInflater();

        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The up arrow follows the same rule as the back key, so both navigate identically.
        if (item.getItemId() == android.R.id.home) {
            CommonUtils.hideKeyboard(this);
            if (fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStack();
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
