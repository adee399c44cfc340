/*
 * The login form with its submit button labelled for registration instead.
 */
package com.lorritor.ui.fragment.auth;

public class RegisterFragment extends LoginFragment {

    public static RegisterFragment newInstance(String param) {
        return new RegisterFragment();
    }

    @Override
    protected String getSubmitText() {
        return "注册";
    }
}
