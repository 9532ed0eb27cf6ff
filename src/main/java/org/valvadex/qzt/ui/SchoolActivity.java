/*
 * Declares an activity that adds nothing to QztActivity and inherits all its behavior.
 */
package org.valvadex.qzt.ui;

import org.valvadex.qzt.app.QztActivity;

public class SchoolActivity extends QztActivity {

}
