// Stand-in for the news app's login screen: sign-in is not rebuilt here. See stubs/ in the README.
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * Takes a member id, stores it as the logged-in member, posts a successful login of the asked
 * type on EventBus and closes. An empty id is refused.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText memberIdView = new EditText(this);
        memberIdView.setHint("Member id");
        layout.addView(memberIdView);
        Button loginButton = new Button(this);
        loginButton.setText(R.string.login);
        layout.addView(loginButton);
        setContentView(layout);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memberId = memberIdView.getText().toString().trim();
                if (memberId.isEmpty()) {
                    memberIdView.setError("Enter a member id");
                    return;
                }
                XmlUtils.getInstance(LoginActivity.this).saveKey(AccountUtils.MEMBER_ID_KEY, memberId);
                LoginType loginType = (LoginType) getIntent().getSerializableExtra("loginType");
                EventBus.getDefault().post(new LoginAccountEntity(loginType, true));
                finish();
            }
        });
    }
}
