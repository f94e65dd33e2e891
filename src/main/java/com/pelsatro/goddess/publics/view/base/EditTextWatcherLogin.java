/*
 * A text watcher that enables or disables a login button as a watched field changes, choosing its
 * rule by that field's id. The username and password fields need at least six characters, checked
 * on every change in onTextChanged. A verification field of four or more characters moves focus to
 * the button, and the other two callbacks do nothing. Enabling gives the view the selector
 * background and the secondary text colour, while disabling gives it the focus background, the
 * tertiary colour and no focus.
 */
package com.pelsatro.goddess.publics.view.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.pelsatro.goddess.publics.TVApplication;
import com.oneyue.ml.R;

/***
 * 监听登录EditText的输入信息
 **/
public class EditTextWatcherLogin implements TextWatcher {
    private View view;
    private EditText editText;
    private EditText passEditText;


    public EditTextWatcherLogin(EditText editText, View view) {
        this.editText = editText;
        this.view = view;

    }

    public EditTextWatcherLogin(EditText editText, EditText passEditText, View view) {
        this.editText = editText;
        this.passEditText = passEditText;
        this.view = view;

    }

    /*** 编辑框的内容发生改变之前的回调方法*/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /*** 编辑框的内容正在发生改变时的回调方法
     * >当我们往EditText输入内容的时候，这个回调方法就会不断调用
     **/
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text colour is set through this cast, so the view passed in is expected to be a
        // Button.
        Button button = view instanceof Button ? (Button) view : null;
        // The branch is chosen by the watched field's id, not by the text, and ids other than
        // these three leave the view unchanged.
        switch (editText.getId()) {
            case R.id.et_username:
                // The username needs six characters and the password field from the three-argument
                // constructor also needs six. If the username is long enough but the password is
                // short, the button keeps its current state.
                if (s.length() >= 6) {
                    if (passEditText.getText().length() >= 6) {
                        //判断密码输入框是否有合法数据
                        //输入框长度不小于6，恢复按钮点击与默认样式
                        view.setBackgroundResource(R.drawable.btn_login_selector);
                        button.setTextColor(ContextCompat.getColor(TVApplication.getInstance(), R.color.font_secondary));
                        view.setFocusable(true);
                        view.setEnabled(true);
                    }
                } else {
                    //输入框长度小于6，设置按钮不可点击
                    view.setBackgroundResource(R.drawable.btn_login_focus);
                    button.setTextColor(ContextCompat.getColor(TVApplication.getInstance(), R.color.font_tertiary));
                    view.setEnabled(false);
                    view.setFocusable(false);
                }
                break;
            // Only the password's own length is checked here, so a 6-character password enables
            // the button even when the username has 3.
            case R.id.et_password:
                if (s.length() >= 6) {
                    //输入框长度不小于6，恢复按钮点击与默认样式
                    view.setBackgroundResource(R.drawable.btn_login_selector);
                    button.setTextColor(ContextCompat.getColor(TVApplication.getInstance(), R.color.font_secondary));
                    view.setFocusable(true);
                    view.setEnabled(true);

                    // Focus moves only when the length equals exactly 18, so an edit that jumps
                    // past 18 in one step does not move it.
                    if (s.length() == 18) {
                        view.requestFocus();
                    }
                } else {
                    //输入框长度小于6，设置按钮不可点击
                    view.setBackgroundResource(R.drawable.btn_login_focus);
                    button.setTextColor(ContextCompat.getColor(TVApplication.getInstance(), R.color.font_tertiary));
                    view.setEnabled(false);
                    view.setFocusable(false);
                }
                break;
            // Four or more characters move focus to the button without changing whether it is
            // enabled.
            case R.id.et_verify:
                if (s.length() >= 4) {
                    view.requestFocus();
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
