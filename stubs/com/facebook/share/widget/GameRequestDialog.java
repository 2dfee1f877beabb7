// Stand-in for the Facebook SDK game request dialog (GameRequestDialog); the app only holds a field of it.
package com.facebook.share.widget;

public class GameRequestDialog {
}
