// Stand-in for the Facebook SDK game request dialog (called here as c_2); the app only holds a field of it.
package com.facebook.share.e;

public class c_2 {
}
