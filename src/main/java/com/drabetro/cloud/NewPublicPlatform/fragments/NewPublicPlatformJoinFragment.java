/*
 * Shows a login prompt to signed-out users and, once they are signed in, embeds a LinkFragment
 * that loads a web page built from the configured wap domain plus the device and member ids. The
 * login state is checked when the view is built. A later successful login arrives as a
 * LoginAccountEntity event through EventBus and runs the same loading path. Registration happens
 * in initData and is undone in onDestroy.
 */
package com.drabetro.cloud.NewPublicPlatform.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

public class NewPublicPlatformJoinFragment extends BaseFragment {

    private RelativeLayout loginHintLayout;
    private TextView loginHintText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_public_platform_join;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Routes LoginAccountEntity events to afterLogin, and the matching unregister is in
        // onDestroy, so the subscription covers the fragment's whole lifetime.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
    }

    @Override
    protected void initView(View view) {
        loginHintLayout = (RelativeLayout) findView(R.id.rl_login_hint);
        loginHintText = (TextView) findView(R.id.platform_login_in);
        // Clicks land in onClick, which only reacts to this text view's id.
        loginHintText.setOnClickListener(this);
        if (ActivityUtils.isLogin(currentActivity)) {
            loginHintLayout.setVisibility(View.GONE);
            loadLinkFragment();
        } else {
            loginHintLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void afterViewInit() {

    }

    public void afterLogin(LoginAccountEntity entity) {
        // Logout events and failed logins are ignored, which leaves the prompt visible.
        if (entity.loginType == LoginType.LOGIN && entity.isSuccess) {
            loadLinkFragment();
        }
    }
    private void loadLinkFragment() {
        loginHintLayout.setVisibility(View.GONE);
        // Stays empty when there is no splash entity or no domain, so the URL then starts at
        // "/media". For example, with wap url W, device id D and member id M, the result is
        // W/media/index?siteid=10001&device_id=D&memberid=M.
        String baseLinkUrl = "";
        if (AppData.getInstance().getSplashStartEntity(currentActivity) != null) {
            SplashStartEntity.Config config = AppData.getInstance().getSplashStartEntity(currentActivity).getConfig();
            if(config.getDomain()!=null){
                baseLinkUrl = config.getDomain().getWapurl();
            }
        }
        StringBuffer linkUrl = new StringBuffer(baseLinkUrl).append("/media")
                .append("/index")
                .append("?siteid=").append("10001")
                .append("&device_id=").append(DeviceUtils.getDeviceId(currentActivity))
                .append("&memberid=").append(AccountUtils.getMemberId(currentActivity));
        LinkFragment linkFragment = new LinkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", linkUrl.toString());
        linkFragment.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The page goes into the R.id.link_content container through this fragment's child
        // fragment manager. commitAllowingStateLoss lets the commit run even after the host's
        // state has been saved, where a plain commit would throw.
        transaction.add(R.id.link_content, linkFragment, "");
        transaction.show(linkFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.platform_login_in) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
