/*
 * Shows the login layout and attaches an EditTextWatcherLogin to the username, password and verify
 * fields. Each watcher is built with the field it watches and the login button.
 */
package com.pelsatro.goddess.launcher;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.oneyue.ml.R;
import com.pelsatro.goddess.publics.activity.BaseActivity;
import com.pelsatro.goddess.publics.view.base.EditTextWatcherLogin;

/**
 * 登录页（启动页）
 */
public class HSLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // findViewById only finds these ids after setContentView has inflated the layout; called
        // earlier, it returns null.
        EditText etUsername = findViewById(R.id.et_username);
        EditText etPassword = findViewById(R.id.et_password);
        EditText etVerify = findViewById(R.id.et_verify);
        Button btnLogin = findViewById(R.id.btn_login);
        // Only the username watcher also receives the password field.
        etUsername.addTextChangedListener(new EditTextWatcherLogin(etUsername, etPassword, btnLogin));
        etPassword.addTextChangedListener(new EditTextWatcherLogin(etPassword, btnLogin));
        etVerify.addTextChangedListener(new EditTextWatcherLogin(etVerify, btnLogin));
    }
}
