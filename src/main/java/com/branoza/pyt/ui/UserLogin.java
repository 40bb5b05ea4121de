package com.branoza.pyt.ui;

import java.io.Serializable;

/**
 * The signed-in user, kept as JSON under "MEMBER" in the preferences by BaseActivity.
 */
public class UserLogin implements Serializable {
}
