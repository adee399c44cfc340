/*
 * A form with a phone field and a password field and one submit button. If a field is empty,
 * submit shows a toast; otherwise it sets the app's login flag and finishes the hosting activity.
 * The button text comes from getSubmitText, which subclasses override to reuse the form.
 */
package com.lorritor.ui.fragment.auth;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorritor.R;
import com.lorritor.app.LorriTorApp;

public class LoginFragment extends Fragment {

    private EditText et_usertel;
    private EditText et_password;

    public static LoginFragment newInstance(String param) {
        return new LoginFragment();
    }

    /**
     * The hook that RegisterFragment overrides; onCreateView applies it to the button.
     */
    protected String getSubmitText() {
        return "登录";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_login, container, false);
        et_usertel = (EditText) rootView.findViewById(R.id.et_usertel);
        et_password = (EditText) rootView.findViewById(R.id.et_password);
        Button btSubmit = (Button) rootView.findViewById(R.id.btSubmit);
        btSubmit.setText(getSubmitText());
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return rootView;
    }

    private void submit() {
        // The phone number is trimmed and the password is not, so a phone made of spaces is
        // rejected while a password of spaces passes. The phone is checked first, so only one
        // toast shows per tap.
        if (TextUtils.isEmpty(et_usertel.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_password.getText().toString())) {
            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            // Any non-blank phone together with any non-empty password reaches this point.
            LorriTorApp.setLogin(true);
            getActivity().finish();
        }
    }
}
