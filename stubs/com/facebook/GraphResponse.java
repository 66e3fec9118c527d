// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): the Graph reply handed beside its JSON object.
package com.facebook;

public class GraphResponse {
}
